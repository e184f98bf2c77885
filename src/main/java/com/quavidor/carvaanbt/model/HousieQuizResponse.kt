/*
 * Serializable Gson model that holds a quiz "response" object and a "query" object, matched by
 * property name.
 */
package com.quavidor.carvaanbt.model

import java.io.Serializable

data class HousieQuizResponse(
    val response: QuizResponse,
    val query: QuizQuery
): Serializable

/*
 * Pairs one query record with one response record in a single immutable data class.
 */
package com.quavidor.carvaanbt.model

data class QuizSubmitResponse(
    val query: QuizSubmitQuery,
    val response: QuizeSubmitResponse,
)

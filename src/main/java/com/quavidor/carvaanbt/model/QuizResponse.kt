/*
 * Wraps one QuizData with a message, server time text and an integer status, and is Serializable
 * along with all its nested types.
 */
package com.quavidor.carvaanbt.model

import java.io.Serializable

data class QuizResponse(
    val data: QuizData,
    val message: String,
    val server_time: String,
    val status: Int
) : Serializable

/*
 * Immutable record of a device id and model name together with three integer ids.
 */
package com.quavidor.carvaanbt.model

data class QuizSubmitData(
    val device_id: String,
    val model: String,
    val quiz_id: Int,
    val user_id: Int,
    val user_quiz_id: Int
)

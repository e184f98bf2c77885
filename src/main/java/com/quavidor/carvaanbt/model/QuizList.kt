/*
 * Holds one question's integer id, key, text and exactly four option strings as an immutable
 * Serializable value.
 */
package com.quavidor.carvaanbt.model

import java.io.Serializable

data class QuizList(
    val quiz_id: Int,
    val quiz_key: String,
    val quiz_option1: String,
    val quiz_option2: String,
    val quiz_option3: String,
    val quiz_option4: String,
    val quiz_question: String
) : Serializable

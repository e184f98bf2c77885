/*
 * Bundles one QuizList with device and model strings and integer user and quiz ids; it is
 * Serializable, as is its nested QuizList.
 */
package com.quavidor.carvaanbt.model

import java.io.Serializable

data class QuizData(
    val device_id: String,
    val model: String,
    val quiz_list: QuizList,
    val user_id: Int,
    val user_quiz_id: Int
) : Serializable

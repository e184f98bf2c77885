/*
 * Nine string fields, including limit and offset, are all held as text rather than numbers;
 * equality comes from the data class.
 */
package com.quavidor.carvaanbt.model

data class QuizSubmitQuery(
    val alpha: String,
    val channel_code: String,
    val channel_id: String,
    val game_id: String,
    val last_update_date: String,
    val limit: String,
    val model: String,
    val offset: String,
    val type: String
)

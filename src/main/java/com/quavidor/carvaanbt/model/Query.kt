/*
 * Holds ten text parameters, including limit and offset, as one immutable value with generated
 * equality.
 */
package com.quavidor.carvaanbt.model

data class Query(
    val alpha: String,
    val channel_code: String,
    val channel_id: String,
    val free_game: String,
    val game_id: String,
    val last_update_date: String,
    val limit: String,
    val model: String,
    val offset: String,
    val type: String
)

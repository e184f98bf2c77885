/*
 * Carries the same text parameters as Query except free_game, and unlike Query it implements
 * Serializable; every value, even limit and offset, is a string.
 */
package com.quavidor.carvaanbt.model

import java.io.Serializable

data class QuizQuery(
    val alpha: String,
    val channel_code: String,
    val channel_id: String,
    val game_id: String,
    val last_update_date: String,
    val limit: String,
    val model: String,
    val offset: String,
    val type: String
) : Serializable

/*
 * Holds one game entry from the game list; is_timer and timer_text are var, so they can be updated
 * after the object is built.
 */
package com.quavidor.carvaanbt.model

data class GameDetail(
    val free_game: Int,
    val free_ticket: Int,
    val quiz_played: Int,
    val game_date: String,
    val game_id: Int,
    val game_name: String,
    val status: Int,
    val theme_id: String,
    val background_image: String,
    val front_image: String,
    val back_image: String,
    val back_image_repeat: Boolean,
    var is_timer: Boolean,
    var timer_text: String
)

/*
 * Holds one game's settings as immutable values: timers, channel identity, an enable flag, tile,
 * share and terms texts and links, and a socket string.
 */
package com.quavidor.carvaanbt.model

/**
 * All 23 properties are non-nullable and have no defaults, so every value must be supplied;
 * equality and copy() use all of them.
 */
data class Game(
    val ble_wifi_timer: Int,
    val channel_code: Int,
    val channel_name: String,
    val enable: Boolean,
    val game_tile_image: String,
    val game_name: String,
    val quiz_answer_evaluation_timer: Int,
    val quiz_min_result_screen_timer: Int,
    val quiz_min_tiebreaker_screen_timer: Int,
    val share_live_event_img: String,
    val share_live_event_msg: String,
    val know_more: String,
    val game_tnc:String,
    val game_tnc_link: String,
    val socket: String,
    val game_tile_text: String,
    val tnc_button_text: String,
    val tnc_header: String,
    val tnc_msg: String,
    val tnc_text: String,
    val tnc_url: String,
    val boogey_hover_text: String,
    val testimonial:String
)

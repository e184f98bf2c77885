/*
 * Wraps the banner list with status, timing and game fields from one reply.
 */
package com.quavidor.carvaanbt.model

data class BannerResp(
    val carvaan: String,
    val data: List<BannerData>,
    val enable_housie: Boolean,
    val message: String,
    val scroll_time: Int,
    val server_time: String,
    val status: Int,
    val game_list: List<Game>
)

/*
 * Winner list response with status, message, server time, WinnerData entries, a total_games count
 * and a page size.
 */
package com.quavidor.carvaanbt.model

data class WinnerResponse(
val carvaan: String,
val data: List<WinnerData>,
val message: String,
val server_time: String,
val status: Int,
val total_games: Int,
val housie_winner_page_size: Int,

)

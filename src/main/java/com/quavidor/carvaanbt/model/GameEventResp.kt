/*
 * Wraps the game event data with status, message, header and server time fields.
 */
package com.quavidor.carvaanbt.model

data class GameEventResp(
    val carvaan: String,
    val data: GameEventData,
    val message: String,
    val header_text : String,
    val server_time: String,
    val status: Int
)

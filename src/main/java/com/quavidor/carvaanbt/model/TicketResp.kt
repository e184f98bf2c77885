/*
 * Wraps one ticket's data with the server's message, time and status.
 */
package com.quavidor.carvaanbt.model

data class TicketResp(
    val carvaan: String,
    val data: TicketData,
    val message: String,
    val server_time: String,
    val status: Int
)

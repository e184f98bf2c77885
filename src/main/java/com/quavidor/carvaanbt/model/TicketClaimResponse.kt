/*
 * Holds the server's answer to a prize claim: texts, share details, status and timer.
 */
package com.quavidor.carvaanbt.model

data class TicketClaimResponse(
    val message: String,
    val header_txt: String,
    val server_time: String,
    val share_message: String,
    val share_image: String,
    val status: Int,
    val delay_timer: Int
)

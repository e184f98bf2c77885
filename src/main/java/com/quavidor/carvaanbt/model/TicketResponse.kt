/*
 * Outer wrapper whose only field carries the ticket payload.
 */
package com.quavidor.carvaanbt.model

data class TicketResponse(
    val response: TicketResp
)

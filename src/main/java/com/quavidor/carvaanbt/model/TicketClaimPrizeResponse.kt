/*
 * Pairs a ticket-claim query with the response to that claim.
 */
package com.quavidor.carvaanbt.model

data class TicketClaimPrizeResponse(
    val query: TicketClaimQuery,
    val response: TicketClaimResponse
)

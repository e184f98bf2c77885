/*
 * Holds the claim query's parameters, each one kept as a String.
 */
package com.quavidor.carvaanbt.model

data class TicketClaimQuery(
    val alpha: String,
    val channel_code: String,
    val channel_id: String,
    val game_id: String,
    val last_update_date: String,
    val limit: String,
    val model: String,
    val offset: String,
    val type: String
)

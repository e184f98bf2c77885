/*
 * Holds a claim reply: a list of ClaimData entries plus the status, message, server time, total
 * amount and user id.
 */
package com.quavidor.carvaanbt.model

data class ClaimResponse(
    val data: List<ClaimData>,
    val message: String,
    val server_time: String,
    val status: Int,
    val total_amount_symbol: String,
    val total_claimed_amount: Int,
    val user_id: Int
)

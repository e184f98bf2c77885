/*
 * Wraps a list of RulesData entries with a message, server time and status.
 */
package com.quavidor.carvaanbt.model

data class RulesResponse(
    val data: List<RulesData>,
    val message: String,
    val server_time: String,
    val status: Int
)

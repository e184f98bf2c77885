/*
 * Holds the query details echoed back with a housie rules reply, with every field kept as text,
 * including limit and offset.
 */
package com.quavidor.carvaanbt.model

data class HousieRulesQuery(
    val alpha: String,
    val channel_code: String,
    val channel_id: String,
    val last_update_date: String,
    val limit: String,
    val model: String,
    val offset: String,
    val type: String
)

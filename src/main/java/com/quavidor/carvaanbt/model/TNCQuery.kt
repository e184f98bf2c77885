/*
 * Groups request parameters: channel, model, type, a last-update date, and offset with limit for
 * paging.
 */
package com.quavidor.carvaanbt.model

data class TNCQuery(
    val alpha: String,
    val channel_code: String,
    val channel_id: String,
    val last_update_date: String,
    val limit: Int,
    val model: String,
    val offset: Int,
    val type: String
)

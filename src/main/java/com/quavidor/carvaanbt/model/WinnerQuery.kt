/*
 * Holds the parameters for a winner request; every field, including limit, offset and page, is a
 * required String.
 */
package com.quavidor.carvaanbt.model

data class WinnerQuery(
    val alpha: String,
    val channel_code: String,
    val channel_id: String,
    val last_update_date: String,
    val limit: String,
    val model: String,
    val offset: String,
    val page: String,
    val type: String,
)

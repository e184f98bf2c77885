/*
 * Carries banner query parameters, all as strings, even limit and offset.
 */
package com.quavidor.carvaanbt.model

data class BannerQuery(
    val alpha: String,
    val channel_code: String,
    val channel_id: String,
    val last_update_date: String,
    val limit: String,
    val model: String,
    val offset: String,
    val type: String
)

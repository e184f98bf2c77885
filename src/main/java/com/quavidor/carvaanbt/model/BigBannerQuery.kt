/*
 * Holds the query part of BigBannerResp; every field is a String, even limit and offset, so
 * numeric use needs parsing.
 */
package com.quavidor.carvaanbt.model

data class BigBannerQuery(
    val alpha: String,
    val channel_code: String,
    val channel_id: String,
    val deeplink: String,
    val last_update_date: String,
    val limit: String,
    val model: String,
    val offset: String,
    val playout: String,
    val type: String
)

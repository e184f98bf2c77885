/*
 * Holds a banner response's status, message and server time around a list of BannerData, not
 * BigBannerData.
 */
package com.quavidor.carvaanbt.model

data class BigBannerResponse(
    val carvaan: String,
    val data: List<BannerData>,
    val deeplink: String,
    val message: String,
    val playout: String,
    val server_time: String,
    val status: Int
)

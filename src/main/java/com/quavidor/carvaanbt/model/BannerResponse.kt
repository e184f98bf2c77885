/*
 * Pairs a banner query with its reply in one object.
 */
package com.quavidor.carvaanbt.model

data class BannerResponse(
    val query: BannerQuery,
    val response: BannerResp
)

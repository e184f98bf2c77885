/*
 * Pairs a banner query with its response, reading query from the JSON key "query" through Gson's
 * SerializedName.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class BigBannerResp(
    @SerializedName("query")
    val query: BigBannerQuery,
    val response: BigBannerResponse
)

/*
 * Gives each property a default, so Kotlin also generates a no-argument constructor, starting at
 * status 0 and an empty DelinkDetail.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class DLResponse(
    @SerializedName("status") var status: Int = 0,
    @SerializedName("data") var data: DelinkDetail = DelinkDetail(),
    @SerializedName("server_time") var servertime: String = "",
)

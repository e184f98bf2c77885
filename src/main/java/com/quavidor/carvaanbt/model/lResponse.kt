/*
 * Response envelope that holds one lData record together with carvaan, message, server time and a
 * numeric status.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so an empty instance can be built; the JSON key server_time fills
 * serverTime.
 */
data class lResponse(
    @SerializedName("carvaan")
    val carvaan: String = "",
    @SerializedName("data")
    val data: lData = lData(),
    @SerializedName("message")
    val message: String = "",
    @SerializedName("server_time")
    val serverTime: String = "",
    @SerializedName("status")
    val status: Int = 0
)

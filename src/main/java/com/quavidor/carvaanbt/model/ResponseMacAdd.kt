/*
 * Read-only response whose Gson annotations map the snake_case server_time key onto the serverTime
 * property.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class ResponseMacAdd(
    @SerializedName("data") val data: DataMacAdd,
    @SerializedName("message") val message: String,
    @SerializedName("server_time") val serverTime: String,
    @SerializedName("status") val status: Int
)

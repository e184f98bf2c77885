package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

/**
 * The "response" part of the cancel_subscription answer. Nothing reads it beyond the HTTP status.
 */
data class SubCanResponseX(
    @SerializedName("status")      var status: Int = 0,
    @SerializedName("message")     var message: String = "",
    @SerializedName("server_time") var server_time: String = ""
)

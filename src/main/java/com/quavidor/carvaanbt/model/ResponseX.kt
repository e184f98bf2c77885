/*
 * Holds a server response whose payload is a DataX, with Gson mapping each JSON key through
 * SerializedName.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a val, so a parsed instance is read-only; server_time lands in serverTime.
 */
data class ResponseX(
    @SerializedName("carvaan")
    val carvaan: String,
    @SerializedName("data")
    val `data`: DataX,
    @SerializedName("message")
    val message: String,
    @SerializedName("server_time")
    val serverTime: String,
    @SerializedName("status")
    val status: Int
)

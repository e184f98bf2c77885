/*
 * Parsed response whose JSON "data" array maps to list, alongside message, status and server time.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class PResponse(
    @SerializedName("data")
    val list: ArrayList<CarvaanType> = ArrayList(),
    val message: String,
    val server_time: String,
    val status: Int
)

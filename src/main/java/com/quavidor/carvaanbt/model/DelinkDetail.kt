/*
 * Gson model for a delink record holding user id, serial, device and message. Every property has a
 * default, so keys missing from the JSON stay zero or empty.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class DelinkDetail(
    @SerializedName("user_id")
    var userId: Int = 0,
    @SerializedName("serial")
    var serial: String = "",
    @SerializedName("device")
    var device: String = "",
    @SerializedName("message")
    var message: String = ""
)

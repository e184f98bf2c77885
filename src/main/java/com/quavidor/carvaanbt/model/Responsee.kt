/*
 * Holds a server response carrying a User under data and a SuperstarResponse under superstar,
 * mapped by Gson keys.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

/**
 * Every field except data has a default, so status starts at 0 and the strings start empty.
 */
data class Responsee(
    @SerializedName("status")
    var status: Int=0,
    @SerializedName("data")
    var data: User,
    @SerializedName("superstar")
    var superstar: SuperstarResponse=SuperstarResponse(),
    @SerializedName("carvaan")
    var carvaan: String="",
    @SerializedName("server_time")
    var servertime: String="",
    @SerializedName("message")
    var message: String="",
)

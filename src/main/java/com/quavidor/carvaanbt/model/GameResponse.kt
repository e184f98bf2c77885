/*
 * Gson model for the game profile reply body; every field has a default, so keys missing from the
 * JSON keep those values.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class GameResponse(
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("data")
    var data: GameProfile = GameProfile(),
    @SerializedName("carvaan")
    var carvaan: String = "",
    @SerializedName("server_time")
    var servertime: String = "",
    @SerializedName("message")
    var message: String = ""
)

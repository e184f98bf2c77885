/*
 * Mutable response mapped by Gson through explicit JSON keys; every property has a default, so
 * Kotlin also generates a no-argument constructor.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class ResponseKaraoke(
    @SerializedName("status") var status: Int = 0,
    @SerializedName("data") var data: DataKaraoke = DataKaraoke(),
    @SerializedName("carvaan") var carvaan: String = "",
    @SerializedName("last_updated_timestamp") var lastUpdatedTimstemp: String = "",
    @SerializedName("total_song_count") var totalSongCount: Int = 0,
    @SerializedName("message") var message: String = "",
    @SerializedName("mode") var mode: String = "",
    @SerializedName("command") var command: String = "",
    @SerializedName("text") var text: String = "",
    @SerializedName("criteria") var criteria: String = "",
    @SerializedName("server_time") var server_time: String = ""
)

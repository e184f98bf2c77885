/*
 * Links a song code to a channel code and name with a rank, read by Gson from snake_case JSON
 * keys.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so absent keys leave 0 or an empty string.
 */
data class MappingModel(
        @SerializedName("song_code")
val songCode: Int = 0,

        @SerializedName("channel_code")
val channelCode: String = "",

        @SerializedName("channel_name")
val channelName: String = "",

        @SerializedName("rank")
val rank: Int = 0
)

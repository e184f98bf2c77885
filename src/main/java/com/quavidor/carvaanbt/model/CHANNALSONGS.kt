/*
 * Links a song_code to a String channel_code with rank and type; Gson matches unannotated sno by
 * its name.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class CHANNALSONGS (
    var sno: Int = 0,
    @SerializedName("song_code")
    var songCode: Int=0,
    @SerializedName("channel_code")
    var channelCode: String="",
    @SerializedName("rank")
    var rank: Int =0,
    @SerializedName("type")
    var type: String="")

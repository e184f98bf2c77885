/*
 * Describes one song entry by song code, channel code and rank. Gson maps the snake_case JSON keys
 * onto these fields. The secondary constructors fill the entry from a JSONObject or from explicit
 * values.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

import org.json.JSONObject

data class PlaylistSongMap(
        var sno: Int = 0,
        @SerializedName("song_code")
        var songCode: Int = 0,
        @SerializedName("channel_code")
        var channelCode: String = "",
        @SerializedName("rank")
        var rank: Int = 0
) {
    /**
     * Leaves sno at 0. getInt and getString throw JSONException when a key is absent.
     */
    constructor(jsonObject: JSONObject) : this() {
        songCode = jsonObject.getInt("song_code")
        channelCode = jsonObject.getString("channel_code")
        rank = jsonObject.getInt("rank")

    }

    constructor(songCode: Int, channelCode: String, rank: Int) : this() {
        this.songCode = songCode
        this.channelCode = channelCode
        this.rank = rank
    }

    override fun toString(): String {
        return "S_code = $songCode, C_Code = $channelCode and rank = $rank"
    }
}

/*
 * Song record for a category, read by Gson from snake_case JSON keys such as song_code into
 * camelCase fields.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class CATEGORY_SONGS (
    var sno: Int=0,
    @SerializedName("id")
    var id: Int=0,
    @SerializedName("song_code")
    var songCode: Int=0,
    @SerializedName("isrc")
    var isrc: String="",
    @SerializedName("rank")
    var rank: Int=0,
    @SerializedName("type")
    var type: String="")

/*
 * Carries a link string with integer song_code and user_id, named for Gson.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class DataX(
    @SerializedName("link")
    val link: String,
    @SerializedName("song_code")
    val songCode: Int,
    @SerializedName("user_id")
    val userId: Int
)

/*
 * Holds a user's profile fields, each read by Gson from the JSON key named in its annotation.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, so a no-argument constructor exists and a missing key
 * keeps that default.
 */
data class GameProfile(

    @SerializedName("image")
    var image: String = "",

    @SerializedName("location")
    var location: String = "",


    @SerializedName("phone")
    var phone: String = "",


    @SerializedName("user_id")
    var user_id: String = "",

    @SerializedName("user_name")
    var user_name: String = "",

    @SerializedName("user_tnc")
    var user_tnc: String = "",


)

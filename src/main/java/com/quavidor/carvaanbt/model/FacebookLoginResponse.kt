/*
 * Gson model holding one token string from the "token" key, defaulting to empty.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class FacebookLoginResponse(
    @SerializedName("token")
    var token: String = ""
)

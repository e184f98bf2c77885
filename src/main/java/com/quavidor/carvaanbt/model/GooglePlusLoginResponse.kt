/*
 * Gson model that keeps only the "token" string from a Google sign-in reply.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class GooglePlusLoginResponse(
    @SerializedName("token")
    var token: String = ""
)

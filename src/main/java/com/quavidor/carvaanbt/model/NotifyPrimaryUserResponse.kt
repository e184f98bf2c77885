/*
 * Wraps the ResponseNotify object that Gson reads from the JSON key response.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class NotifyPrimaryUserResponse(
    @SerializedName("response")
    val response: ResponseNotify
)

/*
 * Wraps the ResponseMacAdd object that Gson reads from the JSON key response.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class MacAddResponse(
    @SerializedName("response")
    val response: ResponseMacAdd
)

/*
 * Top-level wrapper whose response field defaults to a new Response.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class AllJson(
    @SerializedName("response")
    var response: Response = Response()
)

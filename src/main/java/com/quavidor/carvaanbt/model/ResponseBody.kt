/*
 * Wraps one Response, which Gson maps to the JSON key "response".
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class ResponseBody(
    @SerializedName("response")
    var response: Response = Response()
)

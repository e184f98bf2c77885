/*
 * Gson wrapper whose "response" key holds an ErrorResponseJson, defaulting to a freshly built one.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class ErrorJson(
    @SerializedName("response")
    var response: ErrorResponseJson = ErrorResponseJson()
)

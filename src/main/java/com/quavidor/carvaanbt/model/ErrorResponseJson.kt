/*
 * Gson model of an error body with status, carvaan, message, mode and command fields. Each has a
 * default, so keys missing from the JSON leave zero or empty values.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class ErrorResponseJson(
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("carvaan")
    var carvaan: String = "",
    @SerializedName("message")
    var message: String = "",
    @SerializedName("mode")
    var mode: String = "",
    @SerializedName("command")
    var command: String = ""
)

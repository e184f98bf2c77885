/*
 * Gson maps the status, data, carvaan, server_time, message, reg_msg and header keys of a serial
 * number reply onto these mutable fields, and every field carries a default so the class can be
 * built without arguments.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class SNResponse(


    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("data")
    var data: SNData = SNData(),
    @SerializedName("carvaan")
    var carvaan: String = "",
    @SerializedName("server_time")
    var servertime: String = "",
    @SerializedName("message")
    var message: String = "",
    @SerializedName("reg_msg")
    var reg_msg: String = "",
    @SerializedName("header")
    var header: String = ""
)

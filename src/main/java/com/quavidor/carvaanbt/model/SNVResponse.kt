/*
 * Gson maps a serial validation reply onto these fields, with the JSON key data filling svndata;
 * defaults give zero status, empty strings and an empty SNVData.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class SNVResponse(


    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("data")
    var svndata: SNVData = SNVData(),
    @SerializedName("carvaan")
    var carvaan: String = "",
    @SerializedName("server_time")
    var servertime: String = "",
    @SerializedName("message")
    var message: String = ""
)

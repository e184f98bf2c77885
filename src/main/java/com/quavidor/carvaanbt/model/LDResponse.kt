/*
 * Models the body of a link-device reply: a status, the user's device details, a carvaan value,
 * the server time and a message.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so building it without arguments gives 0, empty strings and an empty
 * UserDeviceDetail.
 */
data class LDResponse(
    @SerializedName("status")           var status: Int = 0,
    @SerializedName("data")             var data: UserDeviceDetail = UserDeviceDetail(),
    @SerializedName("carvaan")          var carvaan : String = "",
    @SerializedName("server_time")      var servertime : String = "",
    @SerializedName("message")          var message : String = ""
)

/*
 * Gson wrapper whose "response" key holds a DLResponse, defaulting to a freshly built one.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class DeLinkDeviceResponse(
    @SerializedName("response")
    var response: DLResponse = DLResponse()
)

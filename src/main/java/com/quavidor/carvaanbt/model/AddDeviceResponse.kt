/*
 * Response wrapper whose field defaults to a freshly constructed lResponse when unset.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class AddDeviceResponse(
    @SerializedName("response")
    var response: lResponse = lResponse()
)

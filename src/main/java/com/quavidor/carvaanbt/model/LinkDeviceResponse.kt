/*
 * Maps the link-device reply under the JSON key "response", defaulting to an empty LDResponse.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class LinkDeviceResponse(
    @SerializedName("response") var response: LDResponse = LDResponse()
)

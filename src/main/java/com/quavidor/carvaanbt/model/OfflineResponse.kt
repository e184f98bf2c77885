/*
 * Wraps the ResponseX object that Gson reads from the JSON key response.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class OfflineResponse(
        @SerializedName("response")
val response: ResponseX
)

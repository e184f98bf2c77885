/*
 * Holds a device string and a user_id, here typed as String.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class DataSetDefaultCarvaanResponse(
    @SerializedName("device")
    val device: String,
    @SerializedName("user_id")
    val userId: String
)

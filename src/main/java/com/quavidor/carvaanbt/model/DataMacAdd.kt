/*
 * Carries device identity and Wi-Fi state; only mac, model and serial carry explicit JSON names,
 * others use field names.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class DataMacAdd(
    @SerializedName("mac")
    val mac: String,
    @SerializedName("model")
    val model: String,
    @SerializedName("serial")
    val serial: String,
    val device_id: String,
    val device_type: String,
    val user_id: Int,
    val wifi_connect: Boolean,
    val wifi_status: Int
)

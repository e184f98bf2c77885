/*
 * Gson fills this payment reply from the JSON keys named in each annotation, pairing the payload
 * with success and failure URLs, a status code and the server time.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class APaymentData(
    @SerializedName("data")
    val data: PData,
    @SerializedName("failure_url")
    val failureUrl: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("server_time")
    val serverTime: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("success_url")
    val successUrl: String
)

/*
 * Envelope whose JSON "response" object is parsed into PaymentData.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class PaymentResponse(
    @SerializedName("response")
    val paymentData: PaymentData
)

/*
 * Maps the JSON response key onto an APaymentData payload.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class AndroidPaymentResponse(
    @SerializedName("response")
    val paymentData: APaymentData
)

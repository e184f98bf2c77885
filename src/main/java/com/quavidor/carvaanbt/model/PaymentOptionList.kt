/*
 * Wraps the payment options read from JSON key "response" together with the auto-renewal text.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class PaymentOptionList(
    @SerializedName("response"
    ) val paymentOption: POResponse,
    val autorenewal_text: String
)

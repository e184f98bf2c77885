/*
 * Carries one subscription plan parsed by Gson; the product_id key fills productId, and every
 * other field reads the key of its own name.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class SubscriptionPlan(

    @SerializedName("product_id") val productId: Int,
    val plan: String,
    val device: String,
    val status: String,
    val currency: String,
    @SerializedName("product_name") val product_name: String,
    val symbol: String,
    val text: String,
    val country: String,
    val description: String,
    val amount: Double,
)

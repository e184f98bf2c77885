/*
 * Gson reads the JSON "response" key into the differently named subscriptionStatus field.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class UserSubscriptionStatus(
    @SerializedName("response")
    val subscriptionStatus: DataResponse
)

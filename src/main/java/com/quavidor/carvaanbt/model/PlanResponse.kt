/*
 * Subscription plan list read from the JSON "data" array, plus country code and server time.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class PlanResponse(
    @SerializedName("data")
    val list: ArrayList<SubscriptionPlan> = ArrayList(),
    val country_code: String,
    val server_time: String
)

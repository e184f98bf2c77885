/*
 * Envelope whose JSON "response" object is parsed into PlanResponse.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class PlansList(
    @SerializedName("response")
    val plans: PlanResponse
)

/*
 * Carries one order number, read by Gson from the JSON key order_no.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class PData(
    @SerializedName("order_no")
    val orderNo: String
)

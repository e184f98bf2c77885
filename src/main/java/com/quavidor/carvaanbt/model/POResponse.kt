/*
 * Holds the PaymentModes list from the JSON key data, empty by default.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class POResponse(
        @SerializedName("data")
        val list: ArrayList<PaymentModes> = arrayListOf()
)

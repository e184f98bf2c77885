/*
 * Pairs an email and phone with a numeric user_id for Gson.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class DataNotify(
    @SerializedName("email")
    val email: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("user_id")
    val userId: Int
)

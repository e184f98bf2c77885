/*
 * Gson maps the JSON "response" object into a mutable Responsee field.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("response")
    var response: Responsee,

)

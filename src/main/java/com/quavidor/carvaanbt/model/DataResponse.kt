/*
 * JSON key data fills statusDetail; status and message keep their names.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class DataResponse(
    @SerializedName("data")
    val statusDetail: Status,
    val status: String,
    val message: String
)

/*
 * Pairs a model and a serial under the JSON names shown; both default to empty strings.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class lData(
    @SerializedName("model")
    val model: String = "",
    @SerializedName("serial")
    val serial: String = ""
)

/*
 * Payload pairing a serial string with its validate flag, defaulting to empty and false.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class SNVData(


    @SerializedName("serial")
    var serial: String = "",
    @SerializedName("validate")
    var validate: Boolean = false
)

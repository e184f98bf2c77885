/*
 * Links a serial to a user and device, with flags marking it primary or payee.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

/**
 * Defaults of 0, empty strings and false let SNData() build a blank record to fill later.
 */
data class SNData(
    @SerializedName("user_id")
    var userId:Int=0,
    @SerializedName("serial")
    var serial:String="",
    @SerializedName("device_id")
    var deviceId:String="",
    @SerializedName("is_primary")
    var is_primary:Boolean=false,
    @SerializedName("is_payee")
    var is_payee:Boolean=false


)

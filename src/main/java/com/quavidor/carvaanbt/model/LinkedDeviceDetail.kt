/*
 * Describes one device linked to a user, with its owner id, primary, payee and linked flags,
 * serial, device and display name.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys user_id and name map to linkedUserId and devicename, flags default to false, and
 * the strings default to empty.
 */
data class LinkedDeviceDetail (
    @SerializedName("user_id")          var linkedUserId: Int = 0,
    @SerializedName("is_primary")       var is_primary: Boolean = false,
    @SerializedName("is_payee")         var is_payee: Boolean = false,
    @SerializedName("is_linked")        var is_linked : Boolean = false,
    @SerializedName("serial")           var serial : String = "",
    @SerializedName("device")           var device : String = "",
    @SerializedName("name")             var devicename : String = ""
)

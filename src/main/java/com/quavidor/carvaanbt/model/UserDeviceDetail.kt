/*
 * Describes one device tied to a user as read from JSON, with primary, payee and linked flags and
 * a nested list of linked devices.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every property has a default, so an instance can be built with no arguments.
 */
data class UserDeviceDetail (
        @SerializedName("user_id")
        var userId: Int = 0,
        @SerializedName("is_primary")
        var is_primary: Boolean = false,
        @SerializedName("is_payee")
        var is_payee: Boolean = false,
        @SerializedName("is_linked")
        var is_linked: Boolean = false,
        @SerializedName("serial")
        var serial: String="",
        @SerializedName("device")
        var device: String="",
        @SerializedName("name")
        var devicename: String="",
        @SerializedName("linked")
        var linkedDeviceDetail: ArrayList<LinkedDeviceDetail> = ArrayList())

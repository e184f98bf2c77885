/*
 * Bundles device and app details; every field is a String except the Boolean type.
 */
package com.quavidor.carvaanbt.model

data class DataDeviceInfo(
    val device_id: String,
    val token: String,
    val os_v: String,
    val app_v: String,
    val type: Boolean,
    val name: String
)

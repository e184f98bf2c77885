/*
 * Holds a ResponseDeviceInfo as its single read-only response property, which has no default and
 * must be supplied.
 */
package com.quavidor.carvaanbt.model

data class DeviceInfoResponse(
    val response: ResponseDeviceInfo
)

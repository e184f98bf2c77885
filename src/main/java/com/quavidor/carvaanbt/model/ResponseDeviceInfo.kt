/*
 * Immutable response pairing a status code and device-info payload with message and server time.
 */
package com.quavidor.carvaanbt.model

data class ResponseDeviceInfo(
    val status: Int,
    val data: DataDeviceInfo,
    val carvaan: String,
    val message: String,
    val server_time: String
)

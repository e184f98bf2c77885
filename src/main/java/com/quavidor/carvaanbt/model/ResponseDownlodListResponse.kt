/*
 * Immutable response wrapping a download-list payload together with status, message and server
 * time.
 */
package com.quavidor.carvaanbt.model

data class ResponseDownlodListResponse(
    val carvaan: String,
    val data: DataDownlodListResponse,
    val message: String,
    val server_time: String,
    val status: Int
)

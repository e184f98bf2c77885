/*
 * Wraps a reply carrying TNCData with a status code, message and server time.
 */
package com.quavidor.carvaanbt.model

data class TNCResponse(

    val carvaan: String,
    val data: TNCData,
    val message: String,
    val server_time: String,
    val status: Int
)

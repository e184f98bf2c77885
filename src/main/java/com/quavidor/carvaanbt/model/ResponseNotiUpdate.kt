/*
 * Carries a status, NotiUpdateData, carvaan, message and a server time string together.
 */
package com.quavidor.carvaanbt.model

data class ResponseNotiUpdate(
    val status: Int,
    val data: NotiUpdateData,
    val carvaan: String,
    val message: String,
    val server_time: String
)

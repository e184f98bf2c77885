/*
 * Wraps a status code, one VData, a carvaan string and a message.
 */
package com.quavidor.carvaanbt.model

data class VResponse(
    val status: Int,
    val data: VData,
    val carvaan:String,
    val message:String
)

/*
 * Wraps a SocketData payload together with a message string and an integer status.
 */
package com.quavidor.carvaanbt.model

data class SocketResponse(
        val data: SocketData,
        val message: String,
        val status: Int
)

/*
 * Wraps one SocketResponse as the top-level housie socket message.
 */
package com.quavidor.carvaanbt.model

data class HousieSocketModel(
    val response: SocketResponse
)

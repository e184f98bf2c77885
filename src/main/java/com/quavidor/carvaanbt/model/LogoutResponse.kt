/*
 * Wraps one Response3 object under a property named response.
 */
package com.quavidor.carvaanbt.model

data class LogoutResponse(
    val response: Response3
)

/*
 * Carries a FlashNumberData payload with a message text and integer status.
 */
package com.quavidor.carvaanbt.model

data class FlashNumberResponse(
    val data: FlashNumberData,
    val message: String,
    val status: Int
)

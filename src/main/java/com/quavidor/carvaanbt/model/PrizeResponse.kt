/*
 * Envelope pairing PrizeData with a status code and a message.
 */
package com.quavidor.carvaanbt.model

data class PrizeResponse(
    val data: PrizeData,
    val message: String,
    val status: Int
)

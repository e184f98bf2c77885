/*
 * Gson wrapper that reads the prize payload from the "response" property.
 */
package com.quavidor.carvaanbt.model

data class HousiePrizeResponse(
    val response: PrizeResponse
)

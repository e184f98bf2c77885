/*
 * Gson wrapper that reads the flash number payload from the "response" property.
 */
package com.quavidor.carvaanbt.model

data class HousieFlashNumberResponse(
    val response: FlashNumberResponse
)

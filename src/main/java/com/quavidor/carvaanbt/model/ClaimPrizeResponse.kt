/*
 * Wraps a single ClaimResponse in the property named response.
 */
package com.quavidor.carvaanbt.model

data class ClaimPrizeResponse(
    val response: ClaimResponse
)

/*
 * Pairs a TNCQuery with its TNCResponse as one immutable value.
 */
package com.quavidor.carvaanbt.model

data class TNCUpdateResponse(
    val query: TNCQuery,
    val response: TNCResponse
)

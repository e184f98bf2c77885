/*
 * Pairs a WinnerQuery with a WinnerResponse; both are non-null constructor values.
 */
package com.quavidor.carvaanbt.model

data class WinnerListResponse(
    val query: WinnerQuery,
    val response: WinnerResponse
)

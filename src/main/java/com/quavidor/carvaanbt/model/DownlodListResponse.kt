/*
 * Holds a ResponseDownlodListResponse as its single read-only response property, which has no
 * default.
 */
package com.quavidor.carvaanbt.model

data class DownlodListResponse(
    val response: ResponseDownlodListResponse
)

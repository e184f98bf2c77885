/*
 * Read-only result with a status, an FData payload, carvaan and message, none of them defaulted.
 */
package com.quavidor.carvaanbt.model

data class FResponse(
    val status: Int,
    val data: FData,
    val carvaan: String,
    val message: String
)

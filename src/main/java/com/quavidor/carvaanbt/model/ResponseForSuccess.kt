/*
 * Immutable status response whose data field carries only a Boolean result.
 */
package com.quavidor.carvaanbt.model

data class ResponseForSuccess(
    val status: Int,
    val data: Boolean,
    val carvaan: String,
    val message: String
)

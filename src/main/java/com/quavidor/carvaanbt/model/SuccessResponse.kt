/*
 * Wraps a success reply whose whole payload sits in one response field.
 */
package com.quavidor.carvaanbt.model

data class SuccessResponse(
    val response: ResponseForSuccess,
)

/*
 * Wraps one ResponseNoti object under a property named response.
 */
package com.quavidor.carvaanbt.model

data class NotificationResponse(
    val response: ResponseNoti
)

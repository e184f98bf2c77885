/*
 * Wraps one ResponseNotiUpdate object under a property named response.
 */
package com.quavidor.carvaanbt.model

data class NotificationUpdateResponse(
    val response: ResponseNotiUpdate
)

/*
 * Wraps ActiveUsersData with a status code, keyed by property names.
 */
package com.quavidor.carvaanbt.model

data class ActiveUsersResponse(
    val data: ActiveUsersData,
    val status: Int,
)

/*
 * Gson wrapper that reads the active users payload from the "response" property.
 */
package com.quavidor.carvaanbt.model

data class HousieActiveUsersResponse(
    val response: ActiveUsersResponse
)

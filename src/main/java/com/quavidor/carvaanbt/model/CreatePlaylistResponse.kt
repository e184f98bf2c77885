/*
 * Wraps a single Response1 value under the property name response.
 */
package com.quavidor.carvaanbt.model

data class CreatePlaylistResponse(
    val response: Response1
)

/*
 * Wraps a ResponsePlaylist under the response key, matched by property name.
 */
package com.quavidor.carvaanbt.model

data class AllPlaylistResponse(
    val response: ResponsePlaylist
)

/*
 * Wraps a ResponsePlaylistSongs value under a single response field.
 */
package com.quavidor.carvaanbt.model

data class PlaylistSongResponse(
    val response: ResponsePlaylistSongs
)

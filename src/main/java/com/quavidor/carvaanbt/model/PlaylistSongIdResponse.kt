/*
 * Envelope whose JSON "response" object is parsed into PlaylistSongIdResponseResponse.
 */
package com.quavidor.carvaanbt.model

data class PlaylistSongIdResponse(
    val response: PlaylistSongIdResponseResponse
)

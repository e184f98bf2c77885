/*
 * Holds status, message and server time with DataPlaylistSongs data plus an extra count.
 */
package com.quavidor.carvaanbt.model

data class ResponsePlaylistSongs(
    val status: Int,
    val data: DataPlaylistSongs,
    val carvaan: String,
    val count: Int,
    val message: String,
    val server_time: String
)

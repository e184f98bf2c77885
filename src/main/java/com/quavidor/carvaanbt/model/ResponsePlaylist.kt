/*
 * Bundles a status, a list of playlists, carvaan, message and server time.
 */
package com.quavidor.carvaanbt.model

data class ResponsePlaylist (
    val status: Int,
    val data: ArrayList<Playlist>,
    val carvaan: String,
    val message: String,
    val server_time: String
)

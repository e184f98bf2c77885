/*
 * Wraps a song list whose JSON key is the field name SONGS.
 */
package com.quavidor.carvaanbt.model

data class DataPlaylistSongs(
    val SONGS: ArrayList<Song>
)

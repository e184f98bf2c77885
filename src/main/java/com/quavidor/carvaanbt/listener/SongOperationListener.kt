/*
 * Callback for a song added or removed at a list position.
 */
package com.quavidor.carvaanbt.listener

interface SongOperationListener {
    fun onSongAdded(songId: Int, position: Int)
    fun onSongRemoved(songId: Int, position: Int)
}

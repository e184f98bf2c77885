/*
 * Groups a nullable playlist with three mutable integer lists, each starting empty.
 */
package com.quavidor.carvaanbt.model

class PlaylistSongListModel {
    var playlist: Playlist? = null
    var songAdded = arrayListOf<Int>()
    var songDel = arrayListOf<Int>()
    var songFinal = arrayListOf<Int>()
}

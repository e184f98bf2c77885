/*
 * Serializable playlist model that holds playlist metadata, the ids of its songs and any loaded
 * Song objects. songIdFound checks whether a song id belongs to the playlist, first filling
 * songIdList from DataManager's stored mapping when it is empty.
 */
package com.quavidor.carvaanbt.model

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.quavidor.carvaanbt.utility.DataManager

import java.io.Serializable

open class Playlist: Serializable {
    @SerializedName("id")
    var id = 0
    var sno = 0
    @SerializedName("name")
    var name = ""
    @SerializedName("image")
    var image = ""
    @SerializedName("language")
    var language = "hindi"
    @SerializedName("type")
    var type: String = ""
    @SerializedName("user_id")
    var userId = ""
    @SerializedName("song_code")
    var songIdList = ArrayList<Int>()
    var songlist: ArrayList<Song> = ArrayList()
    var hasSong = false

    /**
     * The mapping is fetched only when songIdList is empty, and the result stays in the field. For
     * example, with an empty list, a mapping of [3, 7] and songId 7, the result is true.
     */
    fun songIdFound(context: Context, playlistId: Int, songId: Int): Boolean {
        if (songIdList.size == 0) songIdList = DataManager.getPlaylistMapping(context, playlistId)
        return if (songIdList.isNotEmpty()) {
            songIdList.contains(songId)
        } else false
    }

    enum class Type(val text: String) {
        USER("USER"), QUAVIDOR("QUAVIDOR")
    }
}

/*
 * Carries one command or state update as a mutable set of fields, and toString gives back the
 * message text. It is Serializable, except that its Bundle is not serialized and is recreated on
 * read. The JvmName annotations rename the generated accessors so that the explicit getter and
 * setter functions below can exist without JVM signature clashes.
 */
package com.quavidor.carvaanbt.utility

import android.os.Bundle

import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.Song

import java.io.ObjectInputStream
import java.io.Serializable

class Message(var message: String) : Serializable {

    var category: Category? = null
    var cmdByteArray: ByteArray? = null
    var type = ""
    var parentType = ""
    var parentId = ""
    @get:JvmName("actionValue")
    @set:JvmName("actionValue")
    var action = BTPlayer.ACTION.NONE
    @set:JvmName("playlistValue")
    var playlist: Playlist? = null
    var songs = arrayListOf<Song>()
    var song: Song? = null
    var position = -1
    var songId = -1
    var songIsrc = ""
    @set:JvmName("networkConnectedValue")
    var isNetworkConnected = false
    var isKaraoke = false
    var isVoice = false
    var isShuffle = false
    var isRepeat = false
    var alphaOrder = false

    /**
     * The same flag as alphaOrder, under the name some senders use.
     */
    @get:JvmName("isAlphaOrderAlias")
    @set:JvmName("setAlphaOrderAlias")
    var isAlphaOrder: Boolean
        get() = alphaOrder
        set(value) {
            alphaOrder = value
        }
    @set:JvmName("originValue")
    var origin = "none"
    /**
     * This field is not serialized, and readObject below puts in an empty Bundle so that b is not
     * null after deserialization.
     */
    @Transient
    var b = Bundle()

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        b = Bundle()
    }

    // Getter- and setter-form calls for the fields above.
    fun getAction(): BTPlayer.ACTION = action
    fun setAction(value: BTPlayer.ACTION) { action = value }
    fun setNetworkConnected(value: Boolean) { isNetworkConnected = value }
    fun setOrigin(value: String) { origin = value }
    fun setPlaylist(value: Playlist?) { playlist = value }

    /**
     * Only the message text is returned, none of the other fields.
     */
    override fun toString(): String {
        return message
    }
}

package com.quavidor.carvaanbt.storage.preference

import android.content.Context
import android.content.SharedPreferences
import com.quavidor.carvaanbt.CarvaanRemote

/**
 * Player settings kept across launches: the play mode (PlayMode.value) and the media id of the
 * current song. Before the application is up, reads give the defaults and writes are dropped.
 */
object ConfigPreferences {
    private const val FILE_NAME = "player_config"

    private val prefs: SharedPreferences?
        get() = CarvaanRemote.getInstance()?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    var playMode: Int
        get() = prefs?.getInt("play_mode", 0) ?: 0
        set(value) {
            prefs?.edit()?.putInt("play_mode", value)?.apply()
        }

    var currentSongId: String
        get() = prefs?.getString("current_song_id", "") ?: ""
        set(value) {
            prefs?.edit()?.putString("current_song_id", value)?.apply()
        }
}

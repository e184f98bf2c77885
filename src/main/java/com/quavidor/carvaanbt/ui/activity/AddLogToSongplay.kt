/*
 * Builds a song-play analytics event from a Song's code, ISRC, type and parent, and passes the
 * tracker's result to the offline event log.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Song

fun addLogToSongplay(song: Song, isDownloaded: Boolean) {
    val eventData = BrowsingEvent.EventData()
    eventData.song_code = song.songCode.toString()
    eventData.isrc = song.isrc
    eventData.songType = song.type
    eventData.channel_code = song.getParent()
    // Only types "s" and "a" set the wifi flag; any other type leaves it at its default.
    if (song.type.equals("s") || song.type.equals("a")) {
        eventData.wifi = true
    }
    val event: String = if (isDownloaded) {
        "PLAY_DOWNLOADED_SONG"
    } else {
        "PLAY_SONG"
    }
    val instance = CarvaanRemote.getInstance()
    // With no app instance the event is dropped.
    if (instance != null) {
        instance.analyticsManager.logOfflineEvent(
            instance.tracker.logEvent(
                event, "COMMUNICATION", eventData
            )
        )
    }
}

package com.quavidor.carvaanbt.service

import androidx.annotation.UiThread
import androidx.lifecycle.LiveData
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.quavidor.carvaanbt.utility.Message
import kotlinx.coroutines.flow.StateFlow

/**
 * Getters marked UiThread must be read on the main thread, since LiveData is observed there.
 */
interface PlayerController {

    val audioSessionId: Int

    /**
     * StateFlow always holds a value, so new collectors get the current state immediately.
     */
    val playState: StateFlow<PlayState>

    fun playWhenReady(): Boolean

    /**
     * Current item that is to be played by player, might have not played yet
     *
     * It's playing progress might report wrong position
     */
    @get:UiThread
    val currentSong: LiveData<MediaItem?>

    val currentSongDuration: LiveData<Long?>

    /**
     * Current playing list
     */
    @get:UiThread
    val playlist: LiveData<List<MediaItem>?>

    /**
     * Current event bus in UI code
     */
    @get:UiThread
    val currentRunningEvent: LiveData<Message?>

    /**
     * Continuously updating audio progress in milliseconds
     */
    val playProgress: StateFlow<Long>

    /**
     * Buffering progress
     */
    val bufferingPercent: StateFlow<Int>

    /**
     * Play mode of player
     */
    val playMode: StateFlow<PlayMode>

    /**
     * The underlying ExoPlayer. Changes made directly on it bypass this interface's methods.
     */
    val player: ExoPlayer?

    /**
     * Stop current music
     */
    fun stop()

    /**
     * Play or pause current music
     */
    fun playPause()

    fun play(mediaId: String)

    /**
     * Replace current playlist with [songList] and play [song].
     */
    fun replaceAllAndPlay(songList: List<MediaItem>, song: MediaItem)

    /**
     * Add [song] to playlist and play it.
     */
    fun addAndPlay(song: MediaItem)

    /**
     * Play next item in playlist
     */
    fun next()

    /**
     * Play previous item in playlist
     */
    fun prev()

    /**
     * Replace current playlist with [songList].
     */
    fun replaceAll(event: Message, songList: List<MediaItem>)


    /**
     * Return true if the given [song] is found in playlist.
     */
    fun contains(song: MediaItem): Boolean

    /**
     * Delete a [song] from playlist
     */
    fun delete(song: MediaItem)

    /**
     * Remove music from player list
     */
    fun clearPlaylist()

    /**
     * Seek current playing song to [msec] in milliseconds
     */
    fun seekTo(msec: Long)

    /**
     * The mode is one of Loop, Shuffle or Single. The current one is observable through playMode.
     */
    fun setPlayMode(mode: PlayMode)
}

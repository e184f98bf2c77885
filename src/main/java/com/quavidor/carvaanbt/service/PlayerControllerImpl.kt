/*
 * Wraps an ExoPlayer so that callers see playback as observable state: the playlist, current song
 * and duration as LiveData, and play state, progress and buffering as StateFlows. Commands such as
 * addAndPlay, replaceAllAndPlay, play and delete change the in-memory playlist and the player's
 * media sources together, so a list index is also the player's item index. A player listener maps
 * state, transition, track and error callbacks back into that state, while two coroutine loops
 * poll the player once a second. Downloaded items are decrypted to a local file and played
 * progressively, and all others are streamed as HLS.
 */
package com.quavidor.carvaanbt.service

import android.net.Uri
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource

import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.common.ext.toUnMutable
import com.quavidor.carvaanbt.encrypt.EncryptManager
import com.quavidor.carvaanbt.ext.isDownloaded
import com.quavidor.carvaanbt.ext.updateMediaItemUri
import com.quavidor.carvaanbt.storage.preference.ConfigPreferences
import com.quavidor.carvaanbt.utility.LogFileHelper
import com.quavidor.carvaanbt.utility.Message

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PlayerControllerImpl(override val player: ExoPlayer?) : PlayerController, CoroutineScope by MainScope() {

    /**
     * Set only from the player's onAudioSessionIdChanged callback, and stays 0 until that callback
     * fires.
     */
    override var audioSessionId: Int = 0
        private set
    private val TAG = "PlayerControllerImpl"

    /**
     * Kept in the same order as the player's media sources, so that an index found here can be
     * passed straight to seekTo or removeMediaItem.
     */
    private val _playlist = MutableLiveData(listOf<MediaItem>())
    override val playlist = _playlist.toUnMutable()

    private val _currentSong = MutableLiveData<MediaItem?>(null)
    override val currentSong = _currentSong.toUnMutable()


    /**
     * Holds the last Message accepted by replaceAll, so that a repeat of the same parent and
     * alphaOrder does not reload the player.
     */
    private val _currentRunningEvent = MutableLiveData<Message?>(null)
    override val currentRunningEvent = _currentRunningEvent.toUnMutable()

    /**
     * Zero means the duration is not yet known. play, next and onTracksChanged reset it, and the
     * progress loop fills it in from player.duration on its first tick while playing.
     */
    private val _currentSongDuration = MutableLiveData<Long?>(null)
    override val currentSongDuration = _currentSongDuration.toUnMutable()

    private val _playState = MutableStateFlow<PlayState>(PlayState.Idle)
    override val playState = _playState.toUnMutable()

    private val _playProgress = MutableStateFlow(0L)
    override val playProgress = _playProgress.toUnMutable()

    private val _bufferingPercent = MutableStateFlow(0)
    override val bufferingPercent = _bufferingPercent.toUnMutable()

    /**
     * valueOf throws IllegalArgumentException if the stored string matches no PlayMode constant.
     */
    private val _playMode = MutableStateFlow(PlayMode.valueOf(ConfigPreferences.playMode))
    override val playMode = _playMode

    init {
        // Preparing does not start playback by itself; the STATE_READY branch below calls play()
        // instead.
        player?.playWhenReady = false
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        _playState.value = PlayState.Idle
                        _playProgress.value = 0
                        _bufferingPercent.value = 0
                    }
                    Player.STATE_BUFFERING -> {
                        _playState.value = PlayState.Preparing
                    }
                    Player.STATE_READY -> {
                        // Because every transition to ready calls play(), calling prepare() is
                        // enough to start sound in play, next, prev and playPause.
                        player.play()
                        _playState.value = PlayState.Playing
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // isPlaying changes are ignored outside the ready state, so the Idle or Preparing
                // value set above is not overwritten with Pause.
                if (player.playbackState == Player.STATE_READY) {
                    _playState.value = if (isPlaying) PlayState.Playing else PlayState.Pause
                }
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                mediaItem ?: return
                // The new item is matched by mediaId against this playlist, so currentSong holds
                // the list's own instance; if no id matches, it becomes null.
                val playlist = _playlist.value ?: return
                _currentSong.value =
                    playlist.find { it.mediaId == mediaItem.mediaId }
            }

            override fun onTracksChanged(tracks: Tracks) {
                super.onTracksChanged(tracks)
                // Resetting the duration to 0 makes the progress loop read the new track's
                // duration on its next tick.
                _currentSongDuration.value = 0
            }

            override fun onAudioSessionIdChanged(audioSessionId: Int) {
                super.onAudioSessionIdChanged(audioSessionId)
                this@PlayerControllerImpl.audioSessionId = audioSessionId
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // Playback is stopped and the state set to Idle before the failure message is
                // shown.
                stop()
                Toast.makeText(
                    CarvaanRemote.instance,
                    "Play failed(${error.errorCodeName},${error.localizedMessage})",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
        // Applies the saved mode's repeat and shuffle flags to the player and writes the same
        // value back to preferences.
        setPlayMode(PlayMode.valueOf(ConfigPreferences.playMode))

        launch(Dispatchers.Main.immediate) {
            // observeForever is called on the main thread, and the observer is never removed, so
            // each change of song is persisted; a cleared song is saved as an empty string.
            _currentSong.observeForever {
                ConfigPreferences.currentSongId = it?.mediaId ?: ""
            }
        }

        // For example, when playing at 42 s, each tick sets progress to 42000 ms, and while the
        // duration is still 0 it copies player.duration once.
        launch {
            while (true) {
                player?.run {
                    if (isPlaying) {
                        _playProgress.value = currentPosition
                        if (_currentSongDuration.value == 0L) {
                            _currentSongDuration.value = player.duration
                        }
                    }
                }
                delay(1000)
            }
        }

        launch {
            while (true) {
                player?.run {
                    // Updated only while playing, so the last value is kept during pause or
                    // buffering.
                    if (isPlaying) {
                        _bufferingPercent.value = bufferedPosition.toInt()
                    }
                }
                delay(1000)
            }
        }
    }

    override fun addAndPlay(song: MediaItem) {
        launch(Dispatchers.Main.immediate) {
            CarvaanRemote.instance!!.applicationContext.apply {
                LogFileHelper(this).writeLog("addAndPlay ${song.localConfiguration?.uri}")
            }
            // If the mediaId is already listed, nothing is added and playback just jumps to that
            // entry; otherwise the song is appended to both the list and the player, so their
            // indexes stay aligned.
            val mutableList = (_playlist.value?.toMutableList() ?: mutableListOf()).apply {
                val index = indexOfFirst { it.mediaId == song.mediaId }
                if (index < 0) {
                    add(song)
                    player?.addMediaSource(createMediaSource(song))
                }
            }
            _playlist.value = mutableList
            // play looks the id up in the list just assigned, so it must run after the assignment.
            play(song.mediaId)
        }
    }

    override fun replaceAll(event: Message, songList: List<MediaItem>) {
        // The player is reloaded when parentType or parentId differ, when no event has run yet, or
        // when alphaOrder differs. An identical event leaves everything untouched, and no playback
        // is started here.
        if (event.parentType != _currentRunningEvent.value?.parentType
            || event.parentId != _currentRunningEvent.value?.parentId ||
            (_currentRunningEvent.value == null || event.alphaOrder != _currentRunningEvent.value!!.alphaOrder)
        ) {
            _currentRunningEvent.value = event
            stop()
            CarvaanRemote.instance!!.applicationContext.apply {
                LogFileHelper(this).writeLog(songList.size.toString())
            }
            // Builds one source per song in list order, so player index i matches songList[i].
            val sources = List(songList.size) { i ->
                createMediaSource(songList[i])
            }
            player?.setMediaSources(sources)
            _playlist.value = songList
        }
    }

    override fun replaceAllAndPlay(songList: List<MediaItem>, song: MediaItem) {
        launch(Dispatchers.Main.immediate) {
            CarvaanRemote.instance!!.applicationContext.apply {
                LogFileHelper(this).writeLog(songList.size.toString())
            }
            stop()
            val sources = List(songList.size) { i ->
                createMediaSource(songList[i])
            }
            player?.setMediaSources(sources)
            _playlist.value = songList
            // If song is missing from songList, play returns early, leaving this value set and the
            // player stopped.
            _currentSong.value = song
            play(song.mediaId)
        }
    }


    private fun createMediaSource(mediaItem: MediaItem): MediaSource {
        // Downloads need a non-null localConfiguration (the !! throws otherwise) and are decrypted
        // synchronously on the calling thread before their source is built.
        return if (mediaItem.mediaMetadata.isDownloaded) {
            val dataSourceFactory =
                DefaultDataSource.Factory(CarvaanRemote.instance!!.applicationContext)
            // A download is stored encrypted: it plays from a decrypted copy in the cache.
            val decrypted = EncryptManager.decrypt(mediaItem.mediaId, mediaItem.localConfiguration!!.uri.path, CarvaanRemote.instance!!.applicationContext)
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaItem.updateMediaItemUri(Uri.fromFile(decrypted)))
        } else {
            // Non-downloaded items are treated as HLS streams and fetched over HTTP with a fixed
            // user agent.
            val dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent("Carvaan")
            HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaItem)
        }
    }


    override fun play(mediaId: String) {
        _playlist.value?.also { list ->
            if (list.isEmpty()) return
            val index = list.indexOfFirst { it.mediaId == mediaId }
            if (index < 0) return
            CarvaanRemote.instance!!.applicationContext.apply {
                LogFileHelper(this).writeLog("TRYING TO PLAY : $mediaId")
            }
            // The order matters: stop sends the player to idle, seekTo picks the item at index
            // from 0 ms, and prepare begins buffering. The listener then starts playback when the
            // player is ready.
            stop()
            player?.seekTo(index, 0L)
            player?.prepare()
            _currentSong.value = list[index]
            _playProgress.value = 0
            _bufferingPercent.value = 0
            _currentSongDuration.value=0L
        }
    }

    override fun delete(song: MediaItem) {
        launch(Dispatchers.Main.immediate) {
            val mutableList = (_playlist.value?.toMutableList() ?: mutableListOf()).apply {
                val index = indexOfFirst { it.mediaId == song.mediaId }
                // Leaves the coroutine when the song is not in the list.
                if (index < 0) return@launch
                // Removing the only item goes through clearPlaylist, which also stops playback and
                // clears the current song.
                if (size == 1) {
                    clearPlaylist()
                } else {
                    // The list entry and the player item are removed at the same index;
                    // currentSong is left to onMediaItemTransition.
                    removeAt(index)
                    _playlist.value = this
                    player?.removeMediaItem(index)
                }
            }
        }
    }

    override fun contains(song: MediaItem): Boolean {
        return _playlist.value?.find { it.mediaId == song.mediaId } != null
    }

    override fun clearPlaylist() {
        launch(Dispatchers.Main.immediate) {
            stop()
            player?.clearMediaItems()
            _playlist.value = listOf()
            _currentSong.value = null
            _currentSongDuration.value=0L
        }
    }

    override fun playPause() {
        // A null player gives null rather than 0 here, so it passes this check but matches no
        // branch below.
        if (player?.mediaItemCount == 0) return
        when (player?.playbackState) {
            Player.STATE_IDLE -> player.prepare()
            // A press during buffering stops loading rather than pausing.
            Player.STATE_BUFFERING -> stop()
            Player.STATE_READY -> if (player.isPlaying) {
                player.pause()
                _playState.value = PlayState.Pause
            } else {
                player.play()
                _playState.value = PlayState.Playing
            }
            // Once playback has ended, a press moves to the next item and prepares it, and the
            // listener plays it when ready.
            Player.STATE_ENDED -> {
                player.seekToNextMediaItem()
                player.prepare()
            }
        }
    }

    override fun next() {
        if (player?.mediaItemCount == 0) return
        // Only the counters are reset here; the current song follows through
        // onMediaItemTransition.
        player?.seekToNextMediaItem()
        player?.prepare()
        _playProgress.value = 0
        _bufferingPercent.value = 0
        _currentSongDuration.value = 0L
    }

    override fun prev() {
        if (player?.mediaItemCount == 0) return
        player?.seekToPreviousMediaItem()
        player?.prepare()
        _playProgress.value = 0
        _bufferingPercent.value = 0
    }

    override fun seekTo(msec: Long) {
        player?.run {
            // Seeks requested while idle, buffering or ended are dropped.
            if (playbackState == Player.STATE_READY) {
                seekTo(msec)
            }
        }
    }

    override fun setPlayMode(mode: PlayMode) {
        ConfigPreferences.playMode = mode.value
        _playMode.value = mode
        // Loop and Shuffle both repeat the whole list and differ only in shuffle, while Single
        // repeats the current item.
        when (mode) {
            PlayMode.Loop -> {
                player?.repeatMode = Player.REPEAT_MODE_ALL
                player?.shuffleModeEnabled = false
            }
            PlayMode.Single -> {
                player?.repeatMode = Player.REPEAT_MODE_ONE
                player?.shuffleModeEnabled = false
            }
            PlayMode.Shuffle -> {
                player?.repeatMode = Player.REPEAT_MODE_ALL
                player?.shuffleModeEnabled = true

            }
        }
    }

    override fun stop() {
        // stop keeps the player's media items, so a later prepare resumes from the current index.
        player?.stop()
        _playState.value = PlayState.Idle
    }

    override fun playWhenReady(): Boolean {
        // Returns false when there is no player.
        return player?.playWhenReady?:false
    }

}

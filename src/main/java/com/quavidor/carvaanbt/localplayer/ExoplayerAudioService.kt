/*
 * Runs a Media3 session service that plays one song at a time through an ExoPlayer, either
 * streamed over HTTP or from a decrypted local file, and exposes it through a MediaSession with a
 * media notification. Commands arrive as intent actions in onStartCommand. While HomeActivity is
 * in the foreground, previous, next and play/pause are forwarded to it as local broadcasts;
 * otherwise the service walks the queue itself. The queue, its indexes, the repeat and radio
 * flags, the current song and the playback state all live in static fields on HomeActivity, which
 * getNextSong and getPreviousSong read and change before play() loads the chosen song through
 * initializePlayer. Player state changes are copied back into HomeActivity.currentState, and a
 * finished track moves on to the next song.
 */
package com.quavidor.carvaanbt.localplayer

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import android.widget.Toast

import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.encrypt.EncryptManager
import com.quavidor.carvaanbt.ext.toMediaItem
import com.quavidor.carvaanbt.ext.updateMediaItemUri
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.service.IntentUtils
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.CarvaanFileManager
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory

import java.io.File

/**
 * Exoplayer service
 */
class ExoplayerAudioService : MediaSessionService(), Player.Listener {
    /**
     * Built in onCreate; being lateinit, it throws if onGetSession or onDestroy reads it before
     * onCreate has run.
     */
    private lateinit var session: MediaSession
    /**
     * Set only when an intent carries a "song" extra, so a later "Play" intent without that extra
     * replays the last song received.
     */
    var song: Song? = null
    var token: MediaSessionCompat.Token? = null
    var artistName: String? = null
    var songName: String? = null
    var imageUrl: String? = null
    var player: Player? = null
    /**
     * Counts delayed retries made after HTTP data source errors and is checked against maxRetries
     * in onPlayerError.
     */
    private var retryCount = 0
    private val maxRetries = 5
    companion object {
        /**
         * Extra key made of the app's package name plus ".notification", put as true on the
         * session activity intent; reading it forces CarvaanRemote.instance to be non-null when
         * the companion is first used.
         */
        val EXTRA_NOTIFICATION = (CarvaanRemote.instance!!.packageName
                + ".notification")
    }


    private val TAG = "ExoplayerAudioService"

    /**
     * Handle error in playback
     * @param error error
     */
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)

        // Only errors caused by an HttpDataSourceException are retried. Any other error, or the
        // sixth HTTP error once retryCount has reached 5, falls through to the error log.
        if (error.cause is HttpDataSource.HttpDataSourceException) {
            if (retryCount < maxRetries) {
                retryCount++
                Log.w(TAG, "Connection reset, retrying ($retryCount/$maxRetries)")
                // After 2000 ms on the main looper, prepare() and play() try the current media
                // item again.
                Handler(Looper.getMainLooper()).postDelayed({
                    player?.prepare()
                    player?.play()
                }, 2000)
                // Returning here skips the error log while a retry is pending.
                return
            }
        }

        Log.e(TAG, "Playback error: ${error.message}", error)
    }

    /**
     * Init instance with required parameters
     */
    override fun onCreate() {
        super.onCreate()
        val mAudioAttributes: AudioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build()

        // The user agent built here is sent with every HTTP request made by the data source
        // factory behind the HLS media source factory.
        @OptIn(UnstableApi::class) val userAgent = Util.getUserAgent(this, "Carvaan")
        @OptIn(UnstableApi::class) val httpDataSourceFactory =
            DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
        // Set on the player as its media source factory, so every media item given to the player
        // is built through this HLS factory.
        @OptIn(UnstableApi::class) val mediaSourceFactory =
            HlsMediaSource.Factory(httpDataSourceFactory)

        // Passing true with the audio attributes lets the player handle audio focus itself, and
        // noisy handling pauses playback when audio output becomes noisy. Seek back and forward
        // each move 10 seconds.
        this.player = ExoPlayer.Builder(applicationContext)
            .setAudioAttributes(mAudioAttributes, true)
            .setHandleAudioBecomingNoisy(true)
            .setSeekBackIncrementMs(10_000L)
            .setRenderersFactory(DefaultRenderersFactory(baseContext))
            .setSeekForwardIncrementMs(10_000L)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
        // Tapping the session, such as the notification, opens the app's launch intent with these
        // extras and flags; FLAG_IMMUTABLE keeps the intent from being changed by whoever holds
        // the PendingIntent.
        this@ExoplayerAudioService.session =
            MediaSession.Builder(applicationContext, this.player!!).setSessionActivity(
                PendingIntent.getActivity(
                    this, 0, IntentUtils.getLaunchAppIntent(this.packageName)?.apply {
                        putExtra(EXTRA_NOTIFICATION, true)
                        action = Intent.ACTION_VIEW
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    } , PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
                .build()
        val mNotificationProvider =
            DefaultMediaNotificationProvider.Builder(applicationContext)
                .build()
        // Gives the default media notification the app's small icon before the provider is handed
        // to the service.
        mNotificationProvider.setSmallIcon(R.drawable.ic_notification_icon);
// Set the notification provider on the service.
        setMediaNotificationProvider(mNotificationProvider)
    }

    /**
     * Handle start service
     * @param intent Intent
     * @param flags flags
     * @param startId startId
     * @return  int
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        try {
            // A "song" extra that is null or not a Song makes the non-null cast throw, and the
            // catch below logs it.
            if (intent != null && intent.hasExtra("song")) {
                val b = intent.extras
                song = b?.getSerializable("song") as Song
            }
            // Previous and next are skipped only when the current song's type equals "a", ignoring
            // case; a null current song or type still lets them run. In the foreground the
            // activity gets a broadcast and does the work, in the background the service calls
            // previous() or next() itself.
            when (intent?.action) {
                "br.com.conseng.notificationdemo.previous" -> if(HomeActivity.currentSong?.type?.equals("a", true) != true) {
                    if(HomeActivity.foreground) {
                        CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.PREV.toString()))
                    } else {
                        previous()
                    }
                }
                "br.com.conseng.notificationdemo.play" -> if(HomeActivity.foreground) {
                    CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.TOGGLE_PLAY_PAUSE.toString()))
                } else {
                    // Play/pause flips playWhenReady, so the same action both pauses and resumes.
                    if (player?.playWhenReady == true) {
                        player?.playWhenReady = false
                    } else {
                        player?.playWhenReady = true
                    }
                }
                "br.com.conseng.notificationdemo.next" -> if(HomeActivity.currentSong?.type?.equals("a", true) != true) {
                    if(HomeActivity.foreground) {
                        CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.NEXT.toString()))
                    } else {
                        next()
                    }
                }
                "br.com.conseng.notificationdemo.delete" -> stopForeground(true)
            }
            // For "Play", a song of type "s" takes its image from the wifi image URL and any other
            // type takes the small square image. playWhenReady is set before initializePlayer, so
            // playback starts as soon as prepare() reaches READY.
            if (intent?.action == "Play") {
                if (song != null) {


                    if(song!!.type.equals("s", true)) {
                        imageUrl =
                            Factory.getWifiSongImageUrl(song!!.albumImage)
                    } else {
                        imageUrl =
                            Factory.getImageUrl(
                                song!!.albumImage, Constants.IMAGE_SMALL_SQUARE,
                                true
                            )
                    }

                    player?.playWhenReady = true
                    initializePlayer(song!!)

                    artistName = song!!.actor
                    songName = song!!.songName
                }
            } else if (intent?.action == "Toogle") {
                if (player?.playWhenReady == true) {
                    player?.playWhenReady = false
                } else {
                    player?.playWhenReady = true
                }
            } else if (intent?.action == "Stop") {
                player?.playWhenReady = false
                stopSelf()
            }
        } catch (e: Exception) {
            Logger.e("", e)
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release order after super.onDestroy: the player first, then the session that wraps it.
        player?.release()
        session.release()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession {
        return this.session
    }

    /**
     * Copies ExoPlayer states into HomeActivity.currentState: IDLE becomes NONE, ENDED becomes
     * STOPPED, and READY becomes PLAYING or PAUSED. BUFFERING leaves the state unchanged.
     */
    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        when (state) {
            ExoPlayer.STATE_IDLE -> HomeActivity.currentState = BTPlayer.STATE.NONE
            ExoPlayer.STATE_ENDED -> {
                HomeActivity.currentState = BTPlayer.STATE.STOPPED
                // Auto-advance happens only if the track ended while meant to play. playWhenReady
                // is cleared first, and play() sets it true again once the next song is loaded. If
                // no next song exists, the player stays paused.
                if (player?.playWhenReady == true) {
                    Log.d("onPlayerStateChanged:", "Song End")
                    player?.playWhenReady = false
                    if (HomeActivity.foreground) {
                        CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.NEXT.toString()))
                    } else {
                        next()
                    }
                }
            }
            ExoPlayer.STATE_BUFFERING -> {}
            ExoPlayer.STATE_READY -> {
                if (player?.playWhenReady == true) {
                    HomeActivity.currentState = BTPlayer.STATE.PLAYING
                    Log.d("onPlayerStateChanged:", "PLAYING")
                } else {
                    HomeActivity.currentState = BTPlayer.STATE.PAUSED
                    Log.d("onPlayerStateChanged:", "PAUSED")
                }
            }
            else -> {}
        }
    }

    /**
     * to prepare the player with the given song
     */
    private fun initializePlayer(song: Song) {
        // The streaming URL is always built and logged, but it is used only when
        // HomeActivity.playingMonde is false.
        val song_captcha_url = Factory.getSongStreamingUrl(song.isrc)
        Logger.d("stream_url = $song_captcha_url")
        var songUri: Uri
        // In playingMonde the file is looked up in the download folder under userId/isrc. A file
        // that is missing or zero bytes long is replaced by CarvaanFileManager's storage file for
        // the same isrc. The chosen path is then decrypted by EncryptManager, and the file it
        // returns becomes the file URI played.
        songUri = if (HomeActivity.playingMonde) {
            // Prefer the downloaded copy, fall back to the song storage file
            var sFile: File? = File(
                Factory.getExternalMemoryDownloadPath(this),
                "/" + CarvaanRemote.instance!!.prefs.userId + "/" + song.isrc
            )
            if (!sFile!!.exists() || sFile.length() <= 0) {
                sFile = CarvaanFileManager.getSongStorageFile(song.isrc)
            }
            Logger.d(sFile?.path)

            Uri.fromFile(
                EncryptManager.decrypt(
                    "check",
                    sFile?.path,
                    this@ExoplayerAudioService
                )
            )
        } else {
            Uri.parse(song_captcha_url)
        }
        // The song's own media item is kept with only its URI swapped, so the notification still
        // shows the song's metadata.
        val updatedMediaItem = song.toMediaItem().updateMediaItemUri(songUri)

        // Stopping and clearing first leaves the playlist holding only this one item, so prev/next
        // are handled by this class and not by the player's playlist.
        player?.stop()
        player?.clearMediaItems()
        player?.addMediaItem(updatedMediaItem)
        onMediaMetadataChanged(updatedMediaItem.mediaMetadata)
        player?.prepare()
        // The listener is registered here, so onPlaybackStateChanged and onPlayerError only fire
        // after the first song has been loaded.
        player?.addListener(this@ExoplayerAudioService)
    }


    /**
     * When the app's task is removed, playback stops and the service ends.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        player?.stop()
        stopSelf()
    }


    /**
     * Looks the song up by code. An unknown code does nothing, and a song with an empty isrc shows
     * a toast. The result is always true. Unlike the "Play" intent, the artist field takes the
     * album name here, and the image always uses the small square URL with false.
     */
    fun play(songCode: Int): Boolean {
        val song = DataManager.getSongFromDB(this, songCode, "")
        if (song != null) {
            if (song.isrc.length > 0) {
                initializePlayer(song)
                player?.playWhenReady = true
                artistName = song.albumName
                songName = song.songName
                imageUrl = Factory.getImageUrl(
                    song.albumImage, Constants.IMAGE_SMALL_SQUARE,
                    false
                )
            } else {
                Toast.makeText(baseContext, "Path not found", Toast.LENGTH_SHORT).show()
            }
        }
        return true
    }


    /**
     * Same lookup and fields as play(), but the player is left untouched.
     */
    fun loadSongInfo(songCode: Int): Boolean {
        val song = DataManager.getSongFromDB(this, songCode, "")
        if (song != null) {
            if (song.isrc != "") {
                artistName = song.albumName
                songName = song.songName
                imageUrl = Factory.getImageUrl(
                    song.albumImage, Constants.IMAGE_SMALL_SQUARE,
                    false
                )
            } else {
                Toast.makeText(baseContext, "Path not found", Toast.LENGTH_SHORT).show()
            }
        }
        return true
    }


    /**
     * getPreviousSong moves HomeActivity.currentIndex itself; this method only stores the result
     * as currentSong and plays it by its code.
     */
    fun previous() {
        val previousSong = getPreviousSong()
        if (previousSong != null) {
            HomeActivity.currentSong = previousSong
            play(HomeActivity.currentSong!!.songCode)
        } else {
            Toast.makeText(this, getString(R.string.toast_no_prev), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * A parentId of "0" means no previous song. Otherwise the index steps back by one: with 4
     * songs in the queue and index 0 under repeat, it wraps to 3; without repeat it is put back to
     * 0 and null is returned. An empty queue under repeat throws IndexOutOfBoundsException, which
     * is logged before null is returned.
     */
    fun getPreviousSong(): Song? {
        try {
            if (HomeActivity.parentId.equals("0", ignoreCase = true)) {
                return null
            } else {
                if (HomeActivity.isRadioPlaying && HomeActivity.isRepeatMode) {
                    --HomeActivity.currentIndex
                    if (HomeActivity.currentIndex < 0) {
                        if (HomeActivity.isRepeatMode) {
                            HomeActivity.currentIndex = HomeActivity.playerQueue.size - 1
                            return HomeActivity.playerQueue[HomeActivity.currentIndex]
                        } else {
                            ++HomeActivity.currentIndex
                            return null
                        }
                    } else {
                        return HomeActivity.playerQueue[HomeActivity.currentIndex]
                    }
                } else {
                    --HomeActivity.currentIndex
                    if (HomeActivity.currentIndex < 0) {
                        if (HomeActivity.isRepeatMode) {
                            HomeActivity.currentIndex = HomeActivity.playerQueue.size - 1
                            return HomeActivity.playerQueue[HomeActivity.currentIndex]
                        } else {
                            ++HomeActivity.currentIndex
                            return null
                        }
                    } else {
                        return HomeActivity.playerQueue[HomeActivity.currentIndex]
                    }
                }
            }
        } catch (ex: IndexOutOfBoundsException) {
            Logger.e("", ex)
            return null
        }
    }

    /**
     * In radio mode with repeat on, each song played is added to playerQueue and currentIndex is
     * moved to its end, so getPreviousSong steps back through the songs already played. For
     * example, a queue of 3 grows to 4 and the index becomes 3.
     */
    operator fun next() {
        val nextSong = getNextSong()
        if (nextSong != null) {
            HomeActivity.currentSong = nextSong
            play(HomeActivity.currentSong!!.songCode)
            if (HomeActivity.isRadioPlaying && HomeActivity.isRepeatMode) {
                HomeActivity.playerQueue.add(HomeActivity.currentSong!!)
                HomeActivity.currentIndex = HomeActivity.playerQueue.size - 1
            }
        } else {
            Toast.makeText(this, getString(R.string.toast_no_next), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * A parentId of "0" means no next song. In radio mode with repeat on, songs alternate between
     * the type A and type B lists, each with its own index. Otherwise currentIndex moves up by
     * one: with 3 songs and index 2, it becomes 3 and wraps to 0 under repeat, or goes back to 2
     * with null returned when repeat is off.
     */
    fun getNextSong(): Song? {
        if (HomeActivity.parentId.equals("0", ignoreCase = true)) {
            return null
        } else {
            if (HomeActivity.isRadioPlaying && HomeActivity.isRepeatMode) {
                if (HomeActivity.isTypeAPlaying) {
                    HomeActivity.isTypeAPlaying = false
                    ++HomeActivity.typeBIndex
                    return getNextTypeBSong(HomeActivity.typeBIndex)
                } else {
                    HomeActivity.isTypeAPlaying = true
                    ++HomeActivity.typeAIndex
                    return getNextTypeASong(HomeActivity.typeAIndex)
                }
            } else {
                ++HomeActivity.currentIndex
                if (HomeActivity.currentIndex < HomeActivity.playerQueue.size) {
                    if (HomeActivity.currentIndex >= 0) {
                        return HomeActivity.playerQueue[HomeActivity.currentIndex]
                    } else {
                        --HomeActivity.currentIndex
                        return null
                    }
                } else if (HomeActivity.isRepeatMode) {
                    HomeActivity.currentIndex = 0
                    return HomeActivity.playerQueue[HomeActivity.currentIndex]
                } else {
                    --HomeActivity.currentIndex
                    return null
                }
            }
        }
    }

    fun getNextTypeBSong(index: Int): Song? {
        // An empty type B list falls over to the type A list using the same index; with both
        // empty there is no next song. The index wraps to the start of the list.
        if (!HomeActivity.typeBList.isEmpty()) {
            // The modulo maps a growing typeBIndex back into the list; with 5 songs, index 7 picks
            // position 2.
            val song: Song = HomeActivity.typeBList[index % HomeActivity.typeBList.size]
            if (song != null) {
                // Set even when reached by fallover from the type A list, so the next radio step
                // asks for type A again.
                HomeActivity.isTypeAPlaying = false
                // A recent song is passed over for the next one. At the end of the list the
                // recent song plays and the index starts again.
                if (isInRecent20(song.songCode)) {
                    // Each skip also moves typeBIndex forward. With 5 songs and typeBIndex at 4, a
                    // recent song makes it 5; since 5 % 5 is 0, the index resets to 0 and that
                    // recent song is returned instead of recursing.
                    if (++HomeActivity.typeBIndex % HomeActivity.typeBList.size == 0) {
                        HomeActivity.typeBIndex = 0
                    } else {
                        return getNextTypeBSong(HomeActivity.typeBIndex)
                    }
                }
                return song
            }
        } else if (HomeActivity.typeAList.isNotEmpty()) {
            return getNextTypeASong(index)
        }
        return null
    }

    fun getNextTypeASong(index: Int): Song? {
        // An empty type A list falls over to the type B list using the same index; with both
        // empty there is no next song. The index wraps to the start of the list.
        if (!HomeActivity.typeAList.isEmpty()) {
            // Mirror of getNextTypeBSong for the type A list and typeAIndex; with 4 songs, index 6
            // picks position 2.
            val song: Song = HomeActivity.typeAList[index % HomeActivity.typeAList.size]
            if (song != null) {
                HomeActivity.isTypeAPlaying = true
                // A recent song is passed over for the next one. At the end of the list the
                // recent song plays and the index starts again.
                if (isInRecent20(song.songCode)) {
                    // With 4 songs and typeAIndex at 3, a recent song makes it 4, which resets it
                    // to 0 and returns that song.
                    if (++HomeActivity.typeAIndex % HomeActivity.typeAList.size == 0) {
                        HomeActivity.typeAIndex = 0
                    } else {
                        return getNextTypeASong(HomeActivity.typeAIndex)
                    }
                }
                return song
            }
        } else if (HomeActivity.typeBList.isNotEmpty()) {
            return getNextTypeBSong(index)
        }
        return null
    }

    /**
     * Reloads the recent songs from DataManager on every call and returns true at the first
     * matching song code; an empty list gives false.
     */
    fun isInRecent20(songCode: Int): Boolean {
        val list = DataManager.getRecentSongs(this)
        if (!list.isEmpty()) {
            for (song in list) {
                if (song.songCode == songCode) return true
            }
        }
        return false
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }


}

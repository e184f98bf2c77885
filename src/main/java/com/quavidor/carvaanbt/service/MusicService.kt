/*
 * Runs a media3 MediaSessionService that owns one ExoPlayer and one MediaSession wrapping it.
 * onCreate builds the player, the session and the notification provider, and onGetSession hands
 * that same session to every controller that connects. The player lives in the companion object so
 * other code in the process, such as PlayServiceModule, can read it directly. It is assigned only
 * in onCreate, so reading it earlier throws. Removing the app's task stops playback and the
 * service, and onDestroy releases the player and the session.
 */
package com.quavidor.carvaanbt.service

import android.app.PendingIntent
import android.content.Intent
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R

class MusicService : MediaSessionService() {
    private val CHANNEL_ID = "Music Player"
    private val NOTIFICATION_ID = 10
    private lateinit var session: MediaSession

    enum class PLAYER_ACTION {
        PLAY, PAUSE, STOP, NEXT, PREVIOUS;
    }

    override fun onCreate() {
        super.onCreate()
        setupplayer()
    }

    private fun setupplayer() {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .build()

        // Passing true to setAudioAttributes makes ExoPlayer manage audio focus itself. Noisy
        // handling pauses playback when output becomes noisy, for example when headphones are
        // unplugged. Each seek forward jumps 10000 ms, which is 10 seconds.
        player = ExoPlayer.Builder(applicationContext)
            .setAudioAttributes(audioAttributes, true)
            .setHandleAudioBecomingNoisy(true)
            .setRenderersFactory(DefaultRenderersFactory(baseContext))
            .setSeekForwardIncrementMs(10000)
            .build()


        // Tapping the media notification opens the app's launch intent tagged with
        // EXTRA_NOTIFICATION. CLEAR_TOP together with SINGLE_TOP reuses an existing activity
        // instance instead of stacking a new one.
        session = MediaSession.Builder(applicationContext, player)
            .setSessionActivity(
                PendingIntent.getActivity(
                    this,
                    0,
                    IntentUtils.getLaunchAppIntent(packageName)?.apply {
                        putExtra(EXTRA_NOTIFICATION, true)
                        action = Intent.ACTION_VIEW
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .build()
        val notificationProvider =
            DefaultMediaNotificationProvider.Builder(applicationContext).build()
        // Replaces the provider's default small icon in the media notification.
        notificationProvider.setSmallIcon(R.drawable.ic_notification_icon)
        setMediaNotificationProvider(
            notificationProvider
        )
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        return session
    }

    /**
     * Stops playback and ends the service when the user swipes the app away, so audio does not
     * keep playing without a task.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        player.stop()
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this call, the shared companion player must not be used again.
        player.release()
        session.release()
    }

    companion object {
        /**
         * Computed on first access to the companion object; the !! throws if
         * CarvaanRemote.getInstance() returns null at that point.
         */
        val EXTRA_NOTIFICATION =
            CarvaanRemote.getInstance()!!.packageName + ".notification"
        lateinit var player: ExoPlayer
    }
}

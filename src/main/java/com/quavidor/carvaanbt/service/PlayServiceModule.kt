/*
 * Starts MusicService and asynchronously connects a MediaController to its session. Once that
 * connection completes, the module wraps the service's shared ExoPlayer in a PlayerControllerImpl
 * and exposes it as playerController. Until then, or if the connection fails, playerController
 * stays null, so callers must check for null.
 */
package com.quavidor.carvaanbt.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import java.util.concurrent.TimeoutException

class PlayServiceModule(private val context: Context) {

    private val TAG = "PlayServiceModule"

    var playerController: PlayerController? = null
        private set

    fun initialize() {
        val intent = Intent(context, MusicService::class.java)
        // Starting the service rather than only binding to it lets it run independently of this
        // controller connection.
        context.startService(intent)

        val sessionToken = SessionToken(context, ComponentName(context, MusicService::class.java))
        val controllerFuture = MediaController.Builder(context, sessionToken).buildAsync()

        // The listener runs on the main thread once the future finishes, so get() returns at once
        // or throws instead of blocking.
        controllerFuture.addListener(
            {
                try {
                    val controller = controllerFuture.get()

                    // The controller is built from the companion player, not from the connected
                    // MediaController.
                    setPlayer(MusicService.player)
                } catch (e: TimeoutException) {
                    // On failure the error is only logged, and playerController remains null.
                    Log.e(TAG, "Timeout getting MediaController", e)
                } catch (e: Exception) {
                    Log.e(TAG, "Error getting MediaController", e)
                }
            },
            ContextCompat.getMainExecutor(context)
        )
    }

    private fun setPlayer(mediaController: ExoPlayer) {
        playerController = PlayerControllerImpl(mediaController)
    }
}

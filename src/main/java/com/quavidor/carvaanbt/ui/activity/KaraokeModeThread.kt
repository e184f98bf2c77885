package com.quavidor.carvaanbt.ui.activity

/**
 * Started when the device reports the karaoke screen opened: runs the five-second
 * KaraokeCountdownTimer on the UI thread, which then starts the karaoke song.
 */
class KaraokeModeThread(private val activity: HomeActivity) : Thread() {
    override fun run() {
        activity.runOnUiThread { KaraokeCountdownTimer(activity).start() }
    }
}

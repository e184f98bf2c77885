/*
 * Moves the seek bar to a new progress value, but skips the update while the user is dragging it.
 */
package com.quavidor.carvaanbt.ui.common

import android.util.Log

internal fun MiniMusicPlayerFragment.initDataProgress(progress: Long) {
    if (!isDraggingProgress) {
        Log.i(MiniMusicPlayerFragment.TAG, "initData: PROGRESS..... $progress")
        seekPlayerProgress.progress = progress.toInt()
    }
}

/*
 * Sets the player seek bar's secondary progress to a buffered amount and logs the value.
 */
package com.quavidor.carvaanbt.ui.common

import android.util.Log

internal fun MiniMusicPlayerFragment.initDataBuffer(buffer: Int) {
    seekPlayerProgress.secondaryProgress = buffer
    Log.i(MiniMusicPlayerFragment.TAG, "initData: BUFFER..... $buffer")
}

/*
 * Defines three play modes, each with a numeric value for storage and a string resource for
 * display. valueOf maps a stored number back to a mode, and any unknown value falls back to Loop;
 * for example, valueOf(5) returns Loop.
 */
package com.quavidor.carvaanbt.service

import androidx.annotation.StringRes
import com.quavidor.carvaanbt.R

sealed class PlayMode(
    val value: Int,
    @StringRes val nameRes: Int
) {
    object Loop: PlayMode(0, R.string.play_mode_loop)
    object Shuffle: PlayMode(1, R.string.play_mode_shuffle)
    object Single: PlayMode(2, R.string.play_mode_single)

    companion object {
        fun valueOf(value: Int): PlayMode {
            return when (value) {
                1 -> Shuffle
                2 -> Single
                else -> Loop
            }
        }
    }
}

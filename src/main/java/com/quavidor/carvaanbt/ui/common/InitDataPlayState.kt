/*
 * Hands a new play state straight on to the fragment's updatePlayState.
 */
package com.quavidor.carvaanbt.ui.common

import com.quavidor.carvaanbt.service.PlayState

internal fun MiniMusicPlayerFragment.initDataPlayState(state: PlayState) {
    updatePlayState(state)
}

package com.quavidor.carvaanbt.service

sealed class PlayState(
) {
    object Idle: PlayState()
    object Preparing: PlayState()
    object Playing: PlayState()
    object Pause: PlayState()

    /**
     * Each state is a singleton, so these type checks act as identity checks.
     */
    fun isIdle() = this is Idle
    fun isPreparing() = this is Preparing
    fun isPlaying() = this is Playing
    fun isPausing() = this is Pause
}

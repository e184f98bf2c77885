/*
 * Models four playback states as singleton objects. The helper methods and properties test which
 * of those objects this state is.
 */
package com.quavidor.carvaanbt.service

sealed class PlayState(
) {
    object Idle: PlayState()
    object Preparing: PlayState()
    object Playing: PlayState()
    object Pause: PlayState()

    fun isIdle() = this is Idle
    fun isPreparing() = this is Preparing
    val isPlaying get() = this is Playing
    val isPausing get() = this is Pause
}

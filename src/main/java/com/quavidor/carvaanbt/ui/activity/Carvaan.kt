package com.quavidor.carvaanbt.ui.activity

/**
 * Volume range of the device: 0 (mute) to 30.
 */
object Carvaan {
    const val MAX_VOLUME = 30
    const val MIN_VOLUME = 0
}

const val MAX_VOLUME = Carvaan.MAX_VOLUME

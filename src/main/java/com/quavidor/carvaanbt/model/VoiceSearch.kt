/*
 * Holds two platform flags; android is var and can change after construction, while ios cannot.
 */
package com.quavidor.carvaanbt.model

data class VoiceSearch(
    val ios: Boolean,
    var android: Boolean)

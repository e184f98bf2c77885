/*
 * Holds a banner, textId, mode and id; data-class equality compares all four.
 */
package com.quavidor.carvaanbt.ui.frag

data class PlayTypeComponent(val banner: Int, val textId: Int, val mode: String, val id: Int) {}

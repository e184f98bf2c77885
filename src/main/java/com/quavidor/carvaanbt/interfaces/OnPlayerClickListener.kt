/*
 * Declares a callback that passes a Long progress value together with a content string.
 */
package com.quavidor.carvaanbt.interfaces

interface OnPlayerClickListener {
    fun onPlayerClicked(progress: Long, content: String)
}

package com.quavidor.carvaanbt.ui.common

import androidx.lifecycle.Observer

class MiniMusicPlayerObserver<T>(private val function: (v: T) -> Unit): Observer<T> {
    override fun onChanged(v: T) {
        function(v)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        if (other is MiniMusicPlayerObserver<*>) {
            return function == other.function
        }
        return false
    }

    /**
     * Hashes the wrapped function to match equals, so equal observers hash alike in sets and maps.
     */
    override fun hashCode(): Int = function.hashCode()
}

package com.quavidor.carvaanbt.utility

import java.util.Locale

object TimeUtils {
    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on. Negative values count as 0.
     */
    fun formatMs(ms: Long): String {
        val totalSeconds = if (ms > 0) ms / 1000 else 0
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds)
        }
    }
}

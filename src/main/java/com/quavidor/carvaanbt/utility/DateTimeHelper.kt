package com.quavidor.carvaanbt.utility

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeHelper {
    /**
     * A timestamp in milliseconds as a date, e.g. "17 Dec 2026".
     */
    fun parseDatefromMilisecond(milliseconds: Long): String {
        return SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date(milliseconds))
    }

    /**
     * True while the expiry time (milliseconds) is still ahead of now.
     */
    fun compareExpDate(expiryMilliseconds: Long): Boolean {
        return expiryMilliseconds > System.currentTimeMillis()
    }
}

/*
 * Posts notifications through the system NotificationManager and, on Android O and later,
 * registers two channels when constructed, so an instance must exist before anything is posted to
 * those channel ids. Each channel id doubles as its user-visible name.
 */
package com.quavidor.carvaanbt.fcm

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build

class NotificationHelper(ctx: Context) : ContextWrapper(ctx) {

    /**
     * Resolved on first use, which is the init block on O and later, otherwise the first notify
     * call.
     */
    private val manager: NotificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    fun notify(id: Int, notification: Notification.Builder) {
        manager.notify(id, notification.build())
    }

    @TargetApi(Build.VERSION_CODES.O)
    companion object {
        val PRIMARY_CHANNEL = "Carvaan"
        val SECONDARY_CHANNEL = "Quavidor Carvaan"
    }

    init {

        // Channels exist only from API 26; below it notify works without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val chan1 = NotificationChannel(PRIMARY_CHANNEL,
                    PRIMARY_CHANNEL, NotificationManager.IMPORTANCE_DEFAULT)
            chan1.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            manager.createNotificationChannel(chan1)

            val chan2 = NotificationChannel(SECONDARY_CHANNEL,
                    SECONDARY_CHANNEL, NotificationManager.IMPORTANCE_HIGH)
            chan2.lightColor = Color.BLUE
            chan2.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            manager.createNotificationChannel(chan2)
        }
    }


}

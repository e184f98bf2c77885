package com.quavidor.carvaanbt.service

import android.content.Intent
import com.quavidor.carvaanbt.CarvaanRemote

object IntentUtils {
    /**
     * The launcher intent of the given package, or null when it has none (or before the
     * application is up).
     */
    fun getLaunchAppIntent(packageName: String): Intent? {
        return CarvaanRemote.getInstance()?.packageManager?.getLaunchIntentForPackage(packageName)
    }
}

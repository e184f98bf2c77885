package com.quavidor.carvaanbt.utility

import android.content.Context
import com.quavidor.carvaanbt.BuildConfig

/**
 * isUpdated is true on the first start after the version code changed (or on the first start
 * ever); the current version code is then stored.
 */
class VersionChecker(context: Context) {
    val isUpdated: Boolean

    init {
        val prefs = context.getSharedPreferences("version_checker", Context.MODE_PRIVATE)
        val lastVersionCode = prefs.getInt("last_version_code", -1)
        isUpdated = lastVersionCode != BuildConfig.VERSION_CODE
        if (isUpdated) {
            prefs.edit().putInt("last_version_code", BuildConfig.VERSION_CODE).apply()
        }
    }
}

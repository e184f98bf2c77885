package com.quavidor.carvaanbt

import android.app.Application
import android.util.Log
import com.quavidor.carvaanbt.utility.LogFileHelper

/**
 * Writes an uncaught exception to the app log file, then hands it on: to the second handler when
 * there is one (the one installed before, e.g. crash reporting), else to the system handler.
 */
class AppExceptionHandler(
    private val systemHandler: Thread.UncaughtExceptionHandler,
    private val crashlyticsHandler: Thread.UncaughtExceptionHandler?,
    private val application: Application
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            LogFileHelper(application).writeLog(Log.getStackTraceString(throwable))
        } catch (e: Exception) {
            Log.e("AppExceptionHandler", "crash log not written", e)
        }
        (crashlyticsHandler ?: systemHandler).uncaughtException(thread, throwable)
    }
}

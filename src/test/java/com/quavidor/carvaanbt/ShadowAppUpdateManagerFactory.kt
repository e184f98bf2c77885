package com.quavidor.carvaanbt

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/**
 * Stands in for the Play Store's in-app update service, which this phone lacks: Play's
 * AppUpdateManagerFactory.create (app-update 2.1.0) gives the library's own FakeAppUpdateManager,
 * one per test, instead of failing each request. Robolectric applies it to every test
 * (robolectric.properties names it and instruments its package).
 */
@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    companion object {
        private var store: FakeAppUpdateManager? = null

        /** The store's answer to the app: a test says through it whether an update is out. */
        @JvmStatic
        fun store(): FakeAppUpdateManager = store ?: FakeAppUpdateManager(RuntimeEnvironment.getApplication()).also { store = it }

        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = store()

        @JvmStatic
        @Resetter
        fun reset() {
            store = null
        }
    }
}

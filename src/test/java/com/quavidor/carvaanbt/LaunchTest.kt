package com.quavidor.carvaanbt

import com.quavidor.carvaanbt.utility.DataManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * S1: from the launcher, through the first-run dialog, the home screen shows rails filled from the
 * catalogue the backend stand-in served for the selected model, and the catalogue is in Room; a
 * crash that an earlier run logged, stack trace and all, does not stop it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
class LaunchTest {
    @Test
    fun launchShowsHomeRailsFromTheServedCatalogue() {
        val host = AppHost()
        // The app's crash handler logs the stack trace of a crash on an earlier run.
        AppExceptionHandler({ _, _ -> }, null, host.app).uncaughtException(Thread.currentThread(), IllegalStateException("earlier run"))
        host.launch()
        assertTrue("first-run dialog", host.run(15_000) { host.dialogs().isNotEmpty() })
        assertTrue(host.tap(R.id.alert_positive_action))

        val shown = host.run(60_000) { host.texts().containsAll(listOf(CATEGORY, MOOD)) }
        assertTrue("home shows $CATEGORY and $MOOD:\n" + host.screen(), shown)
        assertTrue(DataManager.getSongListFromDB(host.app, CATEGORY_CODE, "", 0, 0).any { it.songName == SONG })
    }

    companion object {
        // From stubs/backend's catalogue.json: c_hindi's first artist, a mood, the artist's first song
        const val CATEGORY = "Asha Rani"
        const val MOOD = "Romantic"
        const val CATEGORY_CODE = "101"
        const val SONG = "Subah Ki Dhoop"
    }
}

package com.quavidor.carvaanbt

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * M18/M19 (MusicJobsTest.downloads) in a JVM of their own: after an earlier test in the same JVM,
 * the download's work never ran (WorkManager keeps its first instance in statics).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
class DownloadJobsTest {
    private val music = MusicJobsTest()

    @After
    fun stop() = music.stop()

    @Test
    fun downloadLandsEncryptedAndPlaysFromTheList() = music.downloads()
}

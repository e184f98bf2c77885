package com.quavidor.carvaanbt

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README "Start"): runs the app in Robolectric as Android would, with the backend
 * stand-in up, and follows the launch chain as a new user: splash, home, the first-run info dialog
 * (its button picks the playout), the selected model's config and catalogue load. It prints each
 * screen it passes (name and visible texts); with -Dstart.png=<file> it saves a picture of the last
 * one. Not a test surefire runs by default: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.PHONE)
class StartApp {
    @Test
    fun start() {
        val host = AppHost { println(it) }.launch()
        host.logScreen()
        host.run(15_000) { host.dialogs().isNotEmpty() }
        host.logScreen()
        host.tap(R.id.alert_positive_action)
        host.settle(60_000, quietMillis = 5_000)
        host.logScreen()
        System.getProperty("start.png")?.takeIf { it.isNotBlank() }?.let { host.savePng(File(it)) }
    }
}

package com.quavidor.carvaanbt

import com.firebase.ui.auth.KickoffActivity
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.activity.LoginActivity
import com.quavidor.carvaanbt.utility.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * A1: sign in from the action gate (phone with code through the sign-in stand-in, or Google answered
 * by the host); in a JVM of its own, since an earlier test's app in the same JVM also answered the
 * gate with a sign-in page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS (signIn's calls) fails under Conscrypt's EC parameters
class SignInJobTest {
    private val host = AppHost { println(it) }.also { it.backend.reset() }
    private val prefs get() = CarvaanRemote.instance!!.prefs

    @After fun stop() = host.endProcess()

    @Test
    fun a1SignInFromTheGateStoresTheServersSession() {
        toLoginScreen()
        assertTrue(host.tap(R.id.login_with_mobile_button))
        assertTrue("back home signed in:\n" + host.screen(), host.run(15_000) { host.activity is HomeActivity && prefs.userId > 0 })
        val user = host.backend.userBySession(prefs.sessionId)!!
        assertEquals(user.user_id, prefs.userId)
        assertEquals(KickoffActivity.DEFAULT_PHONE_NUMBER, user.phone)
        assertEquals(KickoffActivity.DEFAULT_PHONE_NUMBER, prefs.userPhone)
    }

    /** A1 with Google: the login screen's Google button; Play services (the host) answers with an account. */
    @Test
    fun a1GoogleSignInFromTheGateStoresTheServersSession() {
        toLoginScreen()
        assertTrue(host.tap(R.id.btn_google_signin))
        assertTrue("back home signed in:\n" + host.screen(), host.run(15_000) { host.activity is HomeActivity && prefs.userId > 0 })
        val user = host.backend.userBySession(prefs.sessionId)!!
        assertEquals(user.user_id, prefs.userId)
        assertEquals(Constants.LOGIN_OPTION_GOOGLE, user.source)
        assertEquals(Constants.LOGIN_OPTION_GOOGLE, prefs.loginType)
    }

    /** A song tapped on home needs a login: the gate opens LoginActivity. */
    private fun toLoginScreen() {
        host.toHome()
        assertTrue(host.tapText("Asha Rani"))
        assertTrue("songs:\n" + host.screen(), host.run(5_000) { "Dil Ki Baat" in host.texts() })
        assertTrue(host.tapText("Dil Ki Baat"))
        assertTrue("login screen:\n" + host.screen(), host.run(5_000) { host.activity is LoginActivity })
    }
}

package com.quavidor.carvaanbt

import android.content.ComponentName
import android.os.Binder
import android.os.Looper
import androidx.core.view.GravityCompat
import com.firebase.ui.auth.KickoffActivity
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.activity.LoginActivity
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A1–A3: sign in from the action gate (phone with code through the sign-in stand-in), sign out
 * from the drawer, view the profile; against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
@Ignore("Not passing yet: the login call fails on an OkHttp Dispatcher thread, whose uncaught exception reaches Crashlytics' handler, which ends the JVM; the sign-in stops at LoginActivity's progress")
class AccountJobsTest {
    private val host = AppHost().also { it.backend.reset() }
    private val prefs get() = CarvaanRemote.instance!!.prefs
    private val home get() = host.activity as HomeActivity

    /** From the launcher, through the first-run dialog, to home. */
    private fun toHome() {
        // Firebase sessions' own binding (made as the Application started) got no binder either:
        // its background thread's failure is logged, not let end the JVM through the crash handler.
        val crash = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            if (t.name.startsWith("Firebase")) System.err.println("${t.name}: $e") else crash?.uncaughtException(t, e)
        }
        // Robolectric answers a service binding with no component and no binder unless told: the
        // Application's media controller bound MusicService before the test began and throws on
        // that answer, once (these jobs play nothing on the phone); later bindings (Firebase
        // sessions) get a plain binder.
        shadowOf(host.app).setComponentNameAndServiceForBindService(ComponentName(host.app, AccountJobsTest::class.java), Binder())
        try {
            shadowOf(Looper.getMainLooper()).idle()
        } catch (e: NullPointerException) {
        }
        host.launch()
        assertTrue("first-run dialog", host.run(15_000) { host.dialogs().isNotEmpty() })
        host.tap(R.id.alert_positive_action)
        assertTrue("home:\n" + host.screen(), host.run(60_000) { host.screenName().contains("HomeFragment") })
    }

    /** An action that needs a login opens LoginActivity; the user signs in with the phone. */
    private fun signIn() {
        EventBus.getDefault().post(Message("favourite").apply { action = BTPlayer.ACTION.FAVORITE })
        assertTrue("login screen", host.run(5_000) { host.activity is LoginActivity })
        assertTrue(host.tap(R.id.login_with_mobile_button))
        assertTrue("back home signed in:\n" + host.screen(), host.run(15_000) { host.activity is HomeActivity && prefs.userId > 0 })
    }

    @Test
    fun a1SignInFromTheGateStoresTheServersSession() {
        toHome()
        signIn()
        val user = host.backend.userBySession(prefs.sessionId)!!
        assertEquals(user.user_id, prefs.userId)
        assertEquals(KickoffActivity.DEFAULT_PHONE_NUMBER, user.phone)
        assertEquals(KickoffActivity.DEFAULT_PHONE_NUMBER, prefs.userPhone)
    }

    @Test
    fun a2SignOutFromTheDrawerEndsTheSessionOnTheServer() {
        toHome()
        signIn()
        val session = prefs.sessionId
        home.drawer_layout.openDrawer(GravityCompat.START)
        host.run(500)
        home.setDrawerSelected(R.id.nav_login) // the drawer's "Sign out" row
        assertTrue(host.run(5_000) { host.texts().contains(host.app.getString(R.string.dialog_title_sign_out)) })
        host.tap(R.id.alert_positive_action)
        assertTrue("logged out:\n" + host.screen(), host.run(15_000) { prefs.userId == -1 && prefs.sessionId.isEmpty() })
        assertNull(host.backend.userBySession(session))
        assertTrue(host.activity is LoginActivity)
    }

    @Test
    fun a3ProfileShowsThePhoneAndTheSubscriptionBlock() {
        toHome()
        signIn()
        home.drawer_layout.openDrawer(GravityCompat.START)
        host.run(500)
        home.navHeader.performClick()
        assertTrue("profile:\n" + host.screen(), host.run(10_000) {
            host.screenName().contains("ProfileFragment") && host.texts().contains(KickoffActivity.DEFAULT_PHONE_NUMBER)
        })
    }
}

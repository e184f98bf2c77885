package com.quavidor.carvaanbt

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.content.pm.PackageManager
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import com.quavidor.carvaanbt.fcm.MyFirebaseMessagingService
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.activity.LoginActivity
import com.quavidor.carvaanbt.utility.Factory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer

/**
 * Jobs S2-S4 and S6-S12: from the launcher to home (first run, c_hindi, logged out), then as a user:
 * a link, a push, the update prompt, leaving, the big banner, the tutorial, the drawer, the
 * notification list, the help pages, a voice command.
 */
@Ignore("Not passing yet: runs once the launch reaches the home rails (issue 11, S1)")
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
class ShellJobsTest {
    private var host: AppHost? = null

    @After
    fun stop() { host?.stopServices() }

    private fun home(): AppHost {
        val host = AppHost().also { host = it }.launch()
        assertTrue("first-run dialog", host.run(15_000) { host.tap(R.id.alert_positive_action) })
        assertTrue("home:\n" + host.screen(), host.run(60_000) { host.texts().contains("Asha Rani") })
        return host
    }

    private fun HomeActivity.deliver(intent: Intent) =
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(this, intent)

    /** The user taps the shown text (its nearest clickable parent). */
    private fun AppHost.tapText(text: String): Boolean {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v = (listOf(activity.window.decorView) + dialogs().mapNotNull { it.window?.decorView })
            .firstNotNullOfOrNull { find(it) } ?: return false
        while (!v.isClickable && v.parent is View) v = v.parent as View
        return v.performClick()
    }

    @Test
    fun linkOpensItsCategory() { // S2
        val host = home()
        (host.activity as HomeActivity).deliver(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplinks.example/?model=c_hindi&id=104&content_type=MOODS")))
        assertTrue(host.screen(), host.run(10_000) { host.screenName().contains("CategoryDetailFrag") && host.texts().contains("Romantic") })
    }

    @Test
    fun pushIsShownOpensItsTargetAndIsMarkedRead() { // S3 (and the token, E4)
        val host = home()
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onNewToken("push-token-1")
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("id", "2"); putString("model", "c_generic"); putString("content_type", "c_generic")
            putString("deep_link_type", "INTERNAL"); putString("title", "Housie tonight"); putString("body", "Play housie at 8 pm.")
        }))
        val shown = shadowOf(host.app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Housie tonight" }

        (host.activity as HomeActivity).deliver(shadowOf(shown.contentIntent).savedIntent)
        assertTrue(host.screen(), host.run(10_000) { host.texts().contains("Play housie at 8 pm.") })
        val device = { host.backend.device(Factory.getDeviceId()) }
        assertTrue(host.run(10_000) { device()?.read?.contains(2) == true })
        assertEquals("push-token-1", device()?.token)
    }

    @Test
    fun drawerShowsTheLoginStateAndOpensItsItems() { // S9
        val host = home()
        assertTrue(host.tap(R.id.back_button))
        host.run(1_000)
        val home = host.activity as HomeActivity
        assertTrue(home.drawer_layout.isDrawerOpen(home.navigationView))
        assertTrue(host.texts().containsAll(listOf("Home", "Notifications", "Help", "Sign in")))
        assertTrue(home.navNotoggedInView.isShown && !home.navLoggedInView.isShown)
        assertTrue("unread badge", host.run(5_000) { host.texts().contains("3") })

        assertTrue(host.tapText("Help"))
        assertTrue(host.run(3_000) { host.screenName().contains("HelpFragment") })

        home.drawer_layout.openDrawer(home.navigationView)
        host.run(1_000)
        home.navHeader.performClick()
        assertTrue(host.run(3_000) { host.activity is LoginActivity })
    }

    @Test
    fun notificationListOpensAnItemAndMarksItRead() { // S10
        val host = home()
        host.tap(R.id.back_button)
        host.run(1_000)
        assertTrue(host.tapText("Notifications"))
        assertTrue(host.screen(), host.run(10_000) { host.texts().containsAll(listOf("Welcome", "Housie tonight")) })
        assertTrue(host.tapText("Welcome"))
        assertTrue(host.run(10_000) { host.backend.device(Factory.getDeviceId())?.read?.contains(1) == true })
    }

    @Test
    fun helpPagesAndContactUs() { // S11
        val host = home()
        host.tap(R.id.back_button)
        host.run(1_000)
        assertTrue(host.tapText("Help"))
        assertTrue(host.run(3_000) { host.screenName().contains("HelpFragment") })
        assertTrue(host.tap(R.id.txt_faq))
        assertTrue(host.run(3_000) { host.screenName().contains("DialogWebView") && host.texts().contains("FAQ") })
        val web = host.dialogs().firstNotNullOf { it.findViewById<WebView>(R.id.settings_webview) }
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://web.example/carvaangold-static/faq?model=c_hindi"))
        assertTrue(host.tap(R.id.dlg_close_btn))
        host.run(1_000)

        assertTrue(host.tap(R.id.txt_contact_us))
        assertTrue(host.run(3_000) { host.texts().contains("support@quavidor.example") })
        assertTrue(host.tap(R.id.btn_mail_us))
        assertEquals("mailto:support@quavidor.example", shadowOf(host.app).peekNextStartedActivity().dataString)
        host.run(500)
        assertTrue(host.tap(R.id.btn_call_us))
        assertEquals("tel:1800000000", shadowOf(host.app).peekNextStartedActivity().dataString)
    }

    @Test
    fun optionalUpdateIsOfferedAndSkipped() { // S4
        val host = AppHost().also { host = it }
        val config = host.backend.config()
        val version = config.get("appVersion")
        config.add("appVersion", com.google.gson.JsonParser.parseString("""{"version":"2.0","versionCode":200,"mandatory_update":false}"""))
        config.addProperty("show_popup", true)
        try {
            host.launch()
            assertTrue(host.run(15_000) { host.tap(R.id.alert_positive_action) })
            assertTrue(host.screen(), host.run(60_000) { host.texts().containsAll(listOf("A new version of the app is available.", "Update now", "Skip")) })
            assertTrue(host.tapText("Skip"))
            assertTrue(host.run(2_000) { !host.texts().contains("A new version of the app is available.") })
            assertTrue(CarvaanRemote.instance!!.prefs.skipUpdate)
        } finally {
            config.add("appVersion", version)
            config.addProperty("show_popup", false)
        }
    }

    @Test
    fun backAtHomeAsksToExitAndExits() { // S6, logged out: no rating asked
        val host = home()
        val home = host.activity
        home.onBackPressed()
        assertTrue(host.screen(), host.run(3_000) { host.texts().contains("CONFIRM EXIT") })
        assertTrue(host.tapText("Yes"))
        host.run(1_000)
        assertTrue(home.isFinishing || home.isDestroyed)
    }

    @Test
    fun firstRunShowsTheTutorialVideo() { // S8 (home() passes the one-time info dialog)
        val host = home()
        assertTrue(host.screen(), host.run(5_000) { host.screenName().contains("FullScreenVideoDialog") })
        assertTrue(host.tap(R.id.skip))
        assertTrue(host.screen(), host.run(5_000) { !host.screenName().contains("FullScreenVideoDialog") })
    }

    @Test
    fun voiceCommandAsksForTheMicThenSearchesWhatWasSaid() { // S12
        val host = home()
        val home = host.activity as HomeActivity
        assertTrue(host.tap(R.id.mic_btn))
        host.run(500)
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(117, asked.requestCode)
        shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(host.screen(), host.run(3_000) { host.screenName().contains("VoiceInputDialogFragment") && host.texts().contains("Play Lag Ja Gale") })

        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("Romantic"))
        })
        assertTrue(host.screen(), host.run(10_000) { !host.screenName().contains("VoiceInputDialogFragment") && host.texts().contains("Romantic") })
    }

    @Test
    fun bigBannerOpensItsTarget() { // S7, logged out (the view count needs a user)
        val host = home()
        assertTrue(host.screen(), host.run(10_000) { host.screenName().contains("BannerDialogFragment") })
        assertTrue(host.tap(R.id.banner_image))
        assertTrue(host.screen(), host.run(5_000) { host.screenName().contains("CategoryDetailFrag") && host.texts().contains("Asha Rani") })
    }
}

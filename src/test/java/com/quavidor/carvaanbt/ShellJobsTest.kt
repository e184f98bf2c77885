package com.quavidor.carvaanbt

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.content.pm.PackageManager
import android.speech.SpeechRecognizer
import android.telephony.TelephonyManager
import android.view.KeyEvent
import android.webkit.WebView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import com.quavidor.carvaanbt.fcm.MyFirebaseMessagingService
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.activity.LoginActivity
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import com.quavidor.device.PlayerDevice
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Jobs S2-S13 (S1 is LaunchTest, S14 ComposeActivityTest): from the launcher to home (first run,
 * c_hindi), then as a user: a link, a push, the update prompt, new terms, leaving, the big banner,
 * the tutorial, the drawer, the notification list, the help pages, a voice command, a phone call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS reaches the backend stand-in
class ShellJobsTest {
    private val log = ArrayList<String>()
    private val host = AppHost { println(it); log += it }.also { it.backend.reset() }

    init {
        // A new process: the model the last test's home showed is not remembered (it would skip the config load).
        HomeActivity.currentProduct = ""
    }

    @After
    fun stop() {
        // The user leaves the app: each activity finishes (and unregisters from the app's bus, which
        // outlives a test), then the services end.
        repeat(6) { if (!host.activity.isDestroyed) host.activity.finish(); host.run(200) }
        host.stopServices()
    }

    private fun home(): AppHost {
        host.toHome()
        assertTrue("home:\n" + host.screen(), host.texts().contains("Asha Rani"))
        return host
    }

    /** From the launcher through the first-run dialog, leaving what comes up over home to the test. */
    private fun firstRun(): AppHost {
        host.launch()
        assertTrue("first-run dialog", host.run(15_000) { host.dialogs().isNotEmpty() })
        assertTrue(host.tap(R.id.alert_positive_action))
        return host
    }

    /** Fails with the screen shown unless [what] holds within [millis]. */
    private fun until(millis: Long, what: () -> Boolean) {
        if (!host.run(millis, what)) throw AssertionError(host.screen())
    }

    private fun HomeActivity.deliver(intent: Intent) =
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(this, intent)

    @Test
    fun linkOpensItsCategory() { // S2: a link starts the app (a returning user's), then one comes to the running app
        home()
        host.endProcess() // the app is not running; the link starts it
        HomeActivity.currentProduct = ""
        host.open("https://deeplinks.example/?model=c_hindi&id=106&content_type=GEETMALA")
        until(60_000) { host.screenName().contains("CategoryDetailFrag") && host.texts().contains("Geetmala 1970s") }
        (host.activity as HomeActivity).deliver(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplinks.example/?model=c_hindi&id=104&content_type=MOODS")))
        until(10_000) { host.screenName().contains("CategoryDetailFrag") && host.texts().contains("Romantic") }
    }

    @Test
    fun pushIsShownOpensItsTargetAndIsMarkedRead() { // S3 (and the token, E4)
        home()
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onNewToken("push-token-1")
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("id", "2"); putString("model", "c_generic"); putString("content_type", "c_generic")
            putString("deep_link_type", "INTERNAL"); putString("title", "Housie tonight"); putString("body", "Play housie at 8 pm.")
        }))
        val shown = shadowOf(host.app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Housie tonight" }

        (host.activity as HomeActivity).deliver(shadowOf(shown.contentIntent).savedIntent)
        // The dialog shows a push's title (its message only for Wi-Fi dialogs).
        until(10_000) { host.screenName().contains("NotificationDialogFragment") && host.texts().contains("Housie tonight") }
        val device = { host.backend.device(Factory.getDeviceId()) }
        assertTrue(host.run(10_000) { device()?.read?.contains(2) == true })
        assertEquals("push-token-1", device()?.token)
    }

    @Test
    fun drawerShowsTheLoginStateAndOpensHelpPagesAndProfile() { // S9, S11
        home()
        val home = host.openDrawer()
        assertTrue(host.screen(), host.texts().containsAll(listOf("Home", "Notifications", "Help", "Sign in")))
        assertTrue(home.navNotLoggedInView.isShown && !home.navLoggedInView.isShown)
        until(5_000) { host.texts().contains("3") } // unread badge

        assertTrue(host.tapText("Help"))
        until(3_000) { host.screenName().contains("HelpFragment") }
        assertTrue(host.tap(R.id.txt_faq))
        until(3_000) { host.screenName().contains("DialogWebView") && host.texts().contains("FAQ") }
        val web = host.dialogs().firstNotNullOf { it.findViewById<WebView>(R.id.settings_webview) }
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://web.example/carvaangold-static/faq?model=c_hindi"))
        assertTrue(host.tap(R.id.dlg_close_btn))
        host.run(1_000)
        assertTrue(host.tap(R.id.txt_contact_us))
        until(3_000) { host.texts().contains("support@quavidor.example") }
        assertTrue(host.tap(R.id.btn_mail_us))
        assertEquals("mailto:support@quavidor.example", shadowOf(host.app).peekNextStartedActivity().dataString)
        host.run(500)
        assertTrue(host.tap(R.id.btn_call_us))
        assertEquals("tel:1800000000", shadowOf(host.app).peekNextStartedActivity().dataString)
        host.run(500)

        repeat(2) { assertTrue(host.tap(R.id.back_button)); host.run(1_000) } // Contact us, then Help
        host.openDrawer()
        assertTrue(host.tap(home.navHeader))
        until(3_000) { host.activity is LoginActivity }
    }

    @Test
    fun notificationListOpensAnItemAndMarksItRead() { // S10
        home()
        host.openDrawer()
        assertTrue(host.tapText("Notifications"))
        until(10_000) { host.texts().containsAll(listOf("Welcome", "Housie tonight")) }
        assertTrue(host.tapText("Welcome"))
        until(10_000) { host.screenName().contains("CategoryDetailFrag") && host.texts().contains("Romantic") }
        assertTrue(host.run(10_000) { host.backend.device(Factory.getDeviceId())?.read?.contains(1) == true })
    }

    @Test
    fun optionalUpdateStartsTheUpdateElseOpensTheStorePage() { // S4
        val config = host.backend.config()
        val version = config.get("appVersion")
        config.add("appVersion", com.google.gson.JsonParser.parseString("""{"version":"2.0","versionCode":200,"mandatory_update":false}"""))
        config.addProperty("show_popup", true)
        val store = ShadowAppUpdateManagerFactory.store()
        store.setUpdateAvailable(200)
        val prompt = listOf("A new version of the app is available.", "Update now", "Skip")
        try {
            firstRun()
            until(60_000) { host.texts().containsAll(prompt) }
            assertTrue(host.tapText("Update now"))
            until(3_000) { store.isImmediateFlowVisible }

            // The user leaves Play's update screen, which returns RESULT_CANCELED: the prompt shows again.
            store.userRejectsUpdate()
            ReflectionHelpers.callInstanceMethod<Unit>(host.activity, "onActivityResult",
                ClassParameter.from(Int::class.javaPrimitiveType, Constants.REQUEST_APP_UPADTE),
                ClassParameter.from(Int::class.javaPrimitiveType, Activity.RESULT_CANCELED), ClassParameter.from(Intent::class.java, null))
            until(3_000) { host.texts().containsAll(prompt) }
            store.setUpdateNotAvailable()
            assertTrue(host.tapText("Update now"))
            until(3_000) { log.any { it.startsWith("-- leaves the app") && it.endsWith("market://details?id=${host.app.packageName}") } }
        } finally {
            config.add("appVersion", version)
            config.addProperty("show_popup", false)
        }
    }

    @Test
    fun backAtHomeAsksToExitAndExits() { // S6, logged out: no rating asked
        home()
        host.activity.onBackPressed()
        until(3_000) { host.texts().contains("CONFIRM EXIT") }
        // Android rebuilds home (a configuration change, such as the dark theme): the dialog it
        // restores has lost its actions, so it goes, and back asks again.
        host.recreate()
        host.run(3_000)
        assertFalse(host.screen(), host.texts().contains("Are you sure you want to exit the Carvaan App?"))
        host.activity.onBackPressed() // the rebuilt home's first back returns to the home it restored
        host.run(1_000)
        val home = host.activity
        home.onBackPressed()
        until(3_000) { host.texts().contains("CONFIRM EXIT") }
        assertTrue(host.tapText("Yes"))
        host.run(1_000)
        assertTrue(home.isFinishing || home.isDestroyed)
    }

    @Test
    fun voiceCommandAsksForTheMicThenSearchesWhatWasSaid() { // S12
        home()
        val home = host.activity as HomeActivity
        assertTrue(host.tap(R.id.mic_btn))
        host.run(500)
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(117, asked.requestCode)
        shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        until(3_000) { host.screenName().contains("VoiceInputDialogFragment") && host.texts().any { "Play Lag Ja Gale" in it } }

        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("Kishan Dev"))
        })
        until(10_000) { !host.screenName().contains("VoiceInputDialogFragment") && host.screenName().contains("SearchFragment") && host.texts().any { it.equals("Kishan Dev", ignoreCase = true) } }
    }

    @Test
    fun signedInBigBannerTermsAndRating() { // S7, S5, S6 (rating)
        val userId = host.signIn("c_hindi")
        firstRun()
        until(60_000) { host.screenName().contains("BannerDialogFragment") && host.texts().contains("Asha Rani") }
        assertTrue(host.run(5_000) { host.backend.bannerCount(userId, 4) == 1 })
        val home = host.activity
        assertTrue(host.tap(R.id.banner_image))
        assertEquals("https://web.example/carvaangold-static/about_us", shadowOf(host.app).peekNextStartedActivity()?.dataString)

        // The banner's page shows over the app; back in the app the profile asks to accept the new terms.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home)
        host.run(1_000)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home)
        until(10_000) { host.texts().contains("Carvaan app updated") }
        assertFalse("the terms box is for the sign-up update alone", "Terms & Conditions" in host.texts())
        assertTrue(host.tapText("Proceed"))
        assertTrue(host.run(10_000) { host.backend.user(userId).app_user_tnc == "1" })

        host.activity.onBackPressed()
        until(3_000) { host.screenName().contains("FeedbackDialogFragment") }
        val stars = host.view(R.id.feedback_rating)!!
        assertTrue(host.touch(stars, "the fourth star", x = stars.width * 0.75f))
        assertTrue(host.type(R.id.edt_feedback, "Great app"))
        assertTrue(host.tap(R.id.submit_action))
        assertTrue(host.run(10_000) { host.backend.feedback().any { it.get("rating").asString == "4.0" && it.get("feedback").asString == "Great app" } })
    }

    @Test
    fun firstSignInShowsTheTutorialVideo() { // S8 (home() passes the one-time info dialog)
        home()
        host.openDrawer()
        assertTrue(host.tapText("Sign in"))
        until(5_000) { host.activity is LoginActivity }
        assertTrue(host.tap(R.id.login_with_mobile_button))
        until(20_000) { host.activity is HomeActivity && host.screenName().contains("FullScreenVideoDialog") }
        assertTrue(host.tap(R.id.skip))
        until(5_000) { !host.screenName().contains("FullScreenVideoDialog") }
    }

    @Test
    fun volumeLoweredForAPhoneCallAndDrivenByTheVolumeKeys() { // S13 (runs last: the device link leaves state behind)
        val device = PlayerDevice("Carvaan 2.0", "00:11:22:33:44:55")
        val userId = host.signIn("c_hindi_wifi")
        host.backend.user(userId).app_user_tnc = host.backend.config().get("app_tnc").asString
        shadowOf(host.app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true) // the phone's Bluetooth is on
        home()
        host.bindBleService()
        device.advertise()
        val home = host.openDrawer()
        assertTrue(host.tapText("Bluetooth settings"))
        until(6_000) { device.name in host.texts() }
        assertTrue(host.tapText(device.name))
        until(5_000) { home.isBleConnected() }
        assertTrue(host.run(3_000) { HomeActivity.carvaanVolumn == 15 })

        fun phone(state: String) = host.app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, state))
        phone(TelephonyManager.EXTRA_STATE_RINGING)
        assertTrue(host.run(2_000) { device.volume == 3 })
        phone(TelephonyManager.EXTRA_STATE_IDLE)
        assertTrue(host.run(2_000) { device.volume == 15 })

        home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertTrue(host.run(2_000) { device.volume == 16 })
        home.disconnectBle()
        host.run(500)
    }
}

package com.quavidor.carvaanbt

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridView
import android.widget.RadioButton
import android.widget.TextView
import com.google.gson.Gson
import com.quavidor.carvaanbt.model.HousieTicketData
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.device.PlayerDevice
import com.quavidor.game.GameServer
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.HttpURLConnection
import java.net.URL

/**
 * Jobs G1–G11 (the housie game): a signed-in user of a Wi-Fi Carvaan opens Play & Win from home
 * and works the game pages; the backend and game server stand-ins hold what the app sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS reaches the backend stand-in
class GameJobsTest {
    private var userId = 0

    /** G11, G1, G9: the chooser opens the game list (games, prizes, banner); rules and know more. */
    @Test
    @Ignore("Not passing yet: waits for the launch to reach home (issue 11, S1)")
    fun chooserListRulesAndKnowMore() {
        val host = home()
        post(BTPlayer.ACTION.OPEN_GAME_CHOOSER)
        assertTrue("chooser:\n" + host.screen(), host.run(5_000) { "QuizFragment" in host.screenName() })
        assertTrue(host.tap(R.id.play_on_carvaan_item_id))
        assertTrue("game list:\n" + host.screen(), host.run(15_000) {
            host.texts().containsAll(listOf(HEADER, "Early Five", "Full House")) && host.texts().any { it.endsWith("to go") }
        })

        assertTrue(host.tap(R.id.btn_housie_rules))
        assertTrue("rules:\n" + host.screen(), host.run(10_000) { RULE in host.texts() })
        host.activity.onBackPressed()
        host.run(1_000)

        assertTrue(host.tap(R.id.btn_know_more))
        assertTrue(host.run(5_000) { "KnowMoreFrag" in host.screenName() })
        val web = host.dialogs().mapNotNull { it.window?.decorView?.findViewById<WebView>(R.id.know_more_webview) }.first()
        assertEquals(KNOW_MORE, shadowOf(web).lastLoadedUrl)
    }

    /** G2, G3, G4, G5: tapping the next game asks for the game profile, then the quiz, then a
     *  ticket is assigned and the countdown to the game shows. */
    @Test
    @Ignore("Not passing yet: waits for the launch to reach home (issue 11, S1)")
    fun profileQuizTicketAndCountdown() {
        val host = home()
        takeTicket(host)
        val ticket = host.backend.ticket(userId, 1)
        assertNotNull("backend assigned a ticket", ticket)
        val kept = Gson().fromJson(CarvaanRemote.instance!!.prefs.housieTicketData, HousieTicketData::class.java)
        assertEquals(ticket.ticket.flatMap { it.toList() }, kept.ticketNumberList.map { it.ticketNumber })
        assertTrue("countdown:\n" + host.screen(), host.run(5_000) {
            "GameSplashFragment" in host.screenName() && (find(host, R.id.txtMin1) as TextView?)?.text.toString() == "5"
        })
        val profile = host.backend.user(userId).game_profile
        assertEquals("Asha", profile.get("user_name").asString)
        assertEquals("9876543210", profile.get("phone").asString)
    }

    /** G6, G7, G8, G10: the live game on the game server (numbers called, ticket marked, a prize
     *  claimed, exit), then the winners, the claim of the prize money and the
     *  shared ticket image. */
    @Test
    @Ignore("Not passing yet: waits for the launch to reach home (issue 11, S1)")
    fun liveHousieWinnersAndClaim() {
        val host = home(chequeOnFile = true)
        connectDevice(host)
        takeTicket(host)
        val game = GameServer.start(1, 150)
        try {
            post(BTPlayer.ACTION.OPEN_HOUSIE_GAME)
            val ticket = host.backend.ticket(userId, 1)
            assertTrue("live game:\n" + host.screen(), host.run(15_000) {
                "HousieGameFrag" in host.screenName() && game.players.containsValue(ticket.ticket_id)
            })
            val numbers = ticket.ticket.flatMap { it.toList() }.filter { it > 0 }
            assertTrue(host.run(30_000) { numbers.count { it in game.called } >= 5 })
            host.run(500)
            assertTrue(game.called.last().toString() in host.texts() || host.run(2_000) { game.called.last().toString() in host.texts() })
            val five = numbers.filter { it in game.called }.take(5)
            five.forEach { assertTrue("cell $it", tapCell(host, it)) }
            assertTrue(tapText(host, "Early Five"))
            assertTrue("claimed:\n" + host.screen(), host.run(10_000) { "You won Early Five!" in host.texts() })
            assertTrue(host.run(5_000) { host.texts().any { it.startsWith("9876543210") || it.contains("Early Five  ₹") } })
            assertEquals(1, host.backend.user(userId).prizes.size)
            assertTrue(ticket.selected_number.containsAll(five))
            host.tap(R.id.btn_continue)

            assertTrue(host.tap(R.id.btn_back))
            assertTrue(host.run(3_000) { host.tap(R.id.alert_positive_action) })
            assertTrue("left:\n" + host.screen(), host.run(10_000) { ticket.exited && game.players.isEmpty() })
        } finally {
            game.stop()
        }

        // G7: the winners list
        assertTrue(host.run(10_000) { "UpcomingEventsFrag" in host.screenName() })
        assertTrue(host.tap(R.id.winner_dashboard_layout))
        assertTrue("winners:\n" + host.screen(), host.run(10_000) { "Early Five" in host.texts() && "9876543210" in host.texts() })
        host.activity.onBackPressed()

        // G8: the housie account lists the prize; the bank form claims it
        assertTrue(host.tap(R.id.btn_account))
        assertTrue("account:\n" + host.screen(), host.run(10_000) { "ClaimProfileFragment" in host.screenName() && "Early Five" in host.texts() })
        assertTrue(tapText(host, "Claim your prize"))
        assertTrue(host.run(5_000) { "ClaimPrizeDialog_2" in host.screenName() })
        type(host, R.id.accountNumber, "12345678901")
        type(host, R.id.accountNumber2, "12345678901")
        type(host, R.id.ifscCode, "SBIN0000001")
        type(host, R.id.pan, "ABCDE1234F")
        check(host, R.id.age_checkbox)
        assertTrue(host.tap(R.id.submit_action))
        val won = host.backend.user(userId).prizes.first()
        assertTrue("claim sent:\n" + host.screen(), host.run(10_000) { won.get("claim_status").asInt == 1 })
        assertEquals("12345678901", host.backend.user(userId).cheque_profile.get("account_number").asString)

        // G10: share the winning ticket as an image
        host.run(2_000)
        assertTrue(root(host, R.id.btn_share).performClick())
        assertTrue("share page:\n" + host.screen(), host.run(5_000) { "ShareDialog" in host.screenName() })
        root(host, R.id.share_button).performClick()
        val chooser = shadowOf(host.app).peekNextStartedActivity()
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("I won Early Five in Carvaan housie!", send.getStringExtra(Intent.EXTRA_TEXT))
        val image = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val png = BitmapFactory.decodeStream(host.app.contentResolver.openInputStream(image))
        assertTrue(png.width > 0 && png.height > 0)
    }

    // ---- the user's steps ----

    /** Opens the game list from home, taps the next game, fills the game profile and answers the
     *  quiz; the ticket is then assigned. */
    private fun takeTicket(host: AppHost) {
        post(BTPlayer.ACTION.OPEN_UPCOMING_GAME)
        assertTrue("game list:\n" + host.screen(), host.run(15_000) { host.texts().any { it.endsWith("to go") } })
        host.run(1_500)
        val row = host.activity.findViewById<ViewGroup>(R.id.ticket_list).getChildAt(0)
        assertTrue(row.findViewById<View>(R.id.base_view).performClick())
        assertTrue("profile:\n" + host.screen(), host.run(5_000) { "GameProfileDialog" in host.screenName() })
        host.run(2_000)
        type(host, R.id.input_name, "Asha")
        type(host, R.id.input_mobile, "9876543210")
        check(host, R.id.checkbox_location)
        check(host, R.id.checkbox_age)
        check(host, R.id.checkbox_terms)
        assertTrue(host.tap(R.id.submit_action))

        assertTrue("quiz:\n" + host.screen(), host.run(10_000) { QUIZ.keys.any { it in host.texts() } })
        val question = QUIZ.keys.first { it in host.texts() }
        val group = root(host, R.id.answer_radio_group) as ViewGroup
        (group.getChildAt(QUIZ.getValue(question) - 1) as RadioButton).performClick()
        assertTrue(host.tap(R.id.submit_action))
        assertTrue("answer:\n" + host.screen(), host.run(10_000) { "Correct answer!" in host.texts() })
        assertTrue(host.tap(R.id.alert_positive_action))
        assertTrue("ticket:\n" + host.screen(), host.run(10_000) { host.backend.ticket(userId, 1) != null })
        host.run(2_000)
    }

    /** The drawer's Bluetooth setting: the user taps the Carvaan; it is on Wi-Fi already. */
    private fun connectDevice(host: AppHost) {
        val device = PlayerDevice("Carvaan 2.0", "00:11:22:33:44:55")
        device.wifiStatus = PlayerDevice.WIFI_CONNECTED
        device.advertise()
        assertTrue(tapText(host, host.app.getString(R.string.nav_bluetooth_setting)))
        assertTrue("device listed:\n" + host.screen(), host.run(6_000) { device.name in host.texts() })
        assertTrue(tapText(host, device.name))
        val home = host.activity as HomeActivity
        assertTrue("connected:\n" + host.screen(), host.run(8_000) { home.isBleConnected() && home.isWifiConnected() })
        host.settle(5_000, 1_000)
    }

    private fun post(action: BTPlayer.ACTION) {
        val message = Message(action.toString())
        message.action = action
        message.b.putString("model", CarvaanRemote.instance!!.prefs.selectedModel)
        EventBus.getDefault().post(message)
    }

    /** The shown view with this id (the dialogs on top first). */
    private fun find(host: AppHost, id: Int): View? =
        (listOf(host.activity.window.decorView) + host.dialogs().mapNotNull { it.window?.decorView }).reversed()
            .mapNotNull { it.findViewById<View>(id) }.firstOrNull { it.isShown }

    private fun root(host: AppHost, id: Int): View = find(host, id) ?: throw AssertionError("no view ${host.app.resources.getResourceEntryName(id)}:\n" + host.screen())

    private fun type(host: AppHost, id: Int, text: String) = (root(host, id) as EditText).setText(text)

    private fun check(host: AppHost, id: Int) {
        val box = root(host, id) as? CheckBox ?: return
        if (!box.isChecked) box.performClick()
    }

    /** The user taps the ticket's cell that shows this number. */
    private fun tapCell(host: AppHost, number: Int): Boolean {
        val grid = root(host, R.id.recycler_view) as GridView
        for (i in 0 until grid.childCount) {
            val cell = grid.getChildAt(i)
            if (cell.findViewById<TextView>(R.id.txtNumber)?.text?.toString() == number.toString()) return cell.performClick()
        }
        return false
    }

    private fun tapText(host: AppHost, text: String): Boolean {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text?.toString()?.trim() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        val roots = listOf(host.activity.window.decorView) + host.dialogs().mapNotNull { it.window?.decorView }
        var v = roots.reversed().firstNotNullOfOrNull { find(it) } ?: return false
        while (!v.isClickable && v.parent is View) v = v.parent as View
        println("-- taps \"$text\"")
        return v.performClick().also { host.run(500) }
    }

    // ---- the user's phone and account ----

    private fun home(model: String = "c_hindi_wifi", chequeOnFile: Boolean = false): AppHost {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Firebase Sessions' threads throw here (its service messenger is unbound on Robolectric), and
        // the app's crash handler would end the test JVM: print such exceptions instead.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> println("uncaught in ${t.name}: $e") }
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WIFI, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // The Application's media controller bound MusicService before the test began, and
        // Robolectric answers that binding with no component: media3 throws on it. Let it, once
        // (the game plays nothing on the phone).
        try {
            shadowOf(Looper.getMainLooper()).idle()
        } catch (e: NullPointerException) {
        }
        val host = AppHost { println(it) }
        host.backend.reset()
        signIn(host, model, chequeOnFile)
        host.launch()
        if (host.run(15_000) { host.dialogs().isNotEmpty() }) host.tap(R.id.alert_positive_action)
        host.settle(30_000)
        host.logScreen()
        return host
    }

    /** Signs in at the backend, registers a serial for [model] and pays for it (test only), then
     *  stores the profile as LoginActivity does. [chequeOnFile]: the backend holds a cancelled
     *  cheque of the user from an earlier claim. */
    private fun signIn(host: AppHost, model: String, chequeOnFile: Boolean) {
        val prefs = CarvaanRemote.instance!!.prefs
        val deviceId = Factory.getDeviceId()
        val login = api("login&source=FIKIT&phone=9876543210&model=$model&device_id=$deviceId", "")
        val session = login.response.data.session_id
        userId = login.response.data.user_id
        api("serial&serial=SN1001&model=$model", session, deviceId)
        host.backend.markPaid(userId, model)
        if (chequeOnFile) host.backend.user(userId).cheque_profile.addProperty("get_cheque_upload_flag", "true")
        val data = api("getprofile&model=$model", session, deviceId).response.data
        prefs.setUserId(data.user_id)
        prefs.setSessionId(session)
        prefs.setUserName(data.user_name)
        prefs.setLoginType("FIKIT")
        prefs.setSelectedModel(model)
        prefs.setUserDetail(Gson().toJson(data))
        prefs.selectedPlayType = Factory.PlayType.carvaan
    }

    private fun api(query: String, session: String, deviceId: String = ""): UserResponse {
        val c = URL("https://cds.example/apis/carvaan_gold/?type=$query").openConnection() as HttpURLConnection
        if (session.isNotEmpty()) c.setRequestProperty("CG_AUTH", session)
        if (deviceId.isNotEmpty()) c.setRequestProperty("DEVICE_ID", deviceId)
        return Gson().fromJson(c.inputStream.reader().readText(), UserResponse::class.java)
    }

    companion object {
        // From stubs/backend's data.json
        const val HEADER = "Upcoming housie games"
        const val RULE = "Mark the called numbers on your ticket."
        const val KNOW_MORE = "https://web.example/carvaangold-static/faq"
        val QUIZ = mapOf("Who sings Subah Ki Dhoop?" to 1, "Which album has Mela Chalo?" to 3,
            "How many numbers does a housie ticket hold?" to 2)
    }
}

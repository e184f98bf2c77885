package com.quavidor.carvaanbt

import android.bluetooth.BluetoothManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.GridView
import android.widget.TextView
import android.widget.VideoView
import com.google.gson.Gson
import com.quavidor.carvaanbt.model.HousieTicketData
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.device.PlayerDevice
import com.quavidor.game.GameServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Jobs G1–G11 (the housie game): a signed-in user of a Wi-Fi Carvaan opens Play and Win from the
 * drawer and works the game pages; the backend and game server stand-ins hold what the app sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS (the test's own calls to the backend stand-in) fails to start under Conscrypt
class GameJobsTest {
    private val host = AppHost { println(it) }.also { it.backend.reset() }
    private var userId = 0

    @After
    fun stop() {
        // The user leaves the app: the activity ends and lets go of the EventBus, whose default
        // instance the next test's activity shares.
        host.activity.finish()
        host.run(500)
        host.stopServices()
    }

    /** G1, G9, G11: the drawer's Play opens the game list (games, prizes, banner); rules and know
     *  more; the chooser (home's Genres tile Bhakti, its Play and Win channel) opens the game list too. */
    @Test
    fun chooserListRulesAndKnowMore() {
        home()
        assertTrue(host.openDrawerItem(R.string.nav_play_n_win, R.string.nav_play))
        see("game list", 15_000) {
            host.texts().containsAll(listOf(HEADER, "Early Five", "₹100 cash", "Full House")) && host.texts().any { it.endsWith("to go") }
        }

        assertTrue(host.tap(R.id.btn_housie_rules))
        see("rules", 10_000) { RULE in host.texts() }
        back()
        host.run(1_000)

        assertTrue(host.tap(R.id.btn_know_more))
        assertTrue(host.run(5_000) { "KnowMoreFrag" in host.screenName() })
        val web = host.dialogs().mapNotNull { it.window?.decorView?.findViewById<WebView>(R.id.know_more_webview) }.first()
        assertEquals(KNOW_MORE, shadowOf(web).lastLoadedUrl)
        back()
        back()
        see("home", 5_000) { "UpcomingEventsFrag" !in host.screenName() }

        see("Genres tile", 10_000) { "Bhakti" in host.texts() } // the Wi-Fi genres come by their own call
        tapText("Bhakti") // home's Genres tile
        see("channels", 10_000) { "GenresDetailGridFragment" in host.screenName() && "Play and Win" in host.texts() }
        tapText("Play and Win") // a channel of subtype "game"
        see("chooser", 5_000) { "QuizFragment" in host.screenName() }
        assertTrue(host.tap(R.id.play_on_carvaan_item_id))
        see("game list from the chooser", 15_000) { "QuizFragment" !in host.screenName() && "UpcomingEventsFrag" in host.screenName() }
    }

    /** G2, G3, G4, G5: tapping the next game asks for the game profile, then the quiz, then a
     *  ticket is assigned and the countdown to the game shows. */
    @Test
    fun profileQuizTicketAndCountdown() {
        home()
        takeTicket()
        val ticket = host.backend.ticket(userId, 1)
        assertNotNull("backend assigned a ticket", ticket)
        val kept = Gson().fromJson(CarvaanRemote.instance!!.prefs.housieTicketData, HousieTicketData::class.java)
        assertEquals(ticket.ticket.flatMap { it.toList() }, kept.ticketNumberList.map { it.ticketNumber })
        see("countdown", 5_000) {
            "GameSplashFragment" in host.screenName() && (host.view(R.id.txtMin1) as TextView?)?.text.toString() == "5"
        }
        val profile = host.backend.user(userId).game_profile
        assertEquals("Asha", profile.get("user_name").asString)
        assertEquals("9876543210", profile.get("phone").asString)
    }

    /** G5, G6, G7, G8, G10: the countdown hands over to the live game on the game server (numbers
     *  called, ticket marked, a prize claimed too early and refused, then won, exit), then the
     *  winners, the claim of the prize money and the shared ticket image. */
    @Test
    fun liveHousieWinnersAndClaim() {
        home(chequeOnFile = true)
        connectDevice()
        takeTicket()
        val game = GameServer.start(1, 300)
        try {
            // The user waits out the countdown (the game starts within the hour, data.json) and the intro.
            see("countdown", 5_000) { "GameSplashFragment" in host.screenName() }
            ShadowSystemClock.advanceBy(Duration.ofHours(1))
            see("intro", 5_000) { "GameVideoDialogFragment" in host.screenName() }
            videoEnds(R.id.video_layout)
            val ticket = host.backend.ticket(userId, 1)
            see("live game", 15_000) {
                "HousieGameFrag" in host.screenName() && game.players.containsValue(ticket.ticket_id) && "Early Five" in host.texts()
            }
            val numbers = ticket.ticket.flatMap { it.toList() }.filter { it > 0 }
            see("a number called", 5_000) { game.called.isNotEmpty() }
            assertTrue(game.called.last().toString() in host.texts() || host.run(2_000) { game.called.last().toString() in host.texts() })
            val five = numbers.filter { it !in game.called }.take(5)
            five.forEach { assertTrue("cell $it", tapCell(it)) }
            tapText("Early Five")
            see("refused", 10_000) { "Wrong claim" in host.texts() }
            assertTrue(host.backend.user(userId).prizes.isEmpty())
            host.tap(R.id.btn_continue)

            assertTrue(host.run(40_000) { game.called.containsAll(five) })
            tapText("Early Five")
            see("claimed", 10_000) { "You won Early Five!" in host.texts() }
            see("winner shown", 10_000) { host.texts().any { it.startsWith("9876543210") || it.contains("Early Five  ₹") } }
            assertEquals(1, host.backend.user(userId).prizes.size)
            assertTrue(ticket.selected_number.containsAll(five))
            host.tap(R.id.btn_continue)

            assertTrue(host.tap(R.id.btn_back))
            assertTrue(host.run(3_000) { host.tap(R.id.alert_positive_action) })
            see("left", 10_000) { ticket.exited && game.players.isEmpty() }
        } finally {
            game.stop()
        }

        // G7: the winners list
        assertTrue(host.run(10_000) { "UpcomingEventsFrag" in host.screenName() })
        assertTrue(host.tap(R.id.winner_dashboard_layout))
        see("winners", 10_000) { "WinnerDashboardFrag" in host.screenName() && host.texts().containsAll(listOf("9876543210", "Early Five")) }
        back()

        // G8: the housie account (the drawer's Play and Win group stays open) lists the prize; the bank form claims it
        assertTrue(host.openDrawerItem(R.string.nav_your_housie_account))
        see("account", 10_000) { "ClaimProfileFragment" in host.screenName() && host.texts().containsAll(listOf("Claim your prize", "Early Five")) }
        tapText("Claim your prize")
        assertTrue(host.run(5_000) { "ClaimPrizeDialog_2" in host.screenName() && "I am 18 years or older" in host.texts() })
        type(R.id.accountNumber, "12345678901")
        type(R.id.accountNumber2, "12345678901")
        type(R.id.ifscCode, "SBIN0000001")
        type(R.id.pan, "ABCDE1234F")
        check(R.id.age_checkbox)
        assertTrue(host.tap(R.id.submit_action))
        val won = host.backend.user(userId).prizes.first()
        see("claim sent", 10_000) { won.get("claim_status").asInt == 1 }
        assertEquals("12345678901", host.backend.user(userId).cheque_profile.get("account_number").asString)

        // G10: share the winning ticket as an image
        host.run(2_000)
        assertTrue(host.tap(R.id.btn_share))
        see("share page", 5_000) { "ShareDialog" in host.screenName() }
        assertTrue(host.tap(R.id.share_button))
        val chooser = shadowOf(host.app).peekNextStartedActivity()
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("I won Early Five in Carvaan housie!", send.getStringExtra(Intent.EXTRA_TEXT))
        val image = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val png = BitmapFactory.decodeStream(host.app.contentResolver.openInputStream(image))
        assertTrue(png.width > 0 && png.height > 0)
    }

    // ---- the user's steps ----

    /** Opens the game list from the drawer (Play and Win, Play), taps the next game, fills the game
     *  profile and answers the quiz; the ticket is then assigned. */
    private fun takeTicket() {
        assertTrue(host.openDrawerItem(R.string.nav_play_n_win, R.string.nav_play))
        see("game list", 15_000) { host.texts().any { it.endsWith("to go") } }
        host.run(1_500)
        val row = host.activity.findViewById<ViewGroup>(R.id.ticket_list).getChildAt(0)
        assertTrue(host.tap(row.findViewById<View>(R.id.base_view), "the next game"))
        see("profile", 5_000) { "GameProfileDialog" in host.screenName() && host.texts().containsAll(listOf("I live in India", "I am 18 years or older", "I accept the")) }
        host.run(2_000)
        type(R.id.input_name, "Asha")
        type(R.id.input_mobile, "9876543210")
        check(R.id.checkbox_location)
        check(R.id.checkbox_age)
        check(R.id.checkbox_terms)
        assertTrue(host.tap(R.id.submit_action))

        see("quiz", 10_000) { QUIZ.keys.any { it in host.texts() } }
        val question = QUIZ.keys.first { it in host.texts() }
        val group = root(R.id.answer_radio_group) as ViewGroup
        assertTrue(host.tap(group.getChildAt(QUIZ.getValue(question) - 1)))
        assertTrue(host.tap(R.id.submit_action))
        see("answer", 10_000) { "Correct answer!" in host.texts() }
        assertTrue(host.tap(R.id.alert_positive_action))
        see("ticket", 10_000) { host.backend.ticket(userId, 1) != null }
        host.run(2_000)
    }

    /** The drawer's Bluetooth setting: the user taps the Carvaan; it is on Wi-Fi already. */
    private fun connectDevice() {
        val device = PlayerDevice("Carvaan 2.0", "00:11:22:33:44:55")
        device.wifiStatus = PlayerDevice.WIFI_CONNECTED
        device.advertise()
        host.bindBleService()
        assertTrue(host.openDrawerItem(R.string.nav_bluetooth_setting))
        see("device listed", 6_000) { device.name in host.texts() }
        tapText(device.name)
        val home = host.activity as HomeActivity
        see("connected", 8_000) { home.isBleConnected() && home.isWifiConnected() }
        host.settle(5_000, 1_000)
    }

    /** The user taps the shown text; fails with the screen when none shows. */
    private fun tapText(text: String) {
        val tapped = host.tapText(text)
        assertTrue("no \"$text\":\n" + host.screen(), tapped)
    }

    /** The user presses back: the dialog on top takes it, else the activity. */
    private fun back() = host.dialogs().lastOrNull()?.onBackPressed() ?: host.activity.onBackPressed()

    private fun root(id: Int): View = host.view(id) ?: throw AssertionError("no view ${host.app.resources.getResourceEntryName(id)}:\n" + host.screen())

    private fun type(id: Int, text: String) = assertTrue("type into ${host.app.resources.getResourceEntryName(id)}:\n" + host.screen(), host.type(id, text))

    private fun check(id: Int) {
        val box = root(id) as? CheckBox ?: return
        if (!box.isChecked) assertTrue(host.tap(box))
    }

    /** The user taps the ticket's cell that shows this number. */
    private fun tapCell(number: Int): Boolean {
        val grid = root(R.id.recycler_view) as GridView
        for (i in 0 until grid.childCount) {
            val cell = grid.getChildAt(i)
            if (cell.findViewById<TextView>(R.id.txtNumber)?.text?.toString() == number.toString()) return host.tap(cell, "cell $number")
        }
        return false
    }

    /** The shown video plays to its end: Android's VideoView then tells its completion listener
     *  (Robolectric's plays nothing). */
    private fun videoEnds(id: Int) {
        shadowOf(root(id) as VideoView).onCompletionListener.onCompletion(MediaPlayer())
    }

    /** Lets up to [millis] pass until [done] holds; else fails with the screen then shown. */
    private fun see(what: String, millis: Long, done: () -> Boolean) {
        val seen = host.run(millis, done)
        assertTrue("$what:\n" + host.screen(), seen)
    }

    // ---- the user's phone and account ----

    /** A signed-in user of [model] (backend login, serial, paid) on home. [chequeOnFile]: the
     *  backend holds a cancelled cheque of the user from an earlier claim. */
    private fun home(model: String = "c_hindi_wifi", chequeOnFile: Boolean = false) {
        HomeActivity.playType = Factory.PlayType.carvaan // as in a new process (an earlier test may have left "app")
        userId = host.signIn(model)
        if (chequeOnFile) host.backend.user(userId).cheque_profile.addProperty("get_cheque_upload_flag", "true")
        shadowOf(host.app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true) // the phone's Bluetooth is on
        host.toHome()
        // The big banner can't be cancelled with back: the user closes it with its close button.
        if (host.tap(R.id.cancel_button)) host.run(500)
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

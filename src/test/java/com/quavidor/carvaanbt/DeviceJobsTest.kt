package com.quavidor.carvaanbt

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.device.PlayerDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * Jobs D1–D6 (device): a signed-in, subscribed user with a registered Carvaan 2.0 works the device
 * pages from the home screen, and the device stand-in gets the frames.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS (signIn's calls, Crashlytics' thread) fails under Conscrypt's EC parameters
class DeviceJobsTest {
    private var device = PlayerDevice("Carvaan 2.0", "00:11:22:33:44:55")

    /** D1, D5, D6: the drawer's Bluetooth settings scan (AE00) and the user taps the Carvaan; the app
     *  connects through BleService/BleCallback/DeviceProfile, discovers AE00, closes the page and
     *  queries volume and Wi-Fi status, whose answers it keeps. The Wi-Fi page lists the phone's
     *  scan; SSID and password go to the device over BLE, the status poll reads 87 and the page
     *  closes. Home's Genres tile lists the genre's Wi-Fi channels; a channel lists its songs from the
     *  server; a tap plays the song on the device.
     *  The scan page's row menu disconnects. M7: a song tapped in an artist's list plays on the
     *  device; M17: the device's favourites are listed and one plays. */
    @Test
    fun connectSetUpWifiPlayAWifiSongAndDisconnect() {
        val host = home()
        val home = connect(host)
        assertTrue("frames ${frames()}", host.run(3_000) { frames().containsAll(listOf("F08A00", "F08F00")) })
        assertEquals(device.volume, HomeActivity.carvaanVolumn)
        assertEquals("00", Factory.doGetWifiStatus())

        // M7: the device is the playout; a song tapped in an artist's list plays on the device.
        assertTrue(host.tapText("Asha Rani"))
        assertTrue("artist's songs:\n" + host.screen(), host.run(5_000) { "Dil Ki Baat" in host.texts() })
        assertTrue(host.tapText("Bhor Bhayi"))
        assertTrue("plays on the device: ${frames()}", host.run(5_000) { device.song == 7 && device.playing })
        host.activity.onBackPressed()
        host.run(1_000)

        // M17: favourites marked on the device; home's favourites tile lists them, a tap plays one.
        device.setFavourites(3, 7)
        assertTrue(host.swipeTo(host.view(R.id.recycler_view_home), "Favourites", 0, 300) && host.tapText("Favourites"))
        assertTrue("favourites page:\n" + host.screen(), host.run(3_000) { "FavouriteFragment" in host.screenName() })
        host.tap(R.id.btn_refresh)
        assertTrue("favourites: ${frames()}\n" + host.screen(), host.run(5_000) { host.texts().containsAll(listOf("Dil Ki Baat", "Bhor Bhayi")) })
        assertTrue(host.tapText("Dil Ki Baat"))
        assertTrue("favourite plays on the device: ${frames()}", host.run(5_000) { device.song == 3 })
        host.activity.onBackPressed()
        host.run(1_000)

        val wifi = shadowOf(host.app.getSystemService(WifiManager::class.java))
        wifi.setScanResults(listOf(ScanResult().apply { SSID = "HomeNet"; BSSID = "02:00:00:00:00:01"; level = -40 }))
        assertTrue(host.openDrawerItem(R.string.nav_wifi_setting))
        assertTrue("wifi page:\n" + host.screen(), host.run(3_000) { "ChooseWifiFragment" in host.screenName() })
        host.app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        assertTrue("network listed:\n" + host.screen(), host.run(3_000) { "HomeNet" in host.texts() })
        assertTrue(host.tapText("HomeNet"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(host.type(R.id.passwordEditText, "secret-pass"))
        assertTrue(host.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE)))
        assertTrue("connected to wifi:\n" + host.screen(), host.run(10_000) { "ChooseWifiFragment" !in host.screenName() })
        assertEquals("HomeNet", device.ssid)
        assertEquals("secret-pass", device.password)
        assertTrue(frames().any { it.startsWith("F08C") } && frames().any { it.startsWith("F08D") })
        assertEquals("Wi-Fi connected", ShadowToast.getTextOfLatestToast())
        assertEquals("87", Factory.doGetWifiStatus())

        assertTrue(host.tapText("Bhakti")) // home's Genres tile
        assertTrue("wifi channels:\n" + host.screen(), host.run(10_000) { "Aarti Live" in host.texts() })
        assertTrue(host.tapText("Aarti Live"))
        assertTrue("wifi songs:\n" + host.screen(), host.run(10_000) { "Bhor Bhayi" in host.texts() })
        assertTrue(host.tapText("Bhor Bhayi"))
        assertTrue(host.run(5_000) { frames().any { it.startsWith("F08908") } })
        assertEquals(602, device.wifiChannel)
        assertEquals(7, device.wifiSong)

        assertTrue(host.openDrawerItem(R.string.nav_bluetooth_setting))
        assertTrue("connected row:\n" + host.screen(), host.run(6_000) { host.app.getString(R.string.status_connected) in host.texts() })
        assertTrue(host.tap(R.id.ble_menu))
        val popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu())
        popup.onMenuItemClickListener.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().menu.getItem(0))
        assertTrue("disconnected:\n" + host.screen(), host.run(3_000) { !home.isBleConnected() })
    }

    /** D4, D2, D3: the drawer's add-a-device item scans for every model. With two registered
     *  products the drawer lists them; picking the other switches the model and loads its
     *  catalogue. The playout choice switches to the phone; the server hears of it. */
    @Test
    fun addADeviceChooseProductAndPlayout() {
        val host = home("c_hindi_wifi", "c_hindi_gold")
        val other = PlayerDevice("Carvaan Karaoke", "00:11:22:33:44:66").advertise()
        device.advertise()
        assertTrue(host.openDrawerItem(R.string.nav_add_a_carvaan))
        assertTrue("every model listed:\n" + host.screen(), host.run(6_000) { host.texts().containsAll(listOf(device.name, other.name)) })
        host.activity.onBackPressed()
        host.run(1_000)

        // Home shows the server's selected model (the one registered last); the user picks the other.
        val prefs = CarvaanRemote.instance!!.prefs
        val (model, name) = if (prefs.selectedModel == "c_hindi_gold") "c_hindi_wifi" to "Carvaan Wi-Fi" else "c_hindi_gold" to "Carvaan Gold"
        assertTrue(host.openDrawerItem(R.string.nav_select_product))
        assertTrue("product list:\n" + host.screen(), host.run(10_000) { name in host.texts() })
        assertTrue(host.tapText(name))
        assertTrue("home of $name:\n" + host.screen(), host.run(30_000) {
            prefs.selectedModel == model && "ChooseCarvaan" !in host.screenName() && name.uppercase() in host.texts() })
        host.settle(10_000)

        assertTrue(host.openDrawerItem(R.string.nav_select_playout))
        assertTrue("playout dialog:\n" + host.screen(), host.run(3_000) { "ChoosePlayout" in host.screenName() })
        assertTrue(host.tap(R.id.play_on_app_item_id))
        assertTrue(host.run(10_000) { host.backend.user(userId).playout == Factory.PlayType.app })
        assertEquals(Factory.PlayType.app, CarvaanRemote.instance!!.prefs.selectedPlayType)
        assertTrue("dialog closed:\n" + host.screen(), host.run(3_000) { "ChoosePlayout" !in host.screenName() })

        // The user had denied the Bluetooth permission for good: Android refuses the request with
        // no prompt, and the app points to its settings page.
        shadowOf(host.app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN)
        assertTrue(host.openDrawerItem(R.string.nav_add_a_carvaan))
        val asked = shadowOf(host.activity).lastRequestedPermission
        host.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertTrue("settings asked:\n" + host.screen(), host.run(2_000) {
            host.app.getString(R.string.dialog_title_permission_required) in host.texts() })
    }

    /** D2 from a Tamil Go to a Telugu Carvaan: home loads the Telugu catalogue (its Carnatic
     *  channels), under Telugu's own saved config and update time. */
    @Test
    fun chooseTeluguAfterTamilGo() {
        val host = home("c_telugu", "c_tamil_go")
        val prefs = CarvaanRemote.instance!!.prefs
        assertEquals("c_tamil_go", prefs.selectedModel) // the one registered last
        assertTrue(host.openDrawerItem(R.string.nav_select_product))
        assertTrue("product list:\n" + host.screen(), host.run(10_000) { "Carvaan Telugu" in host.texts() })
        assertTrue(host.tapText("Carvaan Telugu"))
        assertTrue("Telugu home:\n" + host.screen(), host.run(30_000) {
            prefs.selectedModel == "c_telugu" && host.texts().containsAll(listOf("CARVAAN TELUGU", "Carnatic Morning")) })
    }

    /** M10 karaoke. The home karaoke rail is hidden by the build's ENABLE_K=false (the drawer's
     *  karaoke item shows only in IS_CHINA builds), so the test reaches the karaoke list through
     *  search. A connected Carvaan Karaoke is put in karaoke mode by the app itself (F0 92 FE, the
     *  device answers 01), so no karaoke-mode dialog is asked. Search with no term lists the
     *  catalogue's karaoke songs (type "k") from Room; a tap plays one on the device by its ISRC
     *  (search posts PLAY_FROM_SEARCH, whose play() addresses "k" songs by ISRC); the player shows it. */
    @Test
    fun karaokeSongFromSearchPlaysByIsrc() {
        device = PlayerDevice("Carvaan Karaoke", "00:11:22:33:44:77")
        val host = home("c_karaoke")
        connect(host)
        assertTrue("karaoke mode: ${frames()}", host.run(3_000) { "F092FE" in frames() && device.karaoke })
        assertTrue(host.run(1_000) { ShadowToast.getTextOfLatestToast() == "Karaoke mode on" })
        assertTrue(host.tap(R.id.search_button))
        val title = host.app.getString(R.string.title_karaoke_song)
        assertTrue("karaoke songs:\n" + host.screen(), host.run(5_000) { host.texts().containsAll(listOf(title, "Sing Along Subah", "Karaoke Mela")) })
        assertTrue(host.tapText("Sing Along Subah"))
        assertTrue("by ISRC: ${frames()}", host.run(3_000) { device.karaokeSong == "INK0000013" && device.karaoke && device.playing })
        assertTrue(host.screen(), host.dialogs().isEmpty())
        host.activity.onBackPressed()
        assertTrue("player:\n" + host.screen(), host.run(2_000) { "MiniMusicPlayerFragment" in host.screenName() && "Sing Along Subah" in host.texts() })
        // A Wi-Fi model asks the device's MAC again 10 s (real time) after connecting
        // (onCommandChangeWifi's Timer): let it come here, not in the next test's app.
        assertTrue(host.run(12_000) { frames().count { it == "F08E00" } == 2 })
    }

    /** Scans from the drawer and taps this device; returns once its services were discovered. */
    private fun connect(host: AppHost): HomeActivity {
        device.advertise()
        assertTrue(host.openDrawerItem(R.string.nav_bluetooth_setting))
        assertTrue("device listed:\n" + host.screen(), host.run(6_000) { device.name in host.texts() })
        assertTrue(host.tapText(device.name))
        val home = host.activity as HomeActivity
        assertTrue("connected:\n" + host.screen(), host.run(5_000) { home.isBleConnected() && "ChooseBtDeviceFragment" !in host.screenName() })
        assertTrue(device.notifying)
        return home
    }

    private fun frames() = device.received.map { it.joinToString("") { b -> "%02X".format(b) } }

    // ---- the user ----

    private lateinit var host: AppHost
    private var userId = 0

    /** The app's process ends: its activity goes (its receivers and EventBus subscriptions with it). */
    @After fun stop() {
        host.activity.finish()
        host.run(500)
        host.stopServices()
    }

    /** A signed-in, subscribed user of [model] (and [also]) on the home screen. */
    private fun home(model: String = "c_hindi_wifi", vararg also: String): AppHost {
        host = AppHost { println(it) }.also { it.backend.reset() }
        HomeActivity.playType = Factory.PlayType.carvaan // as in a new process (an earlier test may have left "app")
        userId = host.signIn(model, *also)
        shadowOf(host.app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true) // the phone's Bluetooth is on
        host.toHome()
        // toHome taps the first dialog that shows; when that was another one, the first-run dialog
        // is still to be answered.
        if ("CbtUserOnlyDialogFragment" in host.screenName() && host.tap(R.id.alert_positive_action)) host.settle(60_000)
        // The big banner can't be cancelled with back: the user closes it with its close button.
        if (host.tap(R.id.cancel_button)) host.run(500)
        host.bindBleService()
        return host
    }

}

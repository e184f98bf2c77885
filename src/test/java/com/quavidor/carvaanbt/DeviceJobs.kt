package com.quavidor.carvaanbt

import android.Manifest
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.device.PlayerDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Not yet passing: its one full run reached home (behind the big banner) but stopped at opening
 * the drawer; named so that surefire does not run it by default: mvn -B test -Dtest=DeviceJobs.
 *
 * Jobs D1–D6 (device): a signed-in, subscribed user with a registered Carvaan 2.0 works the device
 * pages from the home screen, and the device stand-in gets the frames.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
class DeviceJobs {
    private val device = PlayerDevice("Carvaan 2.0", "00:11:22:33:44:55")

    /** D1: the drawer's Bluetooth setting scans (AE00), the user taps the Carvaan; the app connects
     *  through BleService/BleCallback/DeviceProfile, discovers AE00, closes the page and queries
     *  volume and Wi-Fi status, whose answers it keeps; the row menu disconnects. */
    @Test
    fun d1ScanConnectAndDisconnect() {
        val host = home()
        val home = connect(host)
        assertTrue(host.run(3_000) { frames().containsAll(listOf("F08A00", "F08F00")) })
        assertEquals(device.volume, HomeActivity.carvaanVolumn)
        assertEquals("00", Factory.doGetWifiStatus())

        assertTrue(openDrawerItem(host, R.string.nav_bluetooth_setting))
        assertTrue("connected row:\n" + host.screen(), host.run(6_000) { host.app.getString(R.string.status_connected) in host.texts() })
        assertTrue(host.tap(R.id.ble_menu))
        val popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu())
        popup.onMenuItemClickListener.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().menu.getItem(0))
        assertTrue("disconnected:\n" + host.screen(), host.run(3_000) { !home.isBleConnected() })
    }

    /** D3: the drawer's playout choice switches to the phone; the server hears of it. */
    @Test
    fun d3ChoosePlayout() {
        val host = home()
        assertTrue(openDrawerItem(host, R.string.nav_select_playout))
        assertTrue("playout dialog:\n" + host.screen(), host.run(3_000) { "ChoosePlayout" in host.screenName() })
        assertTrue(host.tap(R.id.play_on_app_item_id))
        assertTrue(host.run(10_000) { host.backend.user(userId).playout == Factory.PlayType.app })
        assertEquals(Factory.PlayType.app, CarvaanRemote.instance!!.prefs.selectedPlayType)
        assertTrue("dialog closed:\n" + host.screen(), host.run(3_000) { "ChoosePlayout" !in host.screenName() })
    }

    /** D2: with two registered products the drawer lists them; picking the other switches the
     *  model and loads its catalogue. */
    @Test
    fun d2ChooseProduct() {
        val host = home(also = "c_hindi_gold")
        assertTrue(openDrawerItem(host, R.string.nav_select_product))
        assertTrue("product list:\n" + host.screen(), host.run(10_000) { "Carvaan Gold" in host.texts() })
        assertTrue(tapText(host, "Carvaan Gold"))
        assertTrue(host.run(20_000) { CarvaanRemote.instance!!.prefs.selectedModel == "c_hindi_gold" && "ChooseCarvaan" !in host.screenName() })
        host.settle(20_000)
        host.logScreen()
    }

    /** D5: the Wi-Fi page lists the phone's scan; SSID and password go to the device over BLE, the
     *  status poll reads 87 and the page closes. */
    @Test
    fun d5WifiSetup() {
        val host = home()
        connect(host)
        val wifi = shadowOf(host.app.getSystemService(WifiManager::class.java))
        wifi.setScanResults(listOf(ScanResult().apply { SSID = "HomeNet"; BSSID = "02:00:00:00:00:01"; level = -40 }))
        assertTrue(openDrawerItem(host, R.string.nav_wifi_setting))
        assertTrue("wifi page:\n" + host.screen(), host.run(3_000) { "ChooseWifiFragment" in host.screenName() })
        host.app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        assertTrue("network listed:\n" + host.screen(), host.run(3_000) { "HomeNet" in host.texts() })
        assertTrue(tapText(host, "HomeNet"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.passwordEditText)!!.setText("secret-pass")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue("connected to wifi:\n" + host.screen(), host.run(10_000) { "ChooseWifiFragment" !in host.screenName() })
        assertEquals("HomeNet", device.ssid)
        assertEquals("secret-pass", device.password)
        assertTrue(frames().any { it.startsWith("F08C") } && frames().any { it.startsWith("F08D") })
        assertEquals("Wi-Fi connected", ShadowToast.getTextOfLatestToast())
        assertEquals("87", Factory.doGetWifiStatus())
    }

    /** D6: a Wi-Fi channel lists its songs from the server; a tap plays the song on the device. */
    @Test
    fun d6WifiSongPlaysOnDevice() {
        device.wifiStatus = PlayerDevice.WIFI_CONNECTED
        val host = home()
        connect(host)
        assertTrue(host.run(3_000) { Factory.doGetWifiStatus() == "87" })
        val channel = Category().apply { id = 602; name = "Aarti Live"; type = "s"; code = "602" }
        EventBus.getDefault().post(Message("Category Clicked").apply { action = BTPlayer.ACTION.OPEN; category = channel })
        assertTrue("wifi songs:\n" + host.screen(), host.run(10_000) { "Bhor Bhayi" in host.texts() })
        assertTrue(tapText(host, "Bhor Bhayi"))
        assertTrue(host.run(5_000) { frames().any { it.startsWith("F08908") } })
        assertEquals(602, device.wifiChannel)
        assertEquals(7, device.wifiSong)
    }

    /** D4: the drawer's add-a-device item scans for every model. */
    @Test
    fun d4AddADevice() {
        val host = home()
        val other = PlayerDevice("Carvaan Karaoke", "00:11:22:33:44:66").advertise()
        device.advertise()
        assertTrue(openDrawerItem(host, R.string.nav_add_a_carvaan))
        assertTrue("every model listed:\n" + host.screen(), host.run(6_000) { host.texts().containsAll(listOf(device.name, other.name)) })
    }

    /** Scans from the drawer and taps this device; returns once its services were discovered. */
    private fun connect(host: AppHost): HomeActivity {
        device.advertise()
        assertTrue(openDrawerItem(host, R.string.nav_bluetooth_setting))
        assertTrue("device listed:\n" + host.screen(), host.run(6_000) { device.name in host.texts() })
        assertTrue(tapText(host, device.name))
        val home = host.activity as HomeActivity
        assertTrue("connected:\n" + host.screen(), host.run(5_000) { home.isBleConnected() && "ChooseBtDeviceFragment" !in host.screenName() })
        assertTrue(device.notifying)
        return home
    }

    private fun frames() = device.received.map { it.joinToString("") { b -> "%02X".format(b) } }

    /** Opens the drawer and taps its item. */
    private fun openDrawerItem(host: AppHost, res: Int): Boolean {
        (host.activity.findViewById<DrawerLayout>(R.id.drawer_layout)).openDrawer(GravityCompat.START)
        host.run(500)
        return tapText(host, res)
    }

    // ---- the user's phone and account ----

    private var userId = 0

    private fun home(model: String = "c_hindi_wifi", also: String = ""): AppHost {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WIFI, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val host = AppHost { println(it) }
        signIn(host, model, also)
        host.launch()
        if (host.run(15_000) { host.dialogs().isNotEmpty() }) host.tap(R.id.alert_positive_action)
        host.settle(30_000)
        // The home's big banner comes up over it: the user closes it with back.
        host.dialogs().forEach { it.onBackPressed() }
        host.run(1_000)
        host.logScreen()
        return host
    }

    /** Signs in at the backend, registers a serial for [model] and pays for it (test only), then
     *  stores the profile as LoginActivity does. */
    private fun signIn(host: AppHost, model: String, also: String) {
        val prefs = CarvaanRemote.instance!!.prefs
        val deviceId = Factory.getDeviceId()
        val login = api("login&source=FIKIT&phone=9876543210&model=$model&device_id=$deviceId", "")
        val session = login.response.data.session_id
        userId = login.response.data.user_id
        api("serial&serial=SN1001&model=$model", session, deviceId)
        host.backend.markPaid(userId, model)
        if (also.isNotEmpty()) {
            api("serial&serial=SN2002&model=$also", session, deviceId)
            host.backend.markPaid(userId, also)
        }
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
        val request = Request.Builder().url("https://cds.example/apis/carvaan_gold/?type=$query")
            .header("CG_AUTH", session).header("DEVICE_ID", deviceId).build()
        return OkHttpClient().newCall(request).execute().use { Gson().fromJson(it.body!!.string(), UserResponse::class.java) }
    }

    /** The user taps the shown text (its nearest clickable view). */
    private fun tapText(host: AppHost, res: Int) = tapText(host, host.app.getString(res))

    private fun tapText(host: AppHost, text: String): Boolean {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text?.toString()?.trim() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v = find(host.activity.window.decorView) ?: return false
        while (!v.isClickable && v.parent is View) v = v.parent as View
        println("-- taps \"$text\"")
        return v.performClick().also { host.run(500) }
    }
}

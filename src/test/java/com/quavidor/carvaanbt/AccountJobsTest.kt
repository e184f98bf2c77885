package com.quavidor.carvaanbt

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import com.quavidor.device.PlayerDevice
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.activity.LoginActivity
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import java.io.File

/**
 * A2–A6 (A1 is SignInJobTest): sign out
 * from the drawer, the profile with its subscription block, edit the e-mail, change the picture,
 * linked devices; against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS (signIn's calls) fails under Conscrypt's EC parameters
class AccountJobsTest {
    private val host = AppHost { println(it) }.also { it.backend.reset() }
    private val prefs get() = CarvaanRemote.instance!!.prefs

    @After fun stop() = host.endProcess()

    @Test
    fun a2SignOutFromTheDrawerEndsTheSessionOnTheServer() {
        host.signIn()
        host.toHome()
        val session = prefs.sessionId
        assertTrue(host.openDrawerItem(R.string.nav_logout))
        assertTrue(host.run(5_000) { host.texts().contains(host.app.getString(R.string.dialog_title_sign_out)) })
        assertTrue(host.tapText(host.app.getString(R.string.yes)))
        assertTrue("logged out:\n" + host.screen(), host.run(15_000) { prefs.userId == -1 && prefs.sessionId.isNullOrEmpty() })
        assertNull(host.backend.userBySession(session))
        assertTrue(host.run(5_000) { host.activity is LoginActivity })
    }

    /** A3–A6 from the profile: its subscription block, the e-mail edited, a new picture, a linked phone delinked. */
    @Test
    fun a3to6ProfileEditPictureAndLinkedDevices() {
        val userId = host.signIn()
        // A second user's phone is linked to the same Carvaan.
        val other = host.api("login&source=FIKIT&phone=9800000002&model=c_hindi&device_id=phone2", "").response.data
        host.api("serial&serial=SN1000&model=c_hindi", other.session_id, "phone2")
        host.toHome()
        assertTrue(host.openDrawerHeader())
        assertTrue("profile:\n" + host.screen(), host.run(10_000) {
            host.screenName().contains("ProfileFragment") && host.texts().contains("9876543210")
        })

        // A4: Edit → the e-mail field → Done.
        assertTrue(host.tapText(host.app.getString(R.string.edit)))
        val email = host.view(R.id.input_email) as EditText
        assertTrue(email.isEnabled)
        assertTrue(host.type(R.id.input_email, "asha@example.com"))
        assertTrue(host.tapText(host.app.getString(R.string.done)))
        assertTrue("e-mail saved", host.run(10_000) { host.backend.user(userId).email == "asha@example.com" })

        // A5: "Tap to change" → "Choose a picture" → the photo picker answers with an image file.
        assertTrue(host.tapText("Tap to change"))
        assertTrue(host.run(2_000) { host.tapText(host.app.getString(R.string.profile_pic_selecter_option_picture)) })
        host.run(500)
        val picked = shadowOf(host.activity).nextStartedActivityForResult
        val jpg = File(host.app.cacheDir, "me.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        shadowOf(host.activity).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(jpg)))
        assertTrue("picture uploaded", host.run(10_000) { host.backend.user(userId).imageBytes != null })
        assertTrue(host.run(5_000) { prefs.userImage!!.isNotEmpty() })

        // A6: Linked devices lists both phones; the other one is delinked.
        host.tap(R.id.linked_devices_layout_carvaan)
        assertTrue("linked devices:\n" + host.screen(), host.run(10_000) {
            host.screenName().contains("LinkDevicesFragment") && switches().size == 2
        })
        assertTrue(host.tap(switches().single { it.isShown }))
        host.run(500)
        assertTrue(host.texts().contains(host.app.getString(R.string.dialog_title_delink_device)))
        assertTrue(host.tapText(host.app.getString(R.string.yes)))
        assertTrue("delinked:\n" + host.screen(), host.run(10_000) { host.texts().contains("DEVICE DELINKED") })
        assertEquals(listOf(userId), host.backend.serial("SN1000").links.map { it.user })
        assertTrue(host.run(10_000) { switches().size == 1 })
        assertFalse(switches().single().isShown) // this phone's own row cannot be delinked
    }

    /** A8: a Wi-Fi Carvaan connects; the app asks it for its Wi-Fi MAC and reports it to the server. */
    @Test
    fun a8ConnectedWifiCarvaanReportsItsMac() {
        host.signIn("c_hindi_wifi")
        toHomeWithBluetooth()
        connect()
        assertTrue("mac reported: " + host.backend.serial("SN1000").mac + " frames " + device.received.map { it.joinToString("") { b -> "%02X".format(b) } },
            host.run(10_000) { host.backend.serial("SN1000").mac.replace(":", "").equals("0A1B2C3D4E5F", true) })
    }

    /** A7: "Add a Carvaan" → a Carvaan of a model the user has not registered connects → set_model → registered. */
    @Test
    fun a7NewlyConnectedCarvaanIsRegistered() {
        val userId = host.signIn("c_hindi")
        toHomeWithBluetooth()
        connect(R.string.nav_add_a_carvaan)
        assertTrue("registered:\n" + host.screen(), host.run(10_000) { "Carvaan registered" in host.texts() })
        assertTrue(host.backend.serial(device.name)!!.links.any { it.user == userId })
    }

    /** A7's user limit: the Carvaan already has its three users; the user asks its primary user for access. */
    @Test
    fun a7UserLimitNotifiesThePrimaryUser() {
        for (i in 1..3) {
            val other = host.api("login&source=FIKIT&phone=980000000$i&model=c_hindi&device_id=phone$i", "").response.data
            host.api("serial&serial=Carvaan%202.0&model=c_hindi", other.session_id, "phone$i")
        }
        val userId = host.signIn("c_hindi")
        toHomeWithBluetooth()
        connect(R.string.nav_add_a_carvaan)
        assertTrue("limit:\n" + host.screen(), host.run(10_000) { host.app.getString(R.string.dialog_header_max_limit) in host.texts() })
        assertTrue(host.tapText(host.app.getString(R.string.notify)))
        assertTrue(host.run(10_000) { host.backend.serial(device.name)!!.requests == listOf(userId) })
        assertEquals(3, host.backend.serial(device.name)!!.links.size)
    }

    private val device = PlayerDevice("Carvaan 2.0", "00:11:22:33:44:55")

    /**
     * Home with the phone's Bluetooth on, the big banner closed with its close button, and
     * BleService bound again (as DeviceJobs does: Robolectric delivered HomeActivity's first
     * binding before the host ran the service).
     */
    private fun toHomeWithBluetooth() {
        shadowOf(host.app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        host.toHome()
        if ("CbtUserOnlyDialogFragment" in host.screenName() && host.tap(R.id.alert_positive_action)) host.settle(60_000)
        if (host.tap(R.id.cancel_button)) host.run(500)
        host.bindBleService()
    }

    /** The drawer's item scans; the user taps the Carvaan; returns once its services were discovered. */
    private fun connect(item: Int = R.string.nav_bluetooth_setting) {
        device.advertise()
        assertTrue(host.openDrawerItem(item))
        assertTrue("device listed:\n" + host.screen(), host.run(6_000) { device.name in host.texts() })
        assertTrue(host.tapText(device.name))
        assertTrue("connected:\n" + host.screen(), host.run(5_000) { device.notifying })
    }

    private fun switches(): List<SwitchCompat> {
        val list = host.view(R.id.list) as? androidx.recyclerview.widget.RecyclerView ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.device_status) }
    }
}

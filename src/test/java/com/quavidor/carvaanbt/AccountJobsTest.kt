package com.quavidor.carvaanbt

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.GravityCompat
import com.firebase.ui.auth.KickoffActivity
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.activity.LoginActivity
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
 * A1–A6: sign in from the action gate (phone with code through the sign-in stand-in), sign out
 * from the drawer, the profile with its subscription block, edit the e-mail, change the picture,
 * linked devices; against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS (signIn's calls) fails under Conscrypt's EC parameters
class AccountJobsTest {
    init { retrofitCallbacksOnMainThread() }
    private val host = AppHost { println(it) }.also { it.backend.reset() }
    private val prefs get() = CarvaanRemote.instance!!.prefs
    private val home get() = host.activity as HomeActivity

    @After fun stop() = host.stopServices()

    @Test
    fun a1SignInFromTheGateStoresTheServersSession() {
        host.toHome()
        // An action that needs a login opens LoginActivity; the user signs in with the phone.
        EventBus.getDefault().post(Message("favourite").apply { action = BTPlayer.ACTION.FAVORITE })
        assertTrue("login screen", host.run(5_000) { host.activity is LoginActivity })
        assertTrue(host.tap(R.id.login_with_mobile_button))
        assertTrue("back home signed in:\n" + host.screen(), host.run(15_000) { host.activity is HomeActivity && prefs.userId > 0 })
        val user = host.backend.userBySession(prefs.sessionId)!!
        assertEquals(user.user_id, prefs.userId)
        assertEquals(KickoffActivity.DEFAULT_PHONE_NUMBER, user.phone)
        assertEquals(KickoffActivity.DEFAULT_PHONE_NUMBER, prefs.userPhone)
    }

    @Test
    fun a2SignOutFromTheDrawerEndsTheSessionOnTheServer() {
        host.signIn()
        host.toHome()
        val session = prefs.sessionId
        home.drawer_layout.openDrawer(GravityCompat.START)
        host.run(500)
        home.setDrawerSelected(R.id.nav_login) // the drawer's "Sign out" row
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
        home.drawer_layout.openDrawer(GravityCompat.START)
        host.run(500)
        home.navHeader.performClick()
        assertTrue("profile:\n" + host.screen(), host.run(10_000) {
            host.screenName().contains("ProfileFragment") && host.texts().contains("9876543210")
        })

        // A4: Edit → the e-mail field → Done.
        assertTrue(host.tapText(host.app.getString(R.string.edit)))
        val email = host.view(R.id.input_email) as EditText
        assertTrue(email.isEnabled)
        email.setText("asha@example.com")
        assertTrue(host.tapText(host.app.getString(R.string.done)))
        assertTrue("e-mail saved", host.run(10_000) { host.backend.user(userId).email == "asha@example.com" })

        // A5: the picture → "Choose a picture" → the photo picker answers with an image file.
        host.tap(R.id.profile_image)
        val chooser = host.dialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().single()
        assertTrue(chooser.listView.performItemClick(null, 1, 1)) // "Choose a picture"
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
        switches().single { it.isShown }.isChecked = true
        host.run(500)
        assertTrue(host.texts().contains(host.app.getString(R.string.dialog_title_delink_device)))
        assertTrue(host.tapText(host.app.getString(R.string.yes)))
        assertTrue("delinked:\n" + host.screen(), host.run(10_000) { host.texts().contains("DEVICE DELINKED") })
        assertEquals(listOf(userId), host.backend.serial("SN1000").links.map { it.user })
        assertTrue(host.run(10_000) { switches().size == 1 })
        assertFalse(switches().single().isShown) // this phone's own row cannot be delinked
    }

    private fun switches(): List<SwitchCompat> {
        val list = host.view(R.id.list) as? androidx.recyclerview.widget.RecyclerView ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.device_status) }
    }
}

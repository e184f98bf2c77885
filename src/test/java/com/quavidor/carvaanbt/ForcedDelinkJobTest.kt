package com.quavidor.carvaanbt

import androidx.appcompat.widget.SwitchCompat
import com.quavidor.carvaanbt.utility.Factory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowToast

/**
 * A6's forced delink in a class of its own: after AccountJobsTest's earlier tests in the same JVM,
 * the home's profile check did not open the linked devices screen (cause not found).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS (signIn's calls) fails under Conscrypt's EC parameters
class ForcedDelinkJobTest {
    private val host = AppHost { println(it) }.also { it.backend.reset() }

    @After fun stop() = host.endProcess()

    /**
     * A6's forced delink: the account's Carvaan is linked on the user's old phone; on this phone
     * the app opens linked devices with back blocked; delinking the old phone re-links this one.
     */
    @Test
    fun a6ForcedDelinkOnANewPhoneRelinksThisPhone() {
        val old = host.api("login&source=FIKIT&phone=9876543210&model=c_hindi&device_id=oldphone", "").response.data
        host.api("serial&serial=SN1000&model=c_hindi", old.session_id, "oldphone")
        host.signIn()
        host.toHome()
        assertTrue("forced delink:\n" + host.screen(), host.run(15_000) {
            host.screenName().contains("LinkDevicesFragment") && switches().size == 1
        })
        assertTrue(host.tap(R.id.back_button))
        assertTrue("back blocked", host.run(2_000) { host.app.getString(R.string.str_delink_device_text) in host.texts() })
        assertTrue(host.tapText(host.app.getString(R.string.ok)))
        assertTrue(host.screenName().contains("LinkDevicesFragment"))
        assertTrue(host.tap(switches().single()))
        host.run(500)
        assertTrue(host.tapText(host.app.getString(R.string.yes)))
        assertTrue("re-linked:\n" + host.screen(), host.run(10_000) {
            host.backend.serial("SN1000")?.links?.map { it.device } == listOf(Factory.getDeviceId())
        })
        // The server's answer is toasted.
        assertEquals("Carvaan added to your account.", ShadowToast.getTextOfLatestToast())
    }

    private fun switches(): List<SwitchCompat> {
        val list = host.view(R.id.list) as? androidx.recyclerview.widget.RecyclerView ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.device_status) }
    }
}

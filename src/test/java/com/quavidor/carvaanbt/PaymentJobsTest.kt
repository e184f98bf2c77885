package com.quavidor.carvaanbt

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.quavidor.carvaanbt.utility.DateTimeHelper
import com.quavidor.carvaanbt.utility.Factory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import java.net.URL

/**
 * P1–P6: the gate stops an unsubscribed user with the subscription dialog; its Subscribe button
 * leads to the plans (with the state of residence) and the payment modes; the payment page the
 * backend stand-in serves declines (the app says the payment failed); once the order and the
 * subscription are paid (set by the test) the app shows the success dialog with the expiry; Google
 * Play (no store here) answers unpaid; cancelling auto-renewal shows on the profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppHost.PHONE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS (the set-up calls) fails under Conscrypt's EC parameters
class PaymentJobsTest {
    private val host = AppHost { println(it) }.also { it.backend.reset() }
    private val prefs get() = CarvaanRemote.instance!!.prefs
    private fun string(id: Int) = host.app.getString(id)

    @After fun stop() = host.endProcess()

    /** P6 → P1 → P3 → P4: gate, plans, the payment page declines; again, paid: success dialog with the expiry. */
    @Test
    fun p1p3p4p6GateThenPaymentPageThenSuccessOncePaid() {
        val userId = host.signIn(paid = false)
        host.toHome()
        playOnPhone()
        toPaymentModes()
        // P3: the default mode (cards, UPI, net banking) → the payment page from the backend.
        var web = paymentPage()
        val html = shadowOf(web).lastLoadDataWithBaseURL.data
        val pay = Regex("id=\"pay\" href=\"([^\"]+)\"").find(html)!!.groupValues[1]
        // The user taps the page's Pay link: the stand-in declines, the web view loads the failure address.
        URL(pay).readText()
        shadowOf(web).webViewClient.onPageFinished(web, pay)
        assertTrue("failure dialog:\n" + host.screen(), host.run(10_000) { string(R.string.dialog_subscription_fail_massage) in host.texts() })
        val serial = host.backend.serialOf(userId, "c_hindi")
        assertFalse(serial.subscribed())
        assertEquals("failed", host.backend.orders().single().status)
        confirm(string(R.string.dialog_subscription_fail_massage))

        // P4: the user tries again; the payment goes through (test only: the order and the
        // subscription marked paid) and the web view reaches the success address.
        toPaymentModes()
        web = paymentPage()
        val order = host.backend.orders().single { it.status == "pending" }
        order.status = "paid"
        host.pay(serial, userId)
        val success = "https://cds.example/pay/success?order_no=${order.order_no}"
        URL(success).readText()
        shadowOf(web).webViewClient.onPageFinished(web, success)
        val expiry = DateTimeHelper.parseDatefromMilisecond(serial.expiry)
        assertTrue("success dialog:\n" + host.screen(), host.run(10_000) {
            host.texts().any { it.startsWith(string(R.string.dialog_subscription_success_normal_massage)) && it.contains(expiry) }
        })
        assertEquals(prefs.selectedState, order.state)
    }

    /** P2: Google Play answers no purchase here: the app says the payment failed; the backend keeps it unpaid. */
    @Test
    fun p2StoreSubscriptionDoesNotComplete() {
        val userId = host.signIn(paid = false)
        host.toHome()
        playOnPhone()
        toPaymentModes()
        assertTrue(host.tapText("Google Play"))
        assertTrue(host.tap(R.id.pay_now))
        assertTrue("failure dialog:\n" + host.screen(), host.run(10_000) { string(R.string.dialog_subscription_fail_massage) in host.texts() })
        assertFalse(host.backend.serialOf(userId, "c_hindi").subscribed())
        assertTrue(host.backend.orders().isEmpty())
    }

    /** P5: the profile's "Cancel subscription" → confirm → the backend stops auto-renewal; the profile offers to extend. */
    @Test
    fun p5CancelAutoRenewalShowsOnTheProfile() {
        val userId = host.signIn()
        host.backend.serialOf(userId, "c_hindi").autorenewal = true // a renewing store subscription (test only)
        host.toHome()
        playOnPhone()
        assertTrue(host.openDrawerHeader())
        assertTrue("profile:\n" + host.screen(), host.run(10_000) { string(R.string.cancel_subscription) in host.texts() })
        assertTrue(string(R.string.title_subscribed) in host.texts())
        assertTrue(host.tapText(string(R.string.cancel_subscription)))
        assertTrue(host.tapText(string(R.string.yes)))
        assertTrue("cancelled:\n" + host.screen(), host.run(10_000) { string(R.string.cancel_subscription_success) in host.texts() })
        assertFalse(host.backend.serialOf(userId, "c_hindi").autorenewal)
        confirm(string(R.string.cancel_subscription_success))
        assertTrue("profile again:\n" + host.screen(), host.run(10_000) { string(R.string.extend_subscription) in host.texts() })
    }


    /** The drawer's "Choose playout" → play on the phone (app playout, where the subscription counts). */
    private fun playOnPhone() {
        assertTrue(host.openDrawerItem(R.string.nav_select_playout))
        assertTrue(host.run(3_000) { host.tap(R.id.play_on_app_item_id) })
        host.settle(20_000)
        assertEquals(Factory.PlayType.app, prefs.selectedPlayType)
        // Back on home's big banner (AppHost.toHome) may have asked to leave the app: the user stays.
        if ("CONFIRM EXIT" in host.texts()) host.tapText(string(R.string.no))
        host.run(1_000)
    }

    /** P3: Pay now in the payment modes shows the backend's payment page in a web view. */
    private fun paymentPage(): WebView {
        assertTrue(host.tap(R.id.pay_now))
        assertTrue("payment page:\n" + host.screen(), host.run(10_000) { host.screenName().contains("CcavenueFrag") })
        return host.view(R.id.webview) as WebView
    }

    /** Taps the positive button of the shown dialog that says [text]. */
    private fun confirm(text: String) {
        fun says(v: View): Boolean = v is TextView && v.text.toString() == text ||
            v is ViewGroup && (0 until v.childCount).any { says(v.getChildAt(it)) }
        val dialog = host.dialogs().first { says(it.window!!.decorView) } // the fragments' own dialogs come first
        assertTrue(host.tap(dialog.findViewById<View>(R.id.alert_positive_action)))
        host.run(500)
    }

    /** P6 and P1: a gated action stops at the subscription dialog; Subscribe → plans → state confirmed → payment modes. */
    private fun toPaymentModes() {
        // A song tapped as an unsubscribed user.
        assertTrue(host.tapText("Asha Rani"))
        assertTrue("songs:\n" + host.screen(), host.run(5_000) { "Dil Ki Baat" in host.texts() })
        assertTrue(host.tapText("Dil Ki Baat"))
        assertTrue("subscription dialog:\n" + host.screen(), host.run(5_000) {
            string(R.string.dialog_message_subscription_play_expired) in host.texts()
        })
        confirm(string(R.string.dialog_message_subscription_play_expired))
        assertTrue("plans:\n" + host.screen(), host.run(10_000) { host.screenName().contains("ChooseSubscriptionPlan") && "yearly" in host.texts() })
        assertTrue(host.tapText("yearly"))
        // Pay without confirming the state of residence: the app asks for it.
        assertTrue(host.tap(R.id.pay_now_btn))
        assertTrue(host.run(2_000) { string(R.string.confirm_location_message) in host.texts() })
        confirm(string(R.string.confirm_location_message))
        assertTrue(host.tap(R.id.current_location_checkbox))
        assertTrue(host.tap(R.id.pay_now_btn))
        assertTrue("payment modes:\n" + host.screen(), host.run(10_000) { host.screenName().contains("PaymentOptions") && "Google Play" in host.texts() })
        assertTrue(host.tap(R.id.current_payment_checkbox))
    }
}

/*
 * Shows a contact screen with the support email and phone number taken from the prefs of the
 * CarvaanRemote singleton. The two buttons hand those values to Factory, which opens a mail or
 * dialer app. Each button also logs a named click event through the tracker and analyticsManager.
 * Most BaseFragment hooks do nothing here. showWebView opens a DialogWebView when the network is
 * available and otherwise shows the no-network dialog.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils

class ContactUsFragment : BaseFragment() {

    var data = BrowsingEvent.EventData()
    companion object {
        val TAG: String = "ContactUsFragment"
    }

    /**
     * Set only in onCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseView: View

    /**
     * This hook and the other BaseFragment overrides below have empty bodies on this screen.
     */
    override fun initializeUi() {

    }

    override fun enableMicBtn() {

    }

    override fun disableMicBtn() {

    }

    override fun updateDownloadInfo() {

    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {

    }

    override fun onSongChange() {

    }

    override fun logScreenVisitAnalyticsEvent() {

    }

    override fun updateLeftDrawerSelection(fragment: Fragment) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseView = inflater.inflate(R.layout.activity_contact_us_screen, container, false)
        val btnMailUs = baseView.findViewById(R.id.btn_mail_us) as Button
        val btnCallUs = baseView.findViewById(R.id.btn_call_us) as Button
        val imgBtnBack = baseView.findViewById(R.id.back_button) as ImageView
        val txtTitle = baseView.findViewById(R.id.tool_bar_title) as TextView
        val txtEmail = baseView.findViewById(R.id.textView3) as TextView
        val txtphno = baseView.findViewById(R.id.textView6) as TextView

        txtTitle.setText(R.string.nav_contact_us)

        // The !! throws if CarvaanRemote has no instance yet. The same values are read again when
        // the buttons are clicked, so later changes to the prefs are picked up there.
        txtEmail.text = CarvaanRemote.getInstance()!!.prefs.feedback_email
        txtphno.text = CarvaanRemote.getInstance()!!.prefs.feedback_mobile

        imgBtnBack.setOnClickListener {
            // Delegates to the host activity's back handling; if the fragment is detached,
            // activity is null and nothing happens.
            activity?.onBackPressed()
        }



        btnMailUs.setOnClickListener {
            // The mail app is launched first, and then an empty EventData is logged as
            // "CONTACTUS_MAILUS_CLICK" through the tracker into analyticsManager.logOfflineEvent.
            Factory.sendEmail(activity as Context, CarvaanRemote.getInstance()!!.prefs.feedback_email.toString())
            val data = BrowsingEvent.EventData()
            if (CarvaanRemote.getInstance() != null) {
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker
                        .logClickEvent("CONTACTUS_MAILUS_CLICK", data))
            }
        }
        btnCallUs.setOnClickListener {
            // This mirrors the mail button, dialling feedback_mobile and logging
            // "CONTACTUS_CALLUS_CLICK" instead.
            Factory.launchDialer(activity as Context, CarvaanRemote.getInstance()!!.prefs.feedback_mobile.toString())
            val data = BrowsingEvent.EventData()
            if (CarvaanRemote.getInstance() != null) {
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker
                        .logClickEvent("CONTACTUS_CALLUS_CLICK", data))
            }
        }

        return baseView
    }

    private fun showWebView(title: String, url: String?) {
        // Connectivity is checked before anything is built, so when offline no dialog fragment is
        // created.
        if (NetworkUtils.isNetworkConnected(activity as Context)) {
            val fragment = DialogWebView()
            val args = Bundle()
            args.putString(Constants.WEBVIEW_TITLE, title)
            // A null or empty url leaves the WEBVIEW_URL key out of the arguments entirely rather
            // than storing an empty value.
            if (!TextUtils.isEmpty(url)) args.putString(Constants.WEBVIEW_URL, url)
            fragment.setArguments(args)
            val fm = fragmentManager
            // fragmentManager is null when the fragment is not attached, and in that case the
            // dialog is simply not shown; otherwise it is tagged "WEB_VIEW".
            fm?.let { fragment.show(it, "WEB_VIEW") }
        } else {
            showNoNetworkDialog()

        }
    }


}

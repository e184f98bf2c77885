/*
 * Builds the help screen: it inflates the layout, shows the app version, wires the back arrow and
 * adds click handlers to five text rows. The FAQ, about, privacy and terms rows open a page in a
 * web view dialog through showWebView, which checks the network first. The contact row swaps
 * ContactUsFragment into the container and adds it to the back stack. After acting, each row logs
 * a named click event with empty event data through the app's tracker and analytics manager.
 * initializeUi locks the navigation drawer, and the other BaseFragment hooks do nothing here.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils

class HelpFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        baseView = inflater.inflate(R.layout.fragment_help, container, false)
        val txtFaq = baseView.findViewById<View>(R.id.txt_faq) as TextView
        val txtContactUs = baseView.findViewById<View>(R.id.txt_contact_us) as TextView
        val txtAboutUs = baseView.findViewById<View>(R.id.txt_about_us) as TextView
        val txtPrivacy = baseView.findViewById<View>(R.id.txt_privacy) as TextView
        val txtTnc = baseView.findViewById<View>(R.id.txt_tnc) as TextView
        val backBtn = baseView.findViewById<View>(R.id.back_button) as ImageView
        val toolBarTitle = baseView.findViewById<View>(R.id.tool_bar_title) as TextView

        val txtAppVersion = baseView.findViewById<View>(R.id.txt_app_version) as TextView
        // The str_app_version format string receives the version from Factory.getAppVersion() as
        // its only argument.
        txtAppVersion.text = getString(R.string.str_app_version, Factory.getAppVersion())
        toolBarTitle.setText(R.string.nav_help)
        backBtn.setOnClickListener {
            // Leaves back handling to the host activity, and does nothing if the fragment has no
            // activity.
            activity?.onBackPressed()
        }

        txtFaq.setOnClickListener {
            // The FAQ page is opened for the currently selected device model
            showWebView(getString(R.string.txt_faq), Constants.FAQ_LINK + "?model=" + CarvaanRemote.getInstance()!!.prefs.selectedModel)
            val eventData: BrowsingEvent.EventData = BrowsingEvent.EventData()
            // The event is logged only when the app singleton exists: the tracker builds a click
            // event named HELP_FAQ_CLICK from empty EventData, and logOfflineEvent records it.
            if (CarvaanRemote.getInstance() != null)
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("HELP_FAQ_CLICK", eventData))
        }

        txtContactUs.setOnClickListener {
            // These checks keep the cast and the transaction from running after the fragment is
            // detached, and the cast expects the host to be HomeActivity. The click is logged
            // below even if the transaction is skipped.
            if (isAdded && activity != null) {
                (activity as HomeActivity).performFragmentTranscation(R.id.container_layout, ContactUsFragment(), ContactUsFragment.TAG, FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE)
            }
            val eventData: BrowsingEvent.EventData = BrowsingEvent.EventData()
            if (CarvaanRemote.getInstance() != null)
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("HELP_CONTACTUS_CLICK", eventData))
        }

        txtAboutUs.setOnClickListener {
            showWebView(getString(R.string.txt_about_us), Constants.ABOUT_US_LINK)
            val eventData: BrowsingEvent.EventData = BrowsingEvent.EventData()
            if (CarvaanRemote.getInstance() != null)
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("HELP_ABOUTUS_CLICK", eventData))
        }

        txtPrivacy.setOnClickListener {
            showWebView(getString(R.string.txt_privacy_policy), Constants.PRIVACY_LINK)
            val eventData: BrowsingEvent.EventData = BrowsingEvent.EventData()
            if (CarvaanRemote.getInstance() != null)
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("HELP_PRIVACYPOLICY_CLICK", eventData))
        }

        txtTnc.setOnClickListener {
            showWebView(getString(R.string.txt_tnc), Constants.TERMS_POLICIES_LINK)
            val eventData: BrowsingEvent.EventData = BrowsingEvent.EventData()
            if (CarvaanRemote.getInstance() != null)
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("HELP_TNC_CLICK", eventData))
        }



        return baseView
    }

    // Opens the page in a web view dialog, or shows the no-network dialog when offline
    private fun showWebView(title: String, url: String) {
        // Needs the fragment to be attached, because a null activity makes this cast fail.
        if (NetworkUtils.isNetworkConnected(activity as Context)) {
            val dialogWebView: DialogWebView = DialogWebView()
            val bundle = Bundle()
            bundle.putString(Constants.WEBVIEW_TITLE, title)
            // An empty url leaves the WEBVIEW_URL key out, so the dialog gets only its title.
            if (!TextUtils.isEmpty(url)) {
                bundle.putString(Constants.WEBVIEW_URL, url)
            }
            dialogWebView.arguments = bundle
            // With no fragment manager, the dialog is not shown and nothing reports it.
            fragmentManager?.let { dialogWebView.show(it, "WEB_VIEW") }
        } else {
            // Offline, no web view is built, and the BaseFragment's no-network dialog is shown in
            // its place.
            showNoNetworkDialog()
        }
    }

    /**
     * Keeps the drawer locked while help is on screen, and expects the host activity to implement
     * DrawerLocker.
     */
    override fun initializeUi() {
        (activity as DrawerLocker).setDrawerEnabled(false)
    }

    /**
     * Playback, download, mic, analytics and drawer-selection hooks are empty, so this screen
     * ignores those notifications.
     */
    override fun onSongChange() {

    }

    override fun updateDownloadInfo() {

    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {

    }

    override fun enableMicBtn() {
    }

    override fun disableMicBtn() {
    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    override fun updateLeftDrawerSelection(fragment: Fragment) {
    }

    companion object {
        /**
         * The tag this fragment can be found by in the fragment manager.
         */
        val TAG: String = "HelpFragment"
    }
}

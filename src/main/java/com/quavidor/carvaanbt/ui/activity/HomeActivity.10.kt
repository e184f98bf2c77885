package com.quavidor.carvaanbt.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.bluetooth.DeviceProfile
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseBtDeviceFragment
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.HelpFragment
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DateTimeHelper
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activity that hosts the navigation drawer and the main fragment container. It implements the
 * listener interfaces for the drawer, its child fragments, dialogs, voice results and the back
 * stack.
 */
class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    SlidingPanelController,
    NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener, BTPlayer, VoiceSpeechRecognizer.ResultsListener,
    ChoosePlayout.OnPlayoutSelectedListener, QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener,
    PaymentOptions.OnPaymentOptionSelectedListener, FragmentManager.OnBackStackChangedListener,
    DrawerLocker, CountDownAnimation.CountDownListener {

    companion object {
        private var instance: HomeActivity? = null
    }

    /**
     * for getting nav/main menu
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        when (item.itemId) {
            R.id.nav_home -> {
                backTillHome()
                if (CarvaanRemote.instance != null) {
                    val carvaanRemote = CarvaanRemote.instance
                    carvaanRemote!!.analyticsManager.logOfflineEvent(
                        carvaanRemote.tracker.logClickEvent("LHS_HOME", BrowsingEvent.EventData())
                    )
                }
            }

            R.id.nav_login -> {
                if (NetworkUtils.isNetworkConnected(context)) {
                    if (doCheckLogin()) {
                        run {
                            var positive = getString(R.string.yes)
                            var negative = getString(R.string.no)
                            val user = Factory.getUser()
                            // Mutable holders for flags that are set before the dialog is shown
                            // and read later, when a dialog button is pressed.
                            val signoutAnyway = Ref.BooleanRef()
                            var message = getString(R.string.dialog_message_sign_out)
                            val onlyPhone = Ref.BooleanRef()
                            if (user != null) {
                                val carvaanRemote = CarvaanRemote.instance
                                val subscriptionDetail =
                                    user.subscriptionDetail(carvaanRemote!!.prefs.selectedModel.toString())
                                if (user.loginType.equals(
                                        Constants.LOGIN_OPTION_FACEBOOK,
                                        ignoreCase = true
                                    )
                                ) {
                                    // Facebook login with neither phone nor email: both flags are
                                    // set and the button labels are replaced, which changes what
                                    // both dialog callbacks do.
                                    if (user.phone.isEmpty() && user.email.isEmpty()) {
                                        signoutAnyway.element = true
                                        onlyPhone.element = true
                                        negative = "Sign out anyway"
                                        positive = "Update mobile number"
                                    } else if (user.phone.isEmpty() || user.email.isEmpty()) {
                                        message =
                                            "Are you sure?\nOnce signed out, log in through your registered gmail id/ mobile number to continue enjoying Carvaan subscription"
                                    }
                                    // This runs after the phone/email check and overwrites its
                                    // message. For a Facebook user with no subscription record, or
                                    // not subscribed, for the selected model, this text wins.
                                    if (subscriptionDetail == null || !subscriptionDetail.subscribed) {
                                        message =
                                            "Are you sure wish to sign out? You will need to sign in & reconnect your caravan unit to your account again once signed out"
                                    }
                                }
                            }
                            showAlert(
                                getString(R.string.dialog_title_sign_out),
                                message,
                                positive,
                                negative,
                                AlertDialogFragment.AlertPositiveActionListener { _, _ ->
                                    if (signoutAnyway.element) {
                                        doLogout()
                                        val intent = Intent(context, LoginActivity::class.java)
                                        intent.putExtra(
                                            LoginActivity.INCOMMING,
                                            LoginActivity.LOGIN_PAGE
                                        )
                                        startActivityForResult(intent, RESULT_LOGOUT)
                                        // Stored songs are cleared and an acknowledgement is sent
                                        // to the device only when the app instance exists.
                                        if (CarvaanRemote.instance != null) {
                                            clearAllSongs()
                                            sendCommand(DeviceProfile.simpleAck)
                                        }
                                    } else {
                                        val intent = Intent(context, LoginActivity::class.java)
                                        intent.putExtra(
                                            LoginActivity.INCOMMING,
                                            LoginActivity.LOGIN_PAGE
                                        )
                                        startActivityForResult(intent, RESULT_LOGOUT)
                                    }
                                },
                                AlertDialogFragment.AlertNegativeActionListener { _, _ ->
                                    if (onlyPhone.element) {
                                        val intent = Intent(context, LoginActivity::class.java)
                                        intent.putExtra(
                                            LoginActivity.INCOMMING,
                                            LoginActivity.LOGIN_PAGE
                                        )
                                        startActivityForResult(intent, RESULT_LOGOUT)
                                    }
                                },
                                false
                            )
                        }
                        // The sign-out click is logged when the dialog is shown, whatever the user
                        // then picks.
                        if (CarvaanRemote.instance != null) {
                            val carvaanRemote = CarvaanRemote.instance
                            carvaanRemote!!.analyticsManager.logOfflineEvent(
                                carvaanRemote.tracker.logClickEvent(
                                    "LHS_SIGN_OUT",
                                    BrowsingEvent.EventData()
                                )
                            )
                        }
                    } else {
                        // Not logged in, so the drawer item acts as sign-in.
                        val intent = Intent(this, LoginActivity::class.java)
                        startActivityForResult(intent, Constants.REQUEST_LOGIN)
                        if (CarvaanRemote.instance != null) {
                            val carvaanRemote = CarvaanRemote.instance
                            carvaanRemote!!.analyticsManager.logOfflineEvent(
                                carvaanRemote.tracker.logClickEvent(
                                    "LHS_SIGN_IN",
                                    BrowsingEvent.EventData()
                                )
                            )
                        }
                    }
                } else {
                    showErrorMessage(
                        getString(R.string.dialog_title_no_internet),
                        getString(R.string.dialog_message_no_internet)
                    )
                }
            }

            R.id.nav_subscribe -> {
                if (CarvaanRemote.instance != null && doCheckLogin()) {
                    val carvaanRemote = CarvaanRemote.instance
                    // With an empty stored user detail, none of the branches below run, so nothing
                    // opens; only the analytics event is logged.
                    if (carvaanRemote!!.prefs.userDetail!!.isNotEmpty()) {
                        val gson = Gson()
                        val user = gson.fromJson(carvaanRemote.prefs.userDetail, User::class.java)
                        val subscriptionDetail =
                            user.subscriptionDetail(carvaanRemote.prefs.selectedModel.toString())
                        // Decision for the selected model. Serial set, subscribed and
                        // auto-renewing shows the already-subscribed dialog with the expiry date.
                        // Serial set but not subscribed, or subscribed without auto-renewal, opens
                        // the plans page. Empty serial opens the device page with false. No record
                        // opens it with true.
                        if (subscriptionDetail != null && subscriptionDetail.serial.isNotEmpty() && subscriptionDetail.subscribed && subscriptionDetail.autorenewal) {
                            showSingleButtonAlert(
                                getString(R.string.dialog_already_subscribe_title),
                                getString(
                                    R.string.dialog_already_subscribe_massage_1,
                                    DateTimeHelper.parseDatefromMilisecond(subscriptionDetail.expiryTimestamp)
                                ),
                                getString(R.string.ok),
                                SingleButtonDialogFragment.AlertPositiveActionListener { dialog, which -> dialog.dismiss() },
                                false
                            )
                        } else if (subscriptionDetail != null && subscriptionDetail.serial.isNotEmpty() && (!subscriptionDetail.subscribed || (subscriptionDetail.subscribed && !subscriptionDetail.autorenewal))) {
                            openSubscriptionPage()
                        } else if (subscriptionDetail != null && subscriptionDetail.serial.isEmpty()) {
                            openBlePage(Bundle(), false)
                        } else if (subscriptionDetail == null) {
                            openBlePage(Bundle(), true)
                        }
                    }
                } else {
                    // Reached when not logged in or when the app instance is null. The request
                    // code asks for login followed by connecting.
                    val intent = Intent(this, LoginActivity::class.java)
                    startActivityForResult(intent, Constants.REQUEST_LOGIN_AND_CONNECT)
                }
                // Logged after whichever branch above ran, including the login redirect.
                val carvaanRemote = CarvaanRemote.instance!!
                carvaanRemote.analyticsManager.logOfflineEvent(
                    carvaanRemote.tracker.logClickEvent(
                        "LHS_CHOOSE_PLAN",
                        BrowsingEvent.EventData()
                    )
                )
            }

            R.id.nav_select_product -> {
                showChooseProductDialog()
                if (CarvaanRemote.instance != null) {
                    val carvaanRemote = CarvaanRemote.instance
                    carvaanRemote!!.analyticsManager.logOfflineEvent(
                        carvaanRemote.tracker.logClickEvent(
                            "LHS_CHOOSE_CARVAAN",
                            BrowsingEvent.EventData()
                        )
                    )
                }
            }

            R.id.nav_select_playout -> {
                showChoosePlayoutDialog()
                if (CarvaanRemote.instance != null) {
                    val carvaanRemote = CarvaanRemote.instance
                    carvaanRemote!!.analyticsManager.logOfflineEvent(
                        carvaanRemote.tracker.logClickEvent(
                            "LHS_CHOOSE_PLAYOUT",
                            BrowsingEvent.EventData()
                        )
                    )
                }
            }

            // A device action needs the app instance, a login and a stored serial. Without a
            // login, the login page opens with a request code that asks for a serial next. Logged
            // in but without a serial or instance, the device page opens.
            R.id.nav_bluetooth_setting ->
                if (CarvaanRemote.instance != null && doCheckLogin() && doAlreadyAvailableSerialNo()) {
                    val bundle = Bundle()
                    val singleProduct =
                        CarvaanRemote.instance!!.prefs.selectedModel
                    bundle.putString(ChooseBtDeviceFragment.MODEL, singleProduct)
                    // The model is also stored in the shared closeIntent, so it stays reachable
                    // after this bundle is passed on.
                    BaseFragment.closeIntent.putExtras(bundle)
                    getBluetoothAdapterAndLeScanner(bundle)
                    val carvaanRemote = CarvaanRemote.instance!!
                    carvaanRemote.analyticsManager.logOfflineEvent(
                        carvaanRemote.tracker.logClickEvent(
                            "LHS_BLUETOOTH_SETTING",
                            BrowsingEvent.EventData()
                        )
                    )
                } else if (!doCheckLogin()) {
                    val intent = Intent(this, LoginActivity::class.java)
                    startActivityForResult(intent, Constants.REQUEST_LOGIN_AND_SERIAL_NO)
                } else {
                    openBlePage(Bundle(), false)
                }

            R.id.nav_wifi_setting ->
                if (CarvaanRemote.instance != null && doCheckLogin() && doAlreadyAvailableSerialNo()) {
                    // This is the activity's own launching intent, not a new one.
                    val myIntent = intent
                    openWifiPage(myIntent)
                    if (CarvaanRemote.instance != null)
                        CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                            CarvaanRemote.instance!!.tracker.logClickEvent(
                                "HOME_WIFI_CLICK",
                                BrowsingEvent.EventData()
                            )
                        )
                } else if (!doCheckLogin()) {
                    // Same fallback order as the Bluetooth item: login first, then the device
                    // page.
                    val intent = Intent(this, LoginActivity::class.java)
                    startActivityForResult(intent, Constants.REQUEST_LOGIN_AND_SERIAL_NO)
                } else {
                    openBlePage(Bundle(), false)
                }

            R.id.nav_notification -> {
                // The notification list opens only when online.
                if (NetworkUtils.isNetworkConnected(context)) {
                    performFragmentTranscation(
                        R.id.container_layout,
                        NotificationFragment.newInstance(this),
                        "NotificationFragment",
                        BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                    )
                } else {
                    showErrorMessage(
                        getString(R.string.dialog_title_no_internet),
                        getString(R.string.dialog_message_no_internet)
                    )
                }

                // The click is logged even when the offline error is shown.
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent(
                            "LHS_NOTIFICATION",
                            BrowsingEvent.EventData()
                        )
                    )
                }
            }

            R.id.nav_help -> {
                // A new HelpFragment is created on each tap. It replaces the container content and
                // is added to the back stack, so Back returns to the previous screen.
                val helpFragment = HelpFragment()
                performFragmentTranscation(
                    R.id.container_layout,
                    helpFragment,
                    HelpFragment.TAG,
                    BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                )
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent(
                            "LHS_HELP",
                            BrowsingEvent.EventData()
                        )
                    )
                }
            }

            R.id.nav_wifi_status -> getWifiStatus()

            R.id.nav_software_version -> {
                // The version read needs a bound service. The toast is shown even when no service
                // is bound and nothing is read.
                if (getServiceConnection().service != null)
                    getServiceConnection().service!!.doReadSoftwareVersion()
                toast("software version")
            }

            R.id.nav_hardware_version -> {
                if (getServiceConnection().service != null)
                    getServiceConnection().service!!.doReadHardwareVersion()
                toast("hardware version")
            }

            R.id.nav_wifi_mac_address -> doSendMacCommandToCarvaan(100)

            R.id.nav_wifi_response -> doShowCarvaanResponseDialog()

            R.id.nav_speaker_status -> {
                toast("speaker status")
                // The status request is sent on the IO dispatcher, off the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    sendCommand(DeviceProfile.getSpeakerStatus())
                }
            }

            R.id.nav_add_a_carvaan ->
                doAddCarvaan()
        }

        // Closes the drawer for every item, after the selected item's action has been started.
        drawer_layout.closeDrawer(Gravity.START)
        return true
    }
}

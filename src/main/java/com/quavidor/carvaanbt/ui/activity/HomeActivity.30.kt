package com.quavidor.carvaanbt.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.bluetooth.DeviceProfile
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.listener.IFragmentInteractionListener
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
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
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class HomeActivity : BaseActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener,
    BTPlayer,
    VoiceSpeechRecognizer.ResultsListener,
    ChoosePlayout.OnPlayoutSelectedListener,
    QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener,
    PaymentOptions.OnPaymentOptionSelectedListener,
    FragmentManager.OnBackStackChangedListener,
    DrawerLocker,
    CountDownAnimation.CountDownListener,
    SlidingPanelController {

    /**
     * This routes a drawer menu id to its action. onBackPressed runs first, so whatever it
     * dismisses is gone before the chosen screen or dialog opens.
     */
    fun setDrawerSelected(menuId:Int){
        onBackPressed()
        when (menuId) {
            R.id.nav_add_a_carvaan -> {
                // ask before stopping the app playout or dropping the connected speaker
                if ((playerController?.player == null || playerController?.playWhenReady() != true) && !isBleConnected()) {
                    val bundle = Bundle()
                    BaseFragment.closeIntent.putExtras(bundle)
                    // The request is tagged ALLOW_ALL, unlike the Bluetooth settings item, which
                    // passes the selected model.
                    bundle.putString(ChooseBtDeviceFragment.MODEL, ChooseBtDeviceFragment.ALLOW_ALL)
                    val message = Message("must_close_ble_refresh_home")
                    message.action = BTPlayer.ACTION.OPEN_BLE_SETTING
                    message.b = bundle
                    EventBus.getDefault().post(message)
                    if (CarvaanRemote.instance != null) {
                        CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("LHS_ADD_CARVAAN", BrowsingEvent.EventData()))
                    }
                } else {
                    showAlert(
                        "STOP PLAYOUT",
                        "If you proceed, the songs playing from app for this Carvaan will stop.\nDo you wish to continue?",
                        getString(R.string.yes),
                        getString(R.string.no),
                        {
                            // The speaker is disconnected first. App playout is stopped only when
                            // playType is app, compared case-insensitively.
                            if (isBleConnected()) disconnectBle()
                            if (playType.equals(Factory.PlayType.app, ignoreCase = true)) {
                                stopPlayoutAndClosePlayer()
                            }
                            val bundle = Bundle()
                            BaseFragment.closeIntent.putExtras(bundle)
                            val message = Message("must_close_ble_refresh_home")
                            message.action = BTPlayer.ACTION.OPEN_BLE_SETTING
                            bundle.putString(ChooseBtDeviceFragment.MODEL, ChooseBtDeviceFragment.ALLOW_ALL)
                            message.b = bundle
                            EventBus.getDefault().post(message)
                            if (CarvaanRemote.instance != null) {
                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("LHS_ADD_CARVAAN", BrowsingEvent.EventData()))
                            }
                        },
                        { },
                        false
                    )
                }
            }

            R.id.nav_bluetooth_setting -> {
                // Opening Bluetooth settings needs the app instance, a login and a serial number
                // already on record. The bundle carries the selected model.
                if (CarvaanRemote.instance != null && doCheckLogin() && doAlreadyAvailableSerialNo()) {
                    val bundle = Bundle()
                    bundle.putString(ChooseBtDeviceFragment.MODEL, CarvaanRemote.instance!!.prefs.selectedModel)
                    BaseFragment.closeIntent.putExtras(bundle)
                    getBluetoothAdapterAndLeScanner(bundle)
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("LHS_BLUETOOTH_SETTING", BrowsingEvent.EventData()))
                } else {
                    // If the user is not logged in, login opens with REQUEST_LOGIN_AND_SERIAL_NO
                    // so the result can continue the flow. If the user is logged in but the serial
                    // check or the instance fails, the BLE page opens with false.
                    if (!doCheckLogin()) startActivityForResult(
                        Intent(this, LoginActivity::class.java),
                        Constants.REQUEST_LOGIN_AND_SERIAL_NO
                    )
                    else openBlePage(Bundle(), false)
                }
            }

            R.id.nav_wifi_setting -> {
                // This uses the same gate as Bluetooth settings. A failed check takes the user to
                // login or to the BLE page, never to the Wi-Fi page.
                if (CarvaanRemote.instance != null && doCheckLogin() && doAlreadyAvailableSerialNo()) {
                    openWifiPage(intent)
                    CarvaanRemote.instance?.let { remote ->
                        remote.analyticsManager.logOfflineEvent(remote.tracker.logClickEvent("HOME_WIFI_CLICK", BrowsingEvent.EventData()))
                    }
                } else {
                    // A logged-in user without a serial on record is routed to the BLE page, not
                    // to Wi-Fi.
                    if (!doCheckLogin()) startActivityForResult(
                        Intent(this, LoginActivity::class.java),
                        Constants.REQUEST_LOGIN_AND_SERIAL_NO
                    )
                    else openBlePage(Bundle(), false)
                }
            }

            R.id.nav_your_housie_account -> {
                closeMiniPlayer()
                doOpenClaimProfile()
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("GAME_PROFILE_MENU", BrowsingEvent.EventData()))
                }
            }

            R.id.nav_housie -> {
                doOpenUpomingEvents()
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("PLAY_CLICK_MENU", BrowsingEvent.EventData()))
                }
            }

            R.id.nav_karaoke -> {
                showKaraokeDialog()
            }

            R.id.nav_wifi_response -> {
                doShowCarvaanResponseDialog()
            }

            R.id.nav_select_playout -> {
                showChoosePlayoutDialog()
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("LHS_CHOOSE_PLAYOUT", BrowsingEvent.EventData()))
                }
            }
            R.id.nav_login -> {
                // drawer login and signout
                if (NetworkUtils.isNetworkConnected(context)) {
                       // user already login so it ask for logout
                    if (doCheckLogin()) {
                            //logout
                            var message = getString(R.string.dialog_message_sign_out)
                            var no = getString(R.string.no)
                            var yes = getString(R.string.yes)
                            val user = Factory.getUser()
                            // Ref.BooleanRef gives the two button lambdas a mutable flag they can
                            // read after this block has finished. Both flags are set together, so
                            // when they are set, either button signs the user out.
                            val isUpdatePhone = Ref.BooleanRef()
                            val updatePhone = Ref.BooleanRef()
                            if (user != null) {
                                // The subscription lookup uses the currently selected model, so
                                // the sign-out message can differ between models for the same
                                // user.
                                val subscription = user.subscriptionDetail(CarvaanRemote.instance!!.prefs.selectedModel.toString())
                                // Facebook sign-ins get extra handling. With neither phone nor
                                // email on file, the buttons become "Update mobile number" and
                                // "Sign out anyway". With exactly one of them on file, only the
                                // message changes. Other login types keep the default message and
                                // buttons.
                                if (user.loginType.equals(Constants.LOGIN_OPTION_FACEBOOK, ignoreCase = true)) {
                                    if (user.phone.isEmpty() && user.email.isEmpty()) {
                                        isUpdatePhone.element =true
                                        updatePhone.element =true
                                        yes = "Update mobile number"
                                        no = "Sign out anyway"
                                    }else{
                                        if(user.phone.isEmpty()|| user.email.isEmpty()){
                                            message ="Are you sure?\nOnce signed out, log in through your registered gmail id/ mobile number to continue enjoying Carvaan subscription"
                                    }
                                    }
                                    // This runs after the phone/email check, so an unsubscribed
                                    // Facebook user sees this message even when the one above was
                                    // chosen. The swapped button labels are kept.
                                    if (subscription == null || !subscription.subscribed) {
                                        message =
                                            "Are you sure wish to sign out? You will need to sign in & reconnect your caravan unit to your account again once signed out"

                                    }
                                }
                            }
                            showAlert(
                                getString(R.string.dialog_title_sign_out),
                                message,
                                yes,
                                no,
                                {
                                    GlobalScope.launch(Dispatchers.Main) {
                                        if(isBleConnected())   disconnectBle()
                                        // When CarvaanRemote.instance is null, only the speaker
                                        // disconnect above happens. The user stays signed in.
                                        if(CarvaanRemote.instance != null) {
                                            // This flag is set only in the Facebook case with no
                                            // phone and no email. Clearing isPhoneVerify and
                                            // forcing the login screen sends the user through
                                            // phone verification on the next sign-in.
                                            if (updatePhone.element) {
                                                CarvaanRemote.instance!!.prefs.isPhoneVerify = false
                                                CarvaanRemote.instance!!.prefs.isForcefullyShowLoginScreen = true
                                            }
                                            // The token fields are blanked on the current user
                                            // object, PubNub is torn down, and only then is the
                                            // stored user set to null before LoginActivity opens.
                                            val signedInUser = Factory.getUser()
                                            signedInUser?.tokenType = ""
                                            signedInUser?.token = ""
                                            CarvaanRemote.instance!!.pubNubController.destroyPubnub()
                                              Factory.setUser(null)
                                            val intent = Intent(
                                                this@HomeActivity,
                                                LoginActivity::class.java
                                            )
                                            startActivityForResult(intent, Constants.REQUEST_LOGIN)
                                        }

                                    }
                                },
                                {
                                   // "Sign out anyway" signs out only when the buttons were
                                   // swapped. It then does the same as the positive button: it
                                   // clears tokens, marks the phone unverified and forces the
                                   // login screen. Otherwise this button just dismisses the
                                   // dialog.
                                   if(isUpdatePhone.element){
                                       GlobalScope.launch(Dispatchers.Main) {
                                           if(isBleConnected()) disconnectBle()
                                           CarvaanRemote.instance!!.pubNubController.destroyPubnub()
                                           val signedInUser = Factory.getUser()
                                           signedInUser?.tokenType = ""
                                           signedInUser?.token = ""
                                           CarvaanRemote.instance!!.prefs.isPhoneVerify = false
                                           CarvaanRemote.instance!!.prefs.isForcefullyShowLoginScreen = true
                                           Factory.setUser(null)
                                           val intent = Intent(this@HomeActivity, LoginActivity::class.java)
                                           startActivityForResult(intent, Constants.REQUEST_LOGIN)
                                       }
                                   }
                                },
                                false)

                            // The sign-out event is logged when the dialog is shown, whichever
                            // button is later pressed.
                            if (CarvaanRemote.instance != null) {
                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("LHS_SIGN_OUT", BrowsingEvent.EventData()))
                            }

                    } else {
                        // user not loged in
                        val intent = Intent(this, LoginActivity::class.java)
                        startActivityForResult(intent, Constants.REQUEST_LOGIN)
                        if (CarvaanRemote.instance != null) {
                            CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("LHS_SIGN_IN", BrowsingEvent.EventData()))
                        }
                    }
                } else {
                    showErrorMessage(getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet))
                }
            }


            R.id.nav_select_product -> {
                showChooseProductDialog()
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("LHS_CHOOSE_CARVAAN", BrowsingEvent.EventData()))
                }
            }

            R.id.nav_subscribe -> {
                if (CarvaanRemote.instance != null && doCheckLogin()) {
                    // When userDetail is empty, no branch below runs and only the LHS_CHOOSE_PLAN
                    // event is logged.
                    if (CarvaanRemote.instance!!.prefs.userDetail!!.isNotEmpty()) {
                        val user = Gson().fromJson<User>(CarvaanRemote.instance!!.prefs.userDetail, User::class.java)
                        val subscription =
                            user.subscriptionDetail(CarvaanRemote.instance!!.prefs.selectedModel.toString())
                        // The decision table uses the subscription for the selected model. Serial
                        // present, subscribed and auto-renewing: show an alert with the expiry
                        // date. Serial present and not both subscribed and auto-renewing: open the
                        // plan page. Empty serial: open the BLE page with false. No subscription
                        // at all: open the BLE page with true.
                        if (subscription != null && subscription.serial.isNotEmpty() && subscription.subscribed && subscription.autorenewal) {
                            (this as IFragmentInteractionListener).showSingleButtonAlert(
                                getString(R.string.dialog_already_subscribe_title),
                                getString(
                                    R.string.dialog_already_subscribe_massage_1,
                                    DateTimeHelper.parseDatefromMilisecond(subscription.expiryTimestamp)
                                ),
                                getString(R.string.ok),
                                { },
                                false
                            )
                        } else if (subscription != null && subscription.serial.isNotEmpty() && (!subscription.subscribed || subscription.subscribed && !subscription.autorenewal)) {
                            openSubscriptionPage()
                        } else if (subscription != null && subscription.serial.isEmpty()) {
                            openBlePage(Bundle(), false)
                        } else if (subscription == null) {
                            openBlePage(Bundle(), true)
                        }
                    }
                } else {
                    // REQUEST_LOGIN_AND_CONNECT tells the result handler that this login came from
                    // the subscribe item. It is also used when the user is logged in but
                    // CarvaanRemote.instance is null.
                    startActivityForResult(
                        Intent(this, LoginActivity::class.java),
                        Constants.REQUEST_LOGIN_AND_CONNECT
                    )

                }
                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("LHS_CHOOSE_PLAN", BrowsingEvent.EventData()))

            }

            R.id.nav_play -> {
                // This does the same as the housie item and logs the same PLAY_CLICK_MENU event.
                doOpenUpomingEvents()
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("PLAY_CLICK_MENU", BrowsingEvent.EventData()))
                }
            }

            R.id.nav_speaker_status -> {
                toast("speaker status")
                // sendCommand runs on the IO dispatcher in a new scope for each tap, so the drawer
                // handler does not wait for it.
                CoroutineScope(
                    Dispatchers.IO
                ).launch { sendCommand(DeviceProfile.getSpeakerStatus()) }

            }

            R.id.nav_hardware_version -> {
                // With no bound BLE service the read is skipped and only the toast is shown.
                val bleService = serviceConnection.service
                bleService?.doReadHardwareVersion()
                toast("hardware version")
            }

            R.id.nav_software_version -> {
                val bleService = serviceConnection.service
                bleService?.doReadSoftwareVersion()
                toast("software version")
            }


            R.id.nav_home -> {
                // This unwinds the back stack to the home screen instead of adding a new fragment.
                backTillHome()
                CarvaanRemote.instance?.let { remote ->
                    remote.analyticsManager.logOfflineEvent(remote.tracker.logClickEvent("LHS_HOME", BrowsingEvent.EventData()))
                }
            }

            R.id.nav_wifi_mac_address -> {
                doSendMacCommandToCarvaan(100)
            }

            R.id.nav_wifi_status -> {
                getWifiStatus()
            }

            R.id.nav_notification -> {
                // The notification list opens only when online, but the click is logged either
                // way.
                if (NetworkUtils.isNetworkConnected(context)) {
                    performFragmentTranscation(
                        R.id.container_layout,
                        NotificationFragment.newInstance(this),
                        "NotificationFragment",
                        BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                    )
                } else {
                    showErrorMessage(getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet))
                }
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("LHS_NOTIFICATION", BrowsingEvent.EventData()))
                }
            }

            R.id.nav_refer_friend -> {
                // These web-page items act only when ENABLE_LHSMENU is set in the build. A missing
                // config for the selected model makes the tap do nothing.
                if (BuildConfig.ENABLE_LHSMENU) {
                    if (NetworkUtils.isNetworkConnected(this)) {
                        val configResponse = Factory.getCurrentConfig(CarvaanRemote.instance!!.prefs.selectedModel.toString())
                        if (configResponse != null) {
                            val intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("title", "Buy a Carvaan")
                            intent.putExtra("url", configResponse.response.carvaan_refer)
                                      intent.putExtra(
                                "url",
                                "https://refer.example/carvaanviasaathi?section=home&type=referfriend&test=done"
                            )
                            startActivity(intent)
                        }
                    } else {
                        showErrorMessage(getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet))
                    }
                }
            }

            R.id.nav_buy_carvaan -> {
                if (BuildConfig.ENABLE_LHSMENU) {
                    if (NetworkUtils.isNetworkConnected(this)) {
                        val configResponse = Factory.getCurrentConfig(CarvaanRemote.instance!!.prefs.selectedModel.toString())
                        if (configResponse != null) {
                            val intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("title", "Buy a Carvaan")
                            intent.putExtra("url", configResponse.response.carvaan_buy)
                            startActivity(intent)
                        }
                    } else {
                        showErrorMessage(getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet))
                    }
                }
            }

            R.id.nav_track_order -> {
                if (BuildConfig.ENABLE_LHSMENU) {
                    if (NetworkUtils.isNetworkConnected(this)) {
                        val configResponse = Factory.getCurrentConfig(CarvaanRemote.instance!!.prefs.selectedModel.toString())
                        if (configResponse != null) {
                            val intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("title", "Buy a Carvaan")
                            intent.putExtra("url", configResponse.response.carvaan_track)
                            startActivity(intent)
                        }
                    } else {
                        showErrorMessage(getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet))
                    }
                }
            }

            R.id.nav_help -> {
                performFragmentTranscation(
                    R.id.container_layout,
                    HelpFragment(),
                    HelpFragment.TAG,
                    BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                )
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("LHS_HELP", BrowsingEvent.EventData()))
                }
            }

            R.id.nav_share -> {
                doOpenShareDialog()
            }
        }


        // The drawer closes after every item, including ids not matched above.
        drawer_layout.closeDrawer(GravityCompat.START)
    }



}

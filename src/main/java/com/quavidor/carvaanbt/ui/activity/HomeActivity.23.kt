package com.quavidor.carvaanbt.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseBtDeviceFragment
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.HomeFragment
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

class HomeActivity : BaseActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    SlidingPanelController,
    NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener,
    BTPlayer,
    VoiceSpeechRecognizer.ResultsListener,
    ChoosePlayout.OnPlayoutSelectedListener, QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener, PaymentOptions.OnPaymentOptionSelectedListener,
    FragmentManager.OnBackStackChangedListener, DrawerLocker, CountDownAnimation.CountDownListener {
    private lateinit var homeFragment: HomeFragment
    private var oldMessage: Message? = null

    companion object {
        private var instance: HomeActivity? = null
        private var playType: String? = null
    }

    // Routes the results of activities started from this screen to the matching action
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            Constants.REQUEST_CODE_FOR_HOUSIE -> {
                // The housie callback value is read but not acted on here
                data?.extras?.getInt(Constants.HOUSIE_GAME_CALLBACK, -1)
            }
            Constants.REQUEST_CHECK_SETTINGS -> when (resultCode) {
                Activity.RESULT_OK -> {
                    if (locationListener != null) {
                        locationListener?.onLocationSuccessListener(true)
                    }
                    showToast("Location enabled by user!")
                }
                Activity.RESULT_CANCELED -> {
                    if (locationListener != null) {
                        locationListener?.onLocationSuccessListener(false)
                    }
                }
            }
            Constants.REQUEST_APP_UPADTE -> {
                if (resultCode == Activity.RESULT_OK) {
                    showToast("App Updated")
                } else if (Factory.getAppVersionCode()
                    < CarvaanRemote.getInstance()!!.prefs.appVersionCode
                ) {
                    showUpdateDialog(CarvaanRemote.getInstance()!!.prefs.mandatoryUpdate)
                }
            }
            Constants.REQUEST_PERMISSION_STORGE_DOWNLOAD_FILE ->                     //when permission given by user then automatically start download task
                if (resultCode == Activity.RESULT_OK && oldMessage != null) {
                    checkValidationAndDoAction(oldMessage!!)
                }
            Constants.REQUEST_LOGIN_FOR_CREATE_PLAYLIST -> {
                if (resultCode == Activity.RESULT_OK) {
                    val gson = Gson()
                    // This user comes from the JSON stored in prefs, not from Factory.getUser(),
                    // and supplies the model to switch to.
                    val user = gson.fromJson(CarvaanRemote.getInstance()!!.prefs.userDetail, User::class.java)
                    val currentUser = Factory.getUser()
                    // A user who must delink is sent to linked devices with "back not allowed"
                    // set, so that screen cannot be dismissed until a device is delinked.
                    if (currentUser != null && currentUser.delink) {
                        showToast("You must delink a device to proceed further")
                        val message = Message("open linked devices")
                        message.b.putBoolean("back not allowed", true)
                        message.action = BTPlayer.ACTION.OPEN_LINKED_DEVICES
                        EventBus.getDefault().post(message)
                    } else {
                        onSwitchToSelectedProduct(user.selected_model)
                        homeFragment.updateListOfPlaylist()
                    }
                    // Device info is refreshed after every successful login, whichever branch ran.
                    cmdUpdateDeviceInfo.execute()
                }
            }
            Constants.REQUEST_LOGIN -> {
                if (resultCode == Activity.RESULT_OK) {
                    val user = Factory.getUser()
                    if (user != null) {
                        if (user.delink) {
                            getNewProfileAndDisconnect(user)
                        } else if (user.subscriptiondetail.size == 0) {
                            CarvaanRemote.getInstance()!!.prefs.setTutorialShownForAppShown(false)
                            // Very first time user has just logged in, we need to show again app tutorial
                        }
                    }
                    // A Carvaan-only model has a single playout, so it is chosen without asking.
                    if (Factory.isCarvaanOnlyModel()) {
                        onPlayoutSelected(Factory.PlayType.carvaan)
                    }
                    cmdUpdateDeviceInfo.execute()
                }
            }
            Constants.REQUEST_LOGIN_FOR_PROFILE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val user = Factory.getUser()
                    if (user != null) {
                        if (user.delink) {
                            getNewProfileAndDisconnect(user)
                        } else {
                            onSwitchToSelectedProduct(user.selected_model)
                            if (CarvaanRemote.getInstance() != null) {
                                CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.UPDATE_PLAYLIST_LIST.toString()))
                            }
                        }
                    }
                    cmdUpdateDeviceInfo.execute()
                }
            }
            Constants.REQUEST_LOGIN_AND_SERIAL_NO -> if (resultCode == Activity.RESULT_OK) {
                if (CarvaanRemote.getInstance() != null) {
                    CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.UPDATE_PLAYLIST_LIST.toString()))
                }
                val user = Factory.getUser()
                // Order matters: a delink request wins over everything, then an empty subscription
                // list, and only then the serial-number check.
                if (user != null && user.delink) {
                    getNewProfileAndDisconnect(user)
                } else if (user != null && user.subscriptiondetail.size == 0) {
                    CarvaanRemote.getInstance()!!.prefs.setTutorialShownForAppShown(false)
                } else if (!doAlreadyAvailableSerialNo()) {
                    openBlePage(Bundle(), true)
                    // Returning here skips both cmdUpdateDeviceInfo and the superclass call; the
                    // BLE page takes over the flow.
                    return
                } else {
                    doInitSystemAndSendCommand()
                }
                cmdUpdateDeviceInfo.execute()
            }
            Constants.REQUEST_LOGIN_AND_VALIDATE -> if (resultCode == Activity.RESULT_OK) {
                val user = Factory.getUser()
                if (user != null && user.delink) {
                    getNewProfileAndDisconnect(user)
                } else if (user != null && user.subscriptiondetail.size == 0) {
                    CarvaanRemote.getInstance()!!.prefs.setTutorialShownForAppShown(false)
                } else if (oldMessage != null) {
                    checkValidationAndDoAction(oldMessage!!)
                }
                if (CarvaanRemote.getInstance() != null) {
                    CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.UPDATE_PLAYLIST_LIST.toString()))
                }
                cmdUpdateDeviceInfo.execute()
            }
            Constants.REQUEST_LOGIN_AND_CONNECT -> if (resultCode == Activity.RESULT_OK) {
                if (CarvaanRemote.getInstance() != null) {
                    CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.UPDATE_PLAYLIST_LIST.toString()))
                }
                cmdUpdateDeviceInfo.execute()
                // Play from app download popup and user login from main activity.
                if (playType.equals(Factory.PlayType.app, ignoreCase = true) && oldMessage != null) {
                    EventBus.getDefault().post(oldMessage)
                    return
                }
                doInitSystemAndSendCommand()
            }
            // This request code is matched on purpose so that it does nothing.
            Constants.REQUEST_CODE_BLUETOOTH_CONNECT -> {}
            Constants.RQS_ENABLE_BLUETOOTH -> when (resultCode) {
                Activity.RESULT_OK -> {
                    val bundle = Bundle()
                    // After Bluetooth is enabled, scanning starts for the model chosen on the home
                    // screen.
                    bundle.putString(ChooseBtDeviceFragment.MODEL, Factory.getModelToConnectOnHome())
                    getBluetoothAdapterAndLeScanner(bundle)
                }
                Activity.RESULT_CANCELED -> {
                    // when user denies enabling bluetooth, show the settings dialog
                    val msg = getString(R.string.toast_ble_permission_denied)
                    // Declining to enable Bluetooth leads to the settings dialog instead of a
                    // scan.
                    showSettingDialog(msg)
                }
            }
            Constants.REQ_CODE_SPEECH_INPUT -> {
                val matches: java.util.ArrayList<String>?
                val resultCommand: String?
                matches = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // Only the first recognition result is used. Null data or a missing list leaves
                // resultCommand null, so nothing runs.
                resultCommand = matches?.get(0)
                if (resultCommand != null) {
                    getTextAndTakeAction(resultCommand)
                }
            }
            Constants.PURCHASE_REQUEST_CODE -> {
                // when user comes back from in app purchase screen.
                val f1 = supportFragmentManager.findFragmentByTag(com.quavidor.carvaanbt.ui.frag.PaymentOptions.TAG)
                if (f1 != null) {
                    f1.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
        // This runs after every branch except the two that return early
        // (REQUEST_LOGIN_AND_SERIAL_NO without a stored serial, and REQUEST_LOGIN_AND_CONNECT with
        // a reposted message), so those two never reach the superclass.
        super.onActivityResult(requestCode, resultCode, data)
    }
}

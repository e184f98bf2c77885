package com.quavidor.carvaanbt.ui.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.listener.IFragmentInteractionListener
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.ChooseWifiFragment
import com.quavidor.carvaanbt.ui.frag.HomeFragment
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import java.util.Locale

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    SlidingPanelController, NotificationFragment.OnListFragmentInteractionListener, ChooseCarvaan.OnProductSelectedListener,
    BTPlayer, VoiceSpeechRecognizer.ResultsListener, ChoosePlayout.OnPlayoutSelectedListener,
    QuizFragment.OnQuizSelectedListener, ChooseSubscriptionPlan.OnPlanSelectedListener,
    PaymentOptions.OnPaymentOptionSelectedListener, FragmentManager.OnBackStackChangedListener, DrawerLocker,CountDownAnimation.CountDownListener {

    private lateinit var homeFragment: HomeFragment


    /**
     * Message kept so its action can be replayed once storage permission is granted.
     */
    private  var oldMessage : Message?=null

    lateinit var deeplink_key:String
    lateinit var model_key:String
    lateinit var url:String
    var notification_key: Int=0
    var notificationID: Int=0
    private lateinit var content_type:String



    /**
     * Needs both the WiFi feature and GPS on. Without GPS, an alert with no action is shown;
     * without WiFi, a message is only logged.
     */
    fun getWifiScanner() {
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI)) {
            if (doCheckGpsStatus()) {

                performFragmentTranscation(
                    R.id.container_layout, ChooseWifiFragment.newInstance() as Fragment,
                    ChooseWifiFragment.NAME,
                    BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                )

            }
            else{
                (this as IFragmentInteractionListener).showSingleButtonAlert(
                    getString(R.string.location_title),
                    getString(R.string.location_message),
                    getString(R.string.ok),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveActionPerformed() {
                        }
                    },
                    false
                )

            }

        } else Logger.d(getString(R.string.toast_no_ble))

    }

    /**
     * Codes are matched one by one. Most branches end at the shared super call at the bottom; the
     * returns for code 101 and REQUEST_CODE_LOCATION skip it.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Logger.d("Permission callback called-------")
        if(requestCode == Constants.REQUEST_SHARE_HOUSIE) {
            if (!(grantResults.size == 0) && requestCode == Constants.REQUEST_SHARE_HOUSIE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                val carvaanRemote = CarvaanRemote.getInstance()
                carvaanRemote?.localBroadcastManager?.sendBroadcast(
                    Intent(Constants.INTENT_SHARE_HOUSIE_EVENT)
                )
            }
        }
        else if (requestCode == Constants.REQUEST_PERMISSION_STORGE_DOWNLOAD_FILE){
            if (!(grantResults.size==0) && requestCode == Constants.REQUEST_PERMISSION_STORGE_DOWNLOAD_FILE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                if (NetworkUtils.isNetworkConnected(this)) {

                    // The stored message is retried only with network; without network an error
                    // dialog is shown instead.
                    if (oldMessage != null) {
                        checkValidationAndDoAction(oldMessage!!)
                    }

                }

                else {
                    showErrorMessage(
                        getString(R.string.dialog_title_no_internet),
                        getString(R.string.dialog_message_no_internet)
                    )
                }

            }
        }
        else if (requestCode == Constants.REQUEST_PERMISSION_RECORD_AUDIO) {
            if (!(grantResults.size == 0) && requestCode == Constants.REQUEST_PERMISSION_RECORD_AUDIO && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                // Voice search needs network, so a granted permission alone does not open the
                // dialog.
                if (NetworkUtils.isNetworkConnected(this)) {

                   showVoiceDialog()
                }
                else {
                    toast(getString(R.string.dialog_message_no_internet))

                }
            }

        }
        else if (requestCode == Constants.REQUEST_PERMISSION_LOCATION) {
            if (!(grantResults.size == 0) && requestCode == Constants.REQUEST_PERMISSION_LOCATION && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                if (doCheckGpsStatus()) {

                    doInitSystemAndSendCommand()

                } else {
                    // The listener is set before enableLocationSettings(); if the user then turns
                    // location on, the command is sent from here.
                    locationListener = object : LocationSetttingsListener {
                        override fun onLocationSuccessListener(isLocationOn: Boolean) {
                            if (isLocationOn) {
                                doInitSystemAndSendCommand()
                            }
                        }

                    }
                    enableLocationSettings()

                }
            } else {
                // A denied location permission sends the user to the settings dialog instead of
                // asking again.
                showSettingDialog(getString(R.string.permission_text_location))
            }
        }
        else if (requestCode == Constants.REQUEST_READ_PHONE_STATE){

            if (!(requestCode == Constants.REQUEST_READ_PHONE_STATE && grantResults.size == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


            } else {
                showSettingDialog(getString(R.string.permission_text_phone))

            }


        }

        else if (requestCode == Constants.REQUEST_ID_MULTIPLE_PERMISSIONS) {

            val perms = HashMap<String, Int>()
            perms[Manifest.permission.ACCESS_NETWORK_STATE] = PackageManager.PERMISSION_GRANTED
            perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED
            perms[Manifest.permission.ACCESS_FINE_LOCATION] = PackageManager.PERMISSION_GRANTED
            perms[Manifest.permission.READ_PHONE_STATE] = PackageManager.PERMISSION_GRANTED
            perms[Manifest.permission.RECEIVE_SMS] = PackageManager.PERMISSION_GRANTED

            if ((grantResults.size == 0)==false) {
                // Fill with results
                val results = HashMap<String, Int>()
                // Results are keyed by permission name, so request order does not matter; a
                // permission missing from the request reads as null and fails the check below.
                for (i in permissions.indices)
                    results[permissions[i]] = grantResults[i]
                // Check that every requested permission was granted
                if (results[Manifest.permission.ACCESS_NETWORK_STATE] == PackageManager.PERMISSION_GRANTED
                    && results[Manifest.permission.WRITE_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED
                    && results[Manifest.permission.ACCESS_FINE_LOCATION] == PackageManager.PERMISSION_GRANTED
                    && results[Manifest.permission.READ_PHONE_STATE] == PackageManager.PERMISSION_GRANTED
                    && results[Manifest.permission.RECEIVE_SMS] == PackageManager.PERMISSION_GRANTED
                ) {
                    Logger.d("All permission granted")
                    // With all five granted, the super call is made here and the shared one at the
                    // bottom is skipped.
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                    return

                } else {
                    Logger.d("Some permissions are not granted ask again ")
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.ACCESS_NETWORK_STATE
                        ) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )||
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.READ_PHONE_STATE
                        )||
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.RECEIVE_SMS
                        )
                    ) {
                    }
                }


            }
        }

        else if (requestCode == 101) {
            if (grantResults.isEmpty()) {
                Logger.d("Permission has been denied by user")
            } else if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                Logger.d("Permission has been denied by user")
            } else {
                // With BLE, the enable-Bluetooth request is launched if the adapter is off and the
                // method returns without sending the command. Without BLE, the command is sent at
                // once.
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                    mBluetoothManager =
                        getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
                    mBluetoothAdapter = mBluetoothManager.adapter
                    if (!mBluetoothAdapter.isEnabled) {
                        val enableBtIntent =
                            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        getResult.launch(enableBtIntent)
                    }
                    // This return also skips the "granted" log and the shared super call below.
                    return
                } else  {
                    doInitSystemAndSendCommand()

                }


                Logger.d("Permission has been granted by user")
            }

        }
        else if (requestCode == Constants.REQUEST_CODE_LOCATION) {
            if (grantResults.isEmpty()) {
                Logger.d("Permission has been denied by user")
            } else if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                Logger.d("Permission has been denied by user")
            } else {

                // This code also needs GPS on before the Bluetooth steps; otherwise the same steps
                // run from the location-settings callback.
                if (doCheckGpsStatus()) {
                    if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                        mBluetoothManager =
                            getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
                        mBluetoothAdapter = mBluetoothManager.adapter
                        if (!mBluetoothAdapter.isEnabled) {
                            val enableBtIntent =
                                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                            getResult.launch(enableBtIntent)
                        }
                        return
                    } else doInitSystemAndSendCommand()

                } else {
                    locationListener = object : LocationSetttingsListener {
                        override fun onLocationSuccessListener(isLocationOn: Boolean) {
                            if (isLocationOn) {
                                // If BLE is present and the adapter is already on, this callback
                                // does nothing more; the command is sent here only on devices
                                // without BLE.
                                if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                                    mBluetoothManager =
                                        getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
                                    mBluetoothAdapter = mBluetoothManager.adapter
                                    if (!mBluetoothAdapter.isEnabled) {
                                        val enableBtIntent =
                                            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                                        getResult.launch(enableBtIntent)
                                    }
                                } else doInitSystemAndSendCommand()



                            }
                        }

                    }
                    enableLocationSettings()

                }





                    Logger.d("Permission has been granted by user")
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    /**
     * Returns true only if already granted. On false, a request is in flight and the result
     * arrives in onRequestPermissionsResult under REQUEST_PERMISSION_RECORD_AUDIO.
     */
    private fun checkRecordAudioPermission():Boolean{

        //Create an instance and create "listPermissionsNeeded" which we will add our permissions
        val result = ContextCompat.checkSelfPermission(this, Manifest
            .permission.RECORD_AUDIO)

        val listPermissionsNeeded = ArrayList<String>()

        if (result != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO)
            ActivityCompat.requestPermissions(
                this,
                listPermissionsNeeded.toTypedArray(), Constants.REQUEST_PERMISSION_RECORD_AUDIO
            )
            return false
        }

        return true

    }

    /**
     * Returns true only if already granted. On false, the result arrives under
     * REQUEST_READ_PHONE_STATE, where a denial shows the settings dialog.
     */
    private fun checkPhonePermission():Boolean{

        //Create an instance and create "listPermissionsNeeded" which we will add our permissions
        val result = ContextCompat.checkSelfPermission(this, Manifest
            .permission.READ_PHONE_STATE)

        val listPermissionsNeeded = ArrayList<String>()

        if (result != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE)
            ActivityCompat.requestPermissions(
                this,
                listPermissionsNeeded.toTypedArray(), Constants.REQUEST_READ_PHONE_STATE
            )
            return false
        }

        return true

    }


    fun doLoadHomeScreen(loadData: Boolean) {
        // Only this block runs on the UI thread. The player-state code after it runs at once on
        // the calling thread, so off the UI thread it can finish before the block does.
        runOnUiThread {
            hideProgress()
            // On Carvaan-only models, the play type is forced to carvaan before the home data
            // loads; CarvaanRemote must already exist here.
            if (Factory.isCarvaanOnlyModel()) {
                val carvaanRemote = CarvaanRemote.getInstance()
                carvaanRemote!!.prefs.selectedPlayType = Factory.PlayType.carvaan
            }

            getChooseCarvaanDialog()?.dismiss()
            homeFragment.loadData(loadData)

            // deeplink_key, model_key, content_type and url are lateinit and must be assigned
            // before this runs, or reading them throws UninitializedPropertyAccessException.
            if(!deeplink_key.isNullOrBlank()){

                backToHomePageForNotification()

                // The notification action runs on mHandler 100 ms after
                // backToHomePageForNotification(), not inside this block, so each
                // return@postDelayed below ends only that delayed action.
                mHandler.postDelayed({
                    if (!model_key.isNullOrBlank()) {

                        if (model_key.equals("c_generic", true)){
                            // The generic model opens with notificationID, while every other model
                            // opens with notification_key at the call below.
                            doOpenNotification(content_type, url, notificationID, 0)

                        }
                        else{

                            // Login is required unless model_key is "c_hindi", ENABLE_LHSMENU is
                            // off, or content_type is buy_carvaan, track_order or refer_friend.
                            if (model_key != "c_hindi" && !doCheckLogin() && BuildConfig.ENABLE_LHSMENU && (content_type!="buy_carvaan" && content_type!="track_order" && content_type!="refer_friend")) {
                                showToast("Please Login")
                                return@postDelayed

                            }

                            // The notification opens if the model is an available premium Carvaan
                            // or its lowercased key matches a known serial number; otherwise an
                            // error alert is shown and nothing opens.
                            if (!doModelKeyPremiumCarvaanAvailable(model_key)) {
                                if (!doAlreadyAvailableSerialNo(model_key.lowercase(Locale.getDefault()))) {
                                    (this as IFragmentInteractionListener).showSingleButtonAlert(
                                        getString(R.string.error),
                                        getString(R.string.dialog_notification_error_massage),
                                        getString(R.string.ok),
                                        object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                            override fun onPositiveActionPerformed() {
                                            }
                                        },
                                        false
                                    )

                                    return@postDelayed
                                }

                            }

                                doOpenNotification(content_type, url, notification_key, 0)



                        }
                }

                }, 100)

            }
        }
        // Player is already running, and no BLE connection, update Player UI
        if (getPlayerController()?.player != null && !isBleConnected) {
            // If playback is active, the player UI is refreshed from the stored copy of the
            // current song; otherwise all track state is cleared and the player is closed.
            if (getPlayerController() != null && getPlayerController()!!.playWhenReady()) {
                // Fetch the latest data
                val song = DataManager.getSongFromDB(this as Context, currentSongCode, "")
                if (song != null) {
                    updatePlayer(song)
                }
            } else {
                currentSong = null
                // -1 marks "no current song" for both the code and the index.
                currentSongCode = -1
                currentIndex = -1
                parentId = ""
                isRadioPlaying = false
                stopPlayoutAndClosePlayer()
            }
        } else {
            if (isBleConnected) {
                // With BLE connected and a song playing, currentSong and currentIndex are kept;
                // only the code, parent and radio flag are reset before returning.
                if (currentSong?.status === BTPlayer.STATE.PLAYING) {
                    currentSongCode = -1
                    parentId = ""
                    isRadioPlaying = false
                    return
                }
            }
            // PAUSED is set on the Song object itself before the reference is dropped, so any
            // other holder of that same object sees it as paused.
            if (currentSong != null) {
                currentSong!!.status = BTPlayer.STATE.PAUSED
            }
            currentSong = null
            currentSongCode = -1
            currentIndex = -1
            parentId = ""
            isRadioPlaying = false
        }

    }






    /**
     * These fields live in the companion object, so playback state is shared by every HomeActivity
     * and outlives any single instance.
     */
    companion object {
        private var instance: HomeActivity? = null
        @Synchronized
        fun getInstance(): HomeActivity? {
            return instance
        }
        private var currentSong: Song? = null
        private var currentIndex = 0
        var currentSongCode = 0
        private var parentId: String? = null
        private var isRadioPlaying =
            false
    }
}

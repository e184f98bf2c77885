package com.quavidor.carvaanbt.ui.activity

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkManager
import com.android.volley.VolleyError
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.navigation.NavigationView
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.bluetooth.DeviceProfile
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.command.CommandUpdateDeviceInfo
import com.quavidor.carvaanbt.housie.HousieQuizFrag
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.AppInfo
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.listener.NetworkChangeReceiver
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.MiniMusicPlayerFragment
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.custom.ClaimPrizeDialog_2
import com.quavidor.carvaanbt.ui.custom.GameProfileDialog
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.ClaimProfileFragment
import com.quavidor.carvaanbt.ui.frag.GameSplashFragment
import com.quavidor.carvaanbt.ui.frag.HomeFragment
import com.quavidor.carvaanbt.ui.frag.HousieGameFrag
import com.quavidor.carvaanbt.ui.frag.HousieRulesFrag
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.ui.frag.UpcomingEventsFrag
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.DateTimeHelper
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.LogFileHelper
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The main screen. It routes player, BLE, Wi-Fi, call, payment, download and game broadcasts to
 * the right screens and Carvaan commands.
 */
class HomeActivity : BaseActivity(),
        NavigationView.OnNavigationItemSelectedListener,
        SlidingPanelController,
        NotificationFragment.OnListFragmentInteractionListener,
        ChooseCarvaan.OnProductSelectedListener,
        BTPlayer,
        VoiceSpeechRecognizer.ResultsListener,
        ChoosePlayout.OnPlayoutSelectedListener,
        QuizFragment.OnQuizSelectedListener,
        ChooseSubscriptionPlan.OnPlanSelectedListener,
        PaymentOptions.OnPaymentOptionSelectedListener,
        FragmentManager.OnBackStackChangedListener,
        DrawerLocker, CountDownAnimation.CountDownListener {

    lateinit var context: Context

    var isNewIntentForBitly = false

    private val TAG: String = "HomeActivity"

    lateinit var mControlsFragment: MiniMusicPlayerFragment
    var oldMessage: Message? = null

    private val successListener = OnSuccessListener<PendingDynamicLinkData> { p0 ->
        p0?.let {
            p0.link?.let {

                // A field is overwritten only when its parameter is present, so values from an
                // earlier link survive. toString() turns a null result into the text "null".
                if(it.queryParameterNames.contains("model")) {
                    model_key = it.getQueryParameter("model").toString()

                }

                if(it.queryParameterNames.contains("id")) {
                    content_id = it.getQueryParameter("id").toString()

                }

                // url always takes content_id, which keeps its earlier value when the link has no
                // "id".
                url = content_id

                if(it.queryParameterNames.contains("content_type")) {
                    content_type = it.getQueryParameter("content_type").toString()

                }

                // These values are reset before doOpenNextPage so the page opens as an internal
                // link and not as a notification.
                deeplink_key = "INTERNAL"
                notificationID = -1

                // The page opens only when a new intent asked for it, and the flag is cleared so a
                // later callback does not open it again. The click event is logged either way.
                if(isNewIntentForBitly) {
                    LogFileHelper(this).writeLog("Calling doOpenNextPage ")

                    doOpenNextPage(false)

                    isNewIntentForBitly = false
                }

                val event = BrowsingEvent.EventData()
                event.commandText = p0.link.toString()

                if(CarvaanRemote.getInstance() != null) {

                    if (CarvaanRemote.getInstance() != null) {
                        CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                            CarvaanRemote.getInstance()!!.tracker.logClickEvent(
                                "BITLY_SHORT_URL",
                                event
                            )
                        )
                    }

                }
            }
        }
    }

    /**
     * Dynamic link failures are only shown as a toast with the error text.
     */
    private val failureListener = OnFailureListener { p0 ->
        showAToast(p0.toString())
    }

    /**
     * Created on first use, not when the activity is constructed.
     */
    private val cmdUpdateDeviceInfo: CommandUpdateDeviceInfo by lazy {
        CommandUpdateDeviceInfo.getInstance(this)
    }

    private var artistList: ArrayList<String> = ArrayList()
    private var genreList: ArrayList<String> = ArrayList()

    companion object {
        private var instance: HomeActivity? = null

        // This lives in the companion object, so it is shared by every HomeActivity instance.
        var currentSong: Song? = null
    }

    private var max = 30
    var homeFragment = HomeFragment()
    private var singleSongAvailable = -1

    private val networkReceiver = NetworkChangeReceiver()

    /**
     * Gets called when download is completed.
     */
    private val onComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context, intent: Intent) {
            // A missing extra yields -1. If no song matches the id, nothing happens.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // This uses the activity's lateinit context, which must be set before this receiver
            // can fire.
            val song = DataManager.searchSongByDownloadId(context, downloadId)
            song?.let {
                val externalMemoryDownloadPath = Factory.getExternalMemoryDownloadPath(context)
                // The finished file is expected at <download dir>/<userId>/<isrc>. For example,
                // user "42" and ISRC "X1" give "/42/X1".
                val musicSdcardPath = "/" + CarvaanRemote.getInstance()!!.prefs.userId + "/" + song.isrc
                val srcFile = File(externalMemoryDownloadPath, musicSdcardPath)
                // Completion handling runs on an IO coroutine, off the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    onCompleteDownload(
                        downloadId,
                        srcFile,
                        song,
                        this@HomeActivity
                    )
                }
            }
        }
    }

    /**
     * This is built during construction, so CarvaanRemote and its application context must already
     * exist when the activity is created.
     */
    val workManager: WorkManager = WorkManager.getInstance(CarvaanRemote.getInstance()!!.applicationContext!!)


    val onUpdateProfileListener: BroadcastReceiver = UpdateProfileListener()

    var url=""
    var previousTime=""

    var from = ""

    var content_id = ""
    var content_type = ""
    var model_key = ""
    var deeplink_key = ""

    var notification_title = ""
    var notification_message = ""
    var notification_image = ""
    var notification_key = -1
    var notificationID = -1

    val mRunnable= Runnable {
        // A posted runnable can outlive the activity, so it does nothing once the activity is
        // finishing or destroyed.
        if(isFinishing || isDestroyed)
            return@Runnable

        try{
            if (!supportFragmentManager.isDestroyed) {
                supportFragmentManager?.run {
                    runOnUiThread{
                        popBackStackImmediate()
                    }
                }
            }
        }
        catch (e : Exception){
            Logger.e("error handled while restarting application with Exp = $e")
        }

        // The CBT-only dialog is shown once ever, guarded by a saved preference. After that,
        // Carvaan playout starts unless a pending short link is opening a page instead.
        if(!CarvaanRemote.getInstance()!!.prefs.isCbtUserOnlyPopUpShown) {
            doShowCbtUserOnlyDialog()
            CarvaanRemote.getInstance()!!.prefs.isCbtUserOnlyPopUpShown = true
        }   else if(!isNewIntentForBitly) {
            onPlayoutSelected(Factory.PlayType.carvaan)
        }
    }

    var showingFragmentName = ""

    private var mKaraokeFileReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                if(intent.action == "START_KARAOKE_FILE_DOWNLOAD") {
                    downloadKaraokeMetaFile()
                }
            }
        }
    }

    private var commandChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Intents with a null or empty action are ignored.
            if (intent.action == null || intent.action?.isEmpty()!!) return
            if(intent.action.toString() == BTPlayer.ACTION.KARAOKE_STATUS_CHANGED.toString()) {
                val karaokeStatusData = intent.getStringExtra("data")
                // Only "01" means karaoke on. Any other value, including a missing one, turns it
                // off.
                if(karaokeStatusData.equals("01")) {
                    toast("Karaoke mode on")
                    setKaraokeModeOn(true)
                } else {
                    toast("quavidor mode on")
                    setKaraokeModeOn(false)
                }
            } else if(intent.action.toString() == BTPlayer.ACTION.KARAOKE_MODE_ENABLE.toString()) {
                // Mode codes: "00" opening, "01" opened (starts the karaoke thread), "02" closing,
                // "03" closed. Other values are ignored.
                when (intent.getStringExtra("data")) {
                    "00" -> {
                        toast(" screen opening")
                    }
                    "01" -> {
                        toast(" screen opened")
                        setKaraokeModeOn(true)
                        toast("Turned on Karaoke mode");
                        KaraokeModeThread(this@HomeActivity).start();
                    }
                    "02" -> {
                        toast(" screen closing")
                    }
                    "03" -> {
                        toast(" screen closed")
                        setKaraokeModeOn(false)
                    }
                }
            } else if(intent.action.toString() == BTPlayer.ACTION.KARAOKE_GET_FAV.toString()) {
                val favList = intent.getStringExtra("data")
                favList?.let {
                    toast(favList)
                }
            } else if(intent.action.toString() == BTPlayer.ACTION.KARAOKE_SONG_ACK.toString()) {
                toast("KARAOKE_SONG_ACK")
            } else if(intent.action.toString() == BTPlayer.ACTION.KARAOKE_SONG_STARTED.toString()) {
                toast("KARAOKE_SONG_STARTED")
            } else if(intent.action.toString() == BTPlayer.ACTION.KARAOKE_SONG_COMPLETE.toString()) {
                toast("KARAOKE_SONG_COMPLETE")
            } else if (intent.action.toString() == BTPlayer.ACTION.WIFI_STATUS_CHANGED.toString()) {
                updateWifiIcon();
                // The MAC is sent here only over a live BLE link; GET_MAC_ADDRESS below sends it
                // without this check.
                if(isBleConnected()) {
                    doSendMacCommandToCarvaan()
                }
            } else if (intent.action.toString() == BTPlayer.ACTION.GET_MAC_ADDRESS.toString()) {
                doSendMacCommandToCarvaan()
            } else if (intent.action.toString() == BTPlayer.ACTION.MAC_ADDRESS_CHANGED.toString()) {
                Logger.d(" mac address from carvaan= " + Factory.doGetMacAddress())
                // An empty MAC is never sent to the server.
                if (Factory.doGetMacAddress().isNotEmpty()) {
                    doSendMacToServer(Factory.doGetMacAddress())
                }
            } else if (intent.action.toString() == BTPlayer.ACTION.WIFI_MAC_ON_CARVAAN.toString()) {
                Logger.d(" mac address from carvaan= " + Factory.doGetMacAddress())
                if (Factory.doGetMacAddress().isNotEmpty()) {
                    doSendMacToServer(Factory.doGetMacAddress())
                }
            } else if (intent.action.toString() == BTPlayer.ACTION.OPEN_WIFI_SETTING.toString()) {
                // Location must be on first. A logged-in user with a serial number goes to Wi-Fi
                // setup, a user who is not logged in goes to login, and a logged-in user without a
                // serial number goes to BLE setup.
                if (doCheckGpsStatus()) {
                    if (CarvaanRemote.getInstance() != null && doCheckLogin() && doAlreadyAvailableSerialNo()) {
                        openWifiPage(intent)
                    } else if (!doCheckLogin()) {
                        startActivityForResult(
                            Intent(
                                this@HomeActivity,
                                LoginActivity::class.java
                            ), Constants.REQUEST_LOGIN_AND_SERIAL_NO
                        )
                    } else {
                        openBlePage(Bundle(), false)
                    }
                } else {
                    showSingleButtonAlert(
                        getString(R.string.location_title),
                        getString(R.string.location_message),
                        getString(R.string.ok), object :
                            SingleButtonDialogFragment.AlertPositiveActionListener {
                            override fun onPositiveAction() {
                            }
                        }, false)
                }
            } else if (intent.action.toString() == BTPlayer.ACTION.WIFI_SSID.toString()) {

                val wifiSSID = intent.getStringExtra("wifissid")
                val wifiPassword = intent.getStringExtra("wifipassword")

                // SSID and password are sent to the Carvaan in chunks of 14 characters
                mHandler.postDelayed(
                    {
                        if (!wifiSSID.isNullOrEmpty()) {
                            var i = 0
                            val wifiSSIDList = wifiSSID.chunked(14)
                            for (wifiSSIDString in wifiSSIDList) {
                                val wifiSSIDCmd =
                                    DeviceProfile.getSsidCommand(wifiSSIDString, wifiSSID.length, i == wifiSSIDList.size - 1)
                                sendCommand(wifiSSIDCmd)
                                i++
                            }
                        }
                    },
                    40
                )

                // Both blocks are posted with the same 40 ms delay on one handler, so they run in
                // posting order and every SSID chunk goes out before any password chunk.
                mHandler.postDelayed(
                    {
                        if (!wifiPassword.isNullOrEmpty()) {
                            var j = 0
                            val wifiPasswordList = wifiPassword.chunked(14)
                            for (wifiPasswordString in wifiPasswordList) {
                                val wifiPasswordCmd = DeviceProfile.getSsidPasswordCommand(
                                    wifiPasswordString,
                                    wifiPassword.length,
                                    j == wifiPasswordList.size - 1
                                )
                                sendCommand(wifiPasswordCmd)
                                j++
                            }
                        }
                    },
                    40
                )

            } else if (intent.action.toString() == BTPlayer.ACTION.WIFI_SONG.toString()) {
                val songId = intent.getStringExtra("song")
                val song_channel = intent.getStringExtra("channel")
                val start_time = intent.getStringExtra("hh")
                val song_rating = intent.getStringExtra("mm")

                val mTime = intent.getStringExtra("ss")

                // Channel and song id are required. The "hh", "mm" and "ss" extras are passed on
                // as they are, even when null.
                if (song_channel.isNullOrEmpty() || songId.isNullOrEmpty())
                    return

                // A song is sent only when BLE is up, the model supports Wi-Fi and Wi-Fi is
                // connected.
                if (isBleConnected() && Factory.isWifiModel() && isWifiConnected()) {
                    mHandler.postDelayed(
                        {
                            val wifiSongCommand = DeviceProfile.getWifiCommandForSong(song_channel, songId, start_time, song_rating, mTime)
                            sendCommand(wifiSongCommand)
                        },
                        4
                    )

                }

            } else if (intent.action.toString() == BTPlayer.ACTION.VOICE_BTN_CLICKED.toString()) {
                if (checkRecordAudioPermission()) {
                    if (NetworkUtils.isNetworkConnected(context)) {
                        showVoiceDialog()
                    } else {
                        showErrorMessage(
                                getString(R.string.dialog_title_no_internet),
                                getString(R.string.dialog_message_no_internet)
                        )
                    }
                }
            } else if (intent.action.toString() == BTPlayer.ACTION.COMMAND_REACHED_TO_CARVAAN.toString()) {
                if (shouldPlayerVisible && currentSong != null) {
                    updatePlayer(currentSong!!)
                }
            } else if (intent.action.toString() == BTPlayer.ACTION.NEXT.toString()) {
                next()
            } else if (intent.action.toString() == BTPlayer.ACTION.PREV.toString()) {
                previous()
            } else if (intent.action.toString() == BTPlayer.ACTION.CARVAAN_VOLUMN_CHANGED.toString()) {
                showAsToast()
                logEvent(BTPlayer.ACTION.CARVAAN_VOLUMN_CHANGED)
            } else if (intent.action.toString() == BTPlayer.ACTION.TOGGLE_DONE_ON_CARVAAN.toString()) {
                mControlsFragment.updatePlayPauseImages(!mControlsFragment.isPlaying)
                logEvent(BTPlayer.ACTION.TOGGLE_DONE_ON_CARVAAN)
            } else if (intent.action.toString() == BTPlayer.ACTION.SHOW_STOP_POPUP.toString()) {
                Factory.doUpdateWifiStatus(Factory.WIFI_STATUS_INIT)
                updateWifiIcon();
                // This applies only when the play type is exactly "carvaan"; case matters here.
                if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.carvaan, false)) {
                    // Housie game and game splash screens are told through the appDisconnect
                    // broadcast. The other game screens get the non-cancelable Housie dialog, and
                    // every other screen gets the general disconnect dialog.
                    if (showingFragmentName.isNotEmpty() && (showingFragmentName
                            .equals(HousieGameFrag.NAME, true) || showingFragmentName
                            .equals(GameSplashFragment.NAME, true))
                    ) {

                        CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.appDisconnect)

                    } else if (showingFragmentName.isNotEmpty() && (showingFragmentName.equals(
                            GameSplashFragment.NAME,
                            true
                        ) || showingFragmentName.equals(
                            UpcomingEventsFrag.TAG,
                            true
                        ) || showingFragmentName.equals(
                            GameProfileDialog.NAME,
                            true
                        ) || showingFragmentName.equals(
                            ClaimPrizeDialog_2.TAG,
                            true
                        ) || showingFragmentName.equals(
                            HousieQuizFrag.TAG,
                            true
                        ) || showingFragmentName.equals(
                            ClaimProfileFragment.TAG,
                            true
                        ) || showingFragmentName.equals(
                            HousieRulesFrag.TAG,
                            true
                        ))
                    ) {
                        // The dialog is shown only while resumed, not finishing and not already
                        // visible. This avoids showing it twice or committing a fragment after
                        // state is saved.
                        if(!mIsPaused && !this@HomeActivity.isFinishing && !appDisconnectedHousieDialogFragment.isVisible) {
                            appDisconnectedHousieDialogFragment.isCancelable = false
                            appDisconnectedHousieDialogFragment.show(supportFragmentManager, "dialog")
                        }
                    } else {
                        appDisconnectedDialog()
                    }
                }
            } else if (intent.action.toString() == BTPlayer.ACTION.STOP.toString()) {
                disconnectBle()
                CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.songChangeIntent)
                CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
                logEvent(BTPlayer.ACTION.STOP)
            } else if (intent.action.toString() == BTPlayer.ACTION.STOP_PLAY.toString()) {
                this@HomeActivity.runOnUiThread {
                    currentSong = null
                    isShuffleOn = false
                    isRepeatMode = false
                    currentIndexInSongList = -1
                    currentIndex = -1
                    parentId = ""
                    playerQueue.clear()
                    isRadioPlaying = false
                    playlistName = ""
                    playlistId = -1
                    currentSongCode = -1
                    mControlsFragment?.run {
                        updatePlayPauseImages(this@HomeActivity.playerController?.playWhenReady() == false)
                    }
                }
                if (playerController?.player != null) {
                    playerController?.stop()
                }
                closeMiniPlayer()
                CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.songChangeIntent)
                CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
                logEvent(BTPlayer.ACTION.STOP_PLAY)
            } else if (intent.action.toString() == BTPlayer.ACTION.REPEAT_SINGLE.toString()) {
                repeatSingle()
                logEvent(BTPlayer.ACTION.REPEAT_SINGLE)
            } else if (intent.action.toString() == BTPlayer.ACTION.SONG_COMPLETE.toString()) {
                currentState = BTPlayer.STATE.STOPPED
                next()
            } else if (intent.action.toString() == BTPlayer.ACTION.LOGOUT_SUCCESSFUL.toString()) {
                backToHomePage()
                // After logout, the model falls back to "c_hindi" and the database is resynced for
                // it.
                CarvaanRemote.getInstance()!!.prefs.selectedModel = "c_hindi"
                homeFragment.syncDatabase();
            } else if (intent.action.toString() == BTPlayer.ACTION.TOGGLE_PLAY_PAUSE.toString()) {

                // The play type is compared ignoring case. App mode toggles the local player, and
                // any other mode toggles the Carvaan.
                if(playType.equals(Factory.PlayType.app, true)) {
                    playerController?.playPause()

                    if (mControlsFragment != null) {
                        playerController?.playWhenReady()?.let { mControlsFragment!!.updatePlayPauseImages(it) }
                    }
                } else {
                    // play/pause toggle command byte for the Carvaan
                    sendCommand((-127).toByte())
                }
                logEvent(BTPlayer.ACTION.TOGGLE_PLAY_PAUSE)
            } else if (intent.action.toString() == BTPlayer.ACTION.BLE_SERVICE_DISCOVERED.toString()) {
                CarvaanRemote.getInstance()?.run {
                    this.localBroadcastManager.sendBroadcast(BaseFragment.closeIntent);
                }
                resetPlayer(false);
                // The pending message is acted on only if the connected device maps to a known
                // model. A refresh message switches the stored model to the connected device's
                // model and resyncs the database. A play request is posted to EventBus again so
                // the action that waited for the connection goes ahead.
                if (doAlreadyModelExists(Factory.getModelName(Factory.getBleDeviceName()))) {
                    oldMessage?.let {
                        if ("must_close_ble_refresh_home".equals(it.message, ignoreCase = true)) {
                            CarvaanRemote.getInstance()!!.prefs.selectedModel =
                                Factory.getModelName(Factory.getBleDeviceName())
                            // The && binds tighter than the ||. A song click resumes when it is
                            // not a Wi-Fi song, or when it is a Wi-Fi song and Wi-Fi is connected.
                            // Radio, karaoke and playlist actions resume whatever their message
                            // is.
                            homeFragment.syncDatabase()
                        } else if (it.action != BTPlayer.ACTION.PLAY_WIFI_SONG && it.message == "Song Clicked" || (it.action == BTPlayer.ACTION.PLAY_WIFI_SONG && it.message == "Song Clicked" && isWifiConnected()) ||
                                it.action == BTPlayer.ACTION.PLAY_RADIO || it.action == BTPlayer.ACTION.PLAY_KARAOKE_SONG ||
                                it.action == BTPlayer.ACTION.PLAY_PLAYLIST
                        ) {
                            EventBus.getDefault().post(it)
                        }
                    }
                } else {
                    // If the device's model is unknown, China builds re-prepare the app for the
                    // stored model. Other builds ask for a serial number, and only when the
                    // pending message is a refresh or a song click.
                    if (BuildConfig.IS_CHINA) {
                        doPrepareApplication(Constants.getCarvaanType(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()))
                    } else oldMessage?.let {
                        if ("must_close_ble_refresh_home".equals(it.message, ignoreCase = true) || "Song Clicked".equals(
                                it.message,
                                ignoreCase = true
                            )
                        ) {
                            addSerialNumber(it.b)
                        }
                    }
                }

                CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.PLAYOUT_START.toString()))

                // Commands after service discovery are spread out: the volume query at 100 ms,
                // then the Wi-Fi and karaoke steps at 1000 ms. The two 1000 ms posts run in
                // posting order.
                mHandler.postDelayed({ sendCommand(DeviceProfile.getCurrentVol()) }, 100)

                mHandler.postDelayed(
                    {
                        if (Factory.isWifiModel()) {
                            wifiStatus
                        }
                    },
                    1000
                )

                mHandler.postDelayed(
                    {
                        if (Factory.isKaraokeModel()) {
                            sendCommand(DeviceProfile.getCommandForKaraokeMode())
                        }

                    },
                    1000
                )

                CoroutineScope(Dispatchers.IO).launch {
                    onCommandChangeWifi()
                }

            } else if (intent.action.toString()== BTPlayer.ACTION.CALL_END.toString()) {
                Logger.d("call end")
                if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.app, false)) {
                    // Playback resumes only if the call paused it (playOnCallend), and the flag is
                    // cleared so one call resumes at most once.
                    if (playOnCallend) {
                        CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.TOGGLE_PLAY_PAUSE.toString()))
                        playOnCallend = false
                    }
                }
                else if(isBleConnected()) {
                    // Mini Plus models (Hindi, Tamil, Bengali) restore their own saved volume. All
                    // other models restore carvaanVolumn.
                    if(CarvaanRemote.getInstance()!!.prefs.selectedModel
                                    .equals("c_mini_plus", false) || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals(
                                    "c_mini_plus_tamil", false) ||
                            CarvaanRemote.getInstance()!!.prefs.selectedModel.equals(
                                    "c_mini_plus_bengali", false)) {

                        sendCommand(DeviceProfile.getCommandVol(carvaanVolumeMini))

                    } else {
                        sendCommand(DeviceProfile.getCommandVol(carvaanVolumn))
                    }

                }
                logEvent(BTPlayer.ACTION.CALL_END)
            } else if (intent.action.toString() == BTPlayer.ACTION.CALL_START.toString()) {
                Logger.d("call start")

                if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.app, false)) {
                    // Playback is paused only when it is actually playing and no call has already
                    // paused it. This way CALL_END resumes only what was paused here.
                    if (playerController?.player != null && playerController?.playWhenReady() == true && !playOnCallend) {
                        CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.TOGGLE_PLAY_PAUSE.toString()))
                        playOnCallend = true
                    }
                } else if (isBleConnected()) {
                    // The current volume is requested first, and the call level is sent 500 ms
                    // later.
                    sendCommand(DeviceProfile.getCurrentVol())

                    mHandler.postDelayed({ sendCommand(DeviceProfile.getCommandVol(CALL_INIT_VOLUME)) }, 500)

                }

                logEvent(BTPlayer.ACTION.CALL_START)
            } else if (intent.action.toString()== BTPlayer.ACTION.CALL_INIT.toString()) {
                Logger.d("call init ")
                // Unlike CALL_START, this pauses the app player whatever the selected play type
                // is.
                if (playerController?.player != null && playerController?.playWhenReady() == true && !playOnCallend) {
                    CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.TOGGLE_PLAY_PAUSE.toString()))
                    playOnCallend = true
                }

                if (isBleConnected()) {
                    sendCommand(DeviceProfile.getCommandVol(CALL_INIT_VOLUME))
                }
                logEvent(BTPlayer.ACTION.CALL_INIT)
            } else if (intent.action.toString()== BTPlayer.ACTION.VOL_MAX.toString()) {
                Logger.d("Volume Max")
                if (isBleConnected()) {
                    // The stored volume is updated as well, so a later CALL_END restores this
                    // level rather than the earlier one.
                    carvaanVolumn = carvaanMaxVolumn
                    sendCommand(DeviceProfile.getCommandVol(carvaanMaxVolumn))

                }
                logEvent(BTPlayer.ACTION.VOL_MAX)
            } else if (intent.action.toString()== BTPlayer.ACTION.VOL_MUTE.toString()) {
                Logger.d("Volume Min ")
                if (isBleConnected()) {
                    carvaanVolumn = carvaanMinVolumn
                    sendCommand(DeviceProfile.getCommandVol(carvaanMinVolumn));
                }
                logEvent(BTPlayer.ACTION.VOL_MUTE)
            } else if (intent.action.toString() == BTPlayer.ACTION.BLE_DISCONNECTED.toString()) {
                resetPlayer(true)
                if (CarvaanRemote.getInstance() != null) {

                    CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.songChangeIntent)
                    CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)

                    Factory.doUpdateWifiStatus(Factory.WIFI_STATUS_INIT)

                    // A pending "must_close_ble_refresh_home" message suppresses the close
                    // broadcast. Without any pending message, screens are closed.
                    if (oldMessage != null) {
                        if ("must_close_ble_refresh_home".equals(oldMessage!!.message, ignoreCase = true)) {

                        } else {
                            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.closeIntent)
                        }
                    }
                    else{
                        CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.closeIntent)
                    }
                }
                logEvent(BTPlayer.ACTION.BLE_DISCONNECTED)
            } else if (intent.action.toString()== BTPlayer.ACTION.BLE_CONNECTED.toString()) {
                // Discovery is started here; the setup work is done when BLE_SERVICE_DISCOVERED
                // arrives.
                serviceConnection.service?.discoverServices();
                logEvent(BTPlayer.ACTION.BLE_CONNECTED)
            } else if (intent.action.toString()== BTPlayer.ACTION.UPDATE_DATABASE_COMPLETE.toString()) {
                runOnUiThread { hideProgress() }
                doLoadHomeScreen(true)
                logEvent(BTPlayer.ACTION.UPDATE_DATABASE_COMPLETE)
            } else if (intent.action.toString()== BTPlayer.ACTION.PAYMENT_SUCCESSFULL.toString()) {
                backToHomePage()
                getProfileData(2)
            } else if (intent.action.toString()== BTPlayer.ACTION.PAYMENT_FAILED.toString()) {
                backToHomePage()
                showSingleButtonAlert(getString(R.string.dialog_subscription_fail_title),
                        getString(R.string.dialog_subscription_fail_massage), getString(R.string.ok)
                        ,
                        object : SingleButtonDialogFragment.AlertPositiveActionListener {
                            override fun onPositiveAction() {
                            }
                        }, false)
            } else if (intent.action.toString()== BTPlayer.ACTION.WIFI_CONNECTED.toString()) {
                oldMessage?.let {
                    // Pending Wi-Fi song and Housie requests resume only once both BLE and Wi-Fi
                    // are connected.
                    if (it.action == BTPlayer.ACTION.PLAY_WIFI_SONG && it.message == "Song Clicked" && isWifiConnected() && isBleConnected()) {
                        EventBus.getDefault().post(it)
                    }else if (it.action == BTPlayer.ACTION.OPEN_HOUSIE_GAME && isBleConnected() && isWifiConnected()) {
                        EventBus.getDefault().post(it)
                    }
                }
            } else if (intent.action.toString()== BTPlayer.ACTION.PLAYOUT_START.toString()) {
                Logger.d("PLAYOUT START")
                // The MAC is sent only when logged in, online, on a Wi-Fi model and in Carvaan
                // play type.
                if (doCheckLogin() &&
                        NetworkUtils.isNetworkConnected(this@HomeActivity)
                        && isWifiModel()
                        && CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.carvaan, true)
                ) {
                    doSendMacCommandToCarvaan()
                }

            } else if (intent.action.toString()== BTPlayer.ACTION.PLAYOUT_STOP.toString()) {
                Logger.d("PLAYOUT STOP")
            }
        }
    }


    private var mReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == "com.quavidor.carvaanbt.io:action_download_broad_cast") {
                // The sender must include the AppInfo extra; the non-null cast throws without it.
                val info =
                    intent.getSerializableExtra("extra_app_info") as AppInfo
                // Status values follow the log texts: 0 not downloaded, 1 connecting, 3
                // downloading, 4 paused, 5 error, 6 complete. Any other value is ignored. Each
                // branch copies the values into the shared Constants.appInfo.
                when (info.status) {
                    0 -> {
                        Constants.appInfo.status = info.status
                        Constants.appInfo.progress = info.progress
                        Constants.appInfo.downloadPerSize = info.downloadPerSize
                        Logger.d("Not downloaded")
                        hideProgress()
                    }
                    1 -> {
                        Constants.appInfo.status = info.status
                        Logger.d("Connecting")
                        showProgress()
                    }
                    3 -> {

                        Constants.appInfo.status = info.status
                        Constants.appInfo.progress = info.progress
                        Constants.appInfo.downloadPerSize = info.downloadPerSize
                        Logger.d("Downloading = " + Constants.appInfo.progress)
                    }
                    5 -> {
                        Constants.appInfo.status = info.status
                        // After an error the size text is cleared so stale progress is not shown.
                        Constants.appInfo.downloadPerSize = ""
                        Logger.d("Download error")
                        hideProgress()
                    }
                    4 -> {

                        hideProgress()
                        Constants.appInfo.status = info.status
                        Logger.d("paused")
                    }
                    6 -> {

                        Constants.appInfo.status = info.status
                        Constants.appInfo.progress = info.progress
                        Constants.appInfo.downloadPerSize = info.downloadPerSize
                        Logger.d("Complete")
                        Logger.d("Complete Karaoke URL" + Constants.appInfo.url)

                        LogFileHelper(this@HomeActivity).writeLog("Find out this method call Line 3836")
                            // The downloaded file <name><extension> is parsed from app storage.
                            // This receiver then unregisters itself, so completion is handled
                            // once.
                            doParseFileAndUpdateDatabase(getFileStreamPath(Constants.appInfo.name.toString() + Constants.extention),
                                    false)

                        LocalBroadcastManager.getInstance(this@HomeActivity)
                                .unregisterReceiver(this)
                        hideProgress()
                    }
                }
            }
        }
    }

    private val mDeviceRegisterListener = object : CommandListener {

        override fun onStart() {
        }

        override fun onError(
                volleyError: VolleyError?,
                errorResponse: ErrorResponse?,
                message: String
        ) {
            Logger.e("ERROR RESPONSE" + message)
        }

        override fun onFinish(status: Boolean, returnObject: Any) {
            // The server's user data is saved first. The dialog then depends on the subscription
            // for the server's selected model: primary, subscribed secondary, or unsubscribed
            // secondary. No subscription means no dialog.
            if (status && returnObject is UserResponse) {
                val data = returnObject.response.data
                CarvaanRemote.getInstance()!!.prefs.userDetail = Gson().toJson(data).toString()
                val selected_model = data.selected_model
                val subscriptionDetail = data.subscriptionDetail(selected_model)
                if (subscriptionDetail != null) {
                    if (subscriptionDetail.is_primary()) {
                        showSingleButtonAlert(getString(R.string.product_registered_header,
                                Factory.getRequestedProductName(
                                        this@HomeActivity.context,
                                        selected_model
                                )),
                                getString(R.string.product_registered_text, Factory.getRequestedProductName(
                                        this@HomeActivity.context,
                                        selected_model
                                )), getString(R.string.ok)
                                , object :
                                SingleButtonDialogFragment.AlertPositiveActionListener {
                                    override fun onPositiveAction() {}
                                }, false)
                    } else if (subscriptionDetail.subscribed) {
                        showSingleButtonAlert(getString(R.string.product_registered_header,
                                Factory.getRequestedProductName(
                                        this@HomeActivity.context,
                                        selected_model
                                )),
                                getString(R.string.product_registered_secodary_subscribe_text), getString(R.string.ok)
                                , object :
                                SingleButtonDialogFragment.AlertPositiveActionListener {
                                    override fun onPositiveAction() {}
                                }, false)
                    } else {
                        showSingleButtonAlert(getString(R.string.product_registered_header, Factory.getRequestedProductName(this@HomeActivity.context,
                                selected_model)),
                                getString(R.string.product_registered_secodary_non_subscribe_text,
                                        Factory.getRequestedProductName(this@HomeActivity.context, selected_model)), getString(R.string.ok)
                                , object : SingleButtonDialogFragment.AlertPositiveActionListener {
                            override fun onPositiveAction() {
                            }
                        }, false)
                    }
                }

                // If the server's model differs from the local one (ignoring case), BLE is dropped
                // and the app is prepared again.
                if (selected_model.isNotEmpty() && !CarvaanRemote.getInstance()!!.prefs.selectedModel.equals(selected_model, true)) {

                    if (isBleConnected()) {
                        disconnectBle()
                    }

                    doPrepareApplication(Constants.getCarvaanType(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()))
                }

            }
        }
    }

    private val paymentDoneListener = object : CommandListener {

        override fun onStart() {
        }

        override fun onError(
                volleyError: VolleyError?,
                errorResponse: ErrorResponse?,
                message: String
        ) {
        }

        override fun onFinish(status: Boolean, returnObject: Any) {
            if (status && returnObject is UserResponse) {
                val data = returnObject.response.data
                CarvaanRemote.getInstance()!!.prefs.userDetail = Gson().toJson(data).toString()
                val subscriptionDetail =
                        CarvaanRemote.getInstance()!!.prefs.selectedModel?.let { data.subscriptionDetail(it.toString()) }
                if (subscriptionDetail != null) {

                    // The success dialog appears only in app play type. Errors from this request
                    // are ignored.
                    if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.app, false)) {

                        // The message reads "<lead text> <expiry date>. <closing text>". Only the
                        // lead text depends on auto-renewal.
                        val msg = if (subscriptionDetail.autorenewal) {
                            getString(R.string.dialog_subscription_success_auto_renew_massage) + " " +
                                    DateTimeHelper.parseDatefromMilisecond(subscriptionDetail.expiryTimestamp) + ". " + getString(R.string.dialog_subscription_success_normal_massage_end)
                        } else {
                            getString(R.string.dialog_subscription_success_normal_massage) + " " +
                                    DateTimeHelper.parseDatefromMilisecond(subscriptionDetail.expiryTimestamp) + ". " + getString(R.string.dialog_subscription_success_normal_massage_end)
                        }

                        showSingleButtonAlert(getString(R.string.dialog_subscription_success_title),
                                msg, getString(R.string.ok)
                                , object : SingleButtonDialogFragment.AlertPositiveActionListener {
                            override fun onPositiveAction() {
                                paymentDoneAction()
                            }
                        }, false)
                    }

                }

            }
        }

    }

    /**
     * Payment Done checking user login or not; after successful payment done
     *
     */
    private fun paymentDoneAction() {

        // The profile is refreshed only for a logged-in user, and both paths return home.
        if (doCheckLogin()) {
            getProfileData(3)
            backToHomePage()
        } else {
            backToHomePage()
        }
    }

    private var showHideReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == null || intent.action?.isEmpty()!!) return

            if (intent.action.toString()== BTPlayer.ACTION.HIDE_PROGRESS.toString())
                hideProgress()
            else if (intent.action.toString()== BTPlayer.ACTION.SHOW_PROGRESS.toString()) {
                showProgress()
            }
        }
    }

    /**
     * Receives ASSIGN_TICKET and requests a ticket for the given game.
     */
    private var gameBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == null || intent.action?.isEmpty()!!) return
            if (intent.action.toString() == "ASSIGN_TICKET") {
                showProgress()
                CarvaanRemote.getInstance()?.let {
                    it.analyticsManager.logOfflineEvent(
                        it.tracker.logClickEvent(
                            "ASSIGN_TICKET",
                            BrowsingEvent.EventData()
                        )
                    )
                }
                // Missing extras default to 0.
                val gameId = intent.getIntExtra("game_id", 0)
                val freeGame = intent.getIntExtra("free_game", 0)
                val freeGameId = intent.getIntExtra("free_ticket", 0)
                APIClient.generateTicket(
                    GameTicketCallback(this@HomeActivity, gameId, freeGame, freeGameId),
                    gameId,
                    freeGame,
                    freeGameId,
                    "assign"
                )
            }
        }
    }
}

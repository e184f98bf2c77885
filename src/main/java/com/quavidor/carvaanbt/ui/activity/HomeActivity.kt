package com.quavidor.carvaanbt.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.Cursor
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.MediaItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.android.volley.VolleyError
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.bluetooth.BleService
import com.quavidor.carvaanbt.bluetooth.DeviceProfile
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.command.CommandLogout
import com.quavidor.carvaanbt.command.CommandUpdateDeviceInfo
import com.quavidor.carvaanbt.command.CommandUpdateNotificationRead
import com.quavidor.carvaanbt.command.CommandVoiceSearch
import com.quavidor.carvaanbt.downloadsong.SongDownloadWorker
import com.quavidor.carvaanbt.expanded_drawer.DrawerItemsUtils
import com.quavidor.carvaanbt.ext.toMediaItem
import com.quavidor.carvaanbt.housie.HousieQuizFrag
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.io.AppInfo
import com.quavidor.carvaanbt.io.DownloadService
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.UpdateDatabase
import com.quavidor.carvaanbt.listener.NetworkChangeReceiver
import com.quavidor.carvaanbt.model.AllJson
import com.quavidor.carvaanbt.model.BannerData
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.CarvaanType
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.ConfigResponse
import com.quavidor.carvaanbt.model.Favourite
import com.quavidor.carvaanbt.model.KaraokeJson
import com.quavidor.carvaanbt.model.NotificationPojo
import com.quavidor.carvaanbt.model.NotifyPrimaryUserResponse
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.ProductList
import com.quavidor.carvaanbt.model.ResponseBody
import com.quavidor.carvaanbt.model.SerialNumberResponse
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.model.SubscriptionDetail
import com.quavidor.carvaanbt.model.SubscriptionPlan
import com.quavidor.carvaanbt.model.TNCUpdateResponse
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.model.VData
import com.quavidor.carvaanbt.payment.CcavenueFrag
import com.quavidor.carvaanbt.service.PlayMode
import com.quavidor.carvaanbt.service.PlayerController
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.BannerDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.BaseFragment.FragmentTransactionType
import com.quavidor.carvaanbt.ui.common.CbtUserOnlyDialogFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.FeedbackDialogFragment
import com.quavidor.carvaanbt.ui.common.MiniMusicPlayerFragment
import com.quavidor.carvaanbt.ui.common.NotificationDialogFragment
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.custom.ClaimPrizeDialog_2
import com.quavidor.carvaanbt.ui.custom.FullScreenVideoDialog
import com.quavidor.carvaanbt.ui.custom.GameProfileDialog
import com.quavidor.carvaanbt.ui.custom.SongDetailDialog
import com.quavidor.carvaanbt.ui.frag.AddPlaylistFrag
import com.quavidor.carvaanbt.ui.frag.CategoryDetailFrag
import com.quavidor.carvaanbt.ui.frag.ChooseBtDeviceFragment
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.ChooseWifiFragment
import com.quavidor.carvaanbt.ui.frag.ClaimProfileFragment
import com.quavidor.carvaanbt.ui.frag.CreateOrSelectPlaylistFrag
import com.quavidor.carvaanbt.ui.frag.DialogWebView
import com.quavidor.carvaanbt.ui.frag.DownloadesSongListFragment
import com.quavidor.carvaanbt.ui.frag.FavouriteFragment
import com.quavidor.carvaanbt.ui.frag.FullScreenProgressDialog
import com.quavidor.carvaanbt.ui.frag.FullScreenSubDialogFragment
import com.quavidor.carvaanbt.ui.frag.GameSplashFragment
import com.quavidor.carvaanbt.ui.frag.GenresDetailGridFragment
import com.quavidor.carvaanbt.ui.frag.HelpFragment
import com.quavidor.carvaanbt.ui.frag.HomeFragment
import com.quavidor.carvaanbt.ui.frag.HousieGameFrag
import com.quavidor.carvaanbt.ui.frag.HousieRulesFrag
import com.quavidor.carvaanbt.ui.frag.LinkDevicesFragment
import com.quavidor.carvaanbt.ui.frag.MyPlaylistFragment
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.PlaylistEditFragment
import com.quavidor.carvaanbt.ui.frag.ProfileFragment
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.ui.frag.SearchFragment
import com.quavidor.carvaanbt.ui.frag.ShareDialog
import com.quavidor.carvaanbt.ui.frag.SplashFrag
import com.quavidor.carvaanbt.ui.frag.UpcomingEventsFrag
import com.quavidor.carvaanbt.ui.frag.ViewAllFragment
import com.quavidor.carvaanbt.ui.frag.WifiSongListFragment
import com.quavidor.carvaanbt.utility.AnalyticUtils
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.BTPlayer.ACTION
import com.quavidor.carvaanbt.utility.BTPlayer.ACTION.*
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.DateTimeHelper
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Factory.PlayType
import com.quavidor.carvaanbt.utility.LogFileHelper
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.NotificationManager
import com.quavidor.carvaanbt.utility.Utils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import com.quavidor.carvaanbt.voice.ui.VoiceInputDialogFragment
import com.quavidor.carvaanbt.voice.ui.VoicePermissionDialogFragment
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The main screen. It routes player, BLE, Wi-Fi, call, payment, download and game broadcasts to
 * the right screens and Carvaan commands.
 *
 * Implementing these listener interfaces lets this activity be passed wherever those listener
 * types are expected, such as fragment callbacks and back-stack change notifications.
 */
@Suppress("NAME_SHADOWING", "DEPRECATION", "ObjectLiteralToLambda")
class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    SlidingPanelController, NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener, BTPlayer,
    VoiceSpeechRecognizer.ResultsListener, ChoosePlayout.OnPlayoutSelectedListener,
    QuizFragment.OnQuizSelectedListener, ChooseSubscriptionPlan.OnPlanSelectedListener,
    PaymentOptions.OnPaymentOptionSelectedListener, FragmentManager.OnBackStackChangedListener, DrawerLocker,
    CountDownAnimation.CountDownListener {

    private val TAG: String = "HomeActivity"
    lateinit var drawer_layout: DrawerLayout
    lateinit var navigationView: NavigationView
    private var alertDialogFragment: BaseDialogFragment? = null

    private val successListener = OnSuccessListener<PendingDynamicLinkData> { linkData ->
        linkData?.let {
            linkData.link?.let {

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
                event.commandText = linkData.link.toString()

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
    private val failureListener = OnFailureListener { exception ->
        showAToast(exception.toString())
    }
    var artistList: ArrayList<String> = ArrayList()
    var genreList: ArrayList<String> = ArrayList()

    private var streamMaxVolume = 30

    //Karaoke Mode
    private var isKaraokeModeOn = false

    lateinit var notchLayout: View

    lateinit var context: Context

    private var currentFragment: Fragment? = null
    var homeFragment: HomeFragment = HomeFragment()
    lateinit var slidingUpPanelLayout: SlidingUpPanelLayout
    lateinit var dragView: View

    lateinit var mControlsFragment: MiniMusicPlayerFragment

    private var bigBannerDialogFragment: BannerDialogFragment? = null

    // -1 means no song is recorded. A song code is stored here when next finds nothing to play.
    var singleSongAvailable =-1

    private val networkReceiver = NetworkChangeReceiver()

    /**
     * Gets called when download is completed.
     */
    private val onComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context, intent: Intent) {
            // A missing extra yields -1. If no song matches the id, the catalogue-file receiver
            // (onCompleteFile) handles it.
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
                    encryptDownloadedSong(
                        downloadId,
                        srcFile,
                        song,
                        this@HomeActivity
                    )
                }
            } ?: onCompleteFile.onReceive(ctxt, intent)
        }
    }

    private var paused = false

    /**
     * This is built during construction, so CarvaanRemote and its application context must already
     * exist when the activity is created.
     */
    val workManager: WorkManager = WorkManager.getInstance(CarvaanRemote.getInstance()!!.applicationContext!!)


    val onUpdateProfileListener: BroadcastReceiver = ProfileUpdateReceiver()


    var url: String = ""
    var previousTime: String = ""

    var from: String = ""
    var content_id: String = ""
    var content_type: String = ""
    var model_key: String = ""
    var deeplink_key: String = ""
    var notification_title: String = ""
    var notification_message: String = ""
    var notification_image: String = ""
    var notification_key = -1
    var notificationID = -1
    @JvmField var oldMessage: Message? = null
    fun getOldMessage() = oldMessage

    lateinit var navLoggedInView: RelativeLayout

    lateinit var navNotLoggedInView: RelativeLayout

    lateinit var mainLayout: FrameLayout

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

    lateinit var menuListView: RecyclerView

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
                    isKaraokeModeOn = true
                } else {
                    toast("quavidor mode on")
                    isKaraokeModeOn = false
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
                        isKaraokeModeOn = true
                        toast("Turned on Karaoke mode");
                        KaraokeModeThread(this@HomeActivity).start();
                    }
                    "02" -> {
                        toast(" screen closing")
                    }
                    "03" -> {
                        toast(" screen closed")
                        isKaraokeModeOn = false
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
                syncPhoneVolumeWithDevice()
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
                            getWifiStatus()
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
                getProfileData(3)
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

    lateinit var navHeader: View

    lateinit var progressDialog: ProgressDialog

    lateinit var audio: AudioManager

    /**
     * Members here are shared by every HomeActivity instance and last as long as the process.
     * Player state set here survives the activity being destroyed and recreated, and a new
     * instance starts with whatever an earlier one left behind.
     */
    companion object {
        /** Request code of the login screen opened at sign-out. */
        const val RESULT_LOGOUT = 130

        /**
         * As a lateinit in the companion, reading this before any instance assigns it throws
         * UninitializedPropertyAccessException, even on a later instance.
         */
        lateinit var countDownAnimation: CountDownAnimation

        @JvmField var getFromQueue = false

        var karaokeJson: KaraokeJson? = null

        @JvmField var currentProduct: String = ""
        var carvaan: CarvaanType = Constants.carvaanPremium

        @JvmField var text_or_voice: String = "text"

        var isrc: String? = ""

        @JvmField var lastPlayedSongIds = arrayListOf<Int>()

        @JvmField var playingMonde = false

        @JvmField var prevSong: Song? = null

        var carvaanVolumeMini: Int = 10
        /**
         * StringBuffer's methods are synchronized, so a single append from one thread cannot
         * interleave with an append from another.
         */
        var carvaanResponse: StringBuffer = StringBuffer()

        @JvmField var isTypeAPlaying: Boolean = false

        @JvmField var isShuffleOn: Boolean = false

        @JvmField var isRepeatMode: Boolean = false
        private val CALL_INIT_VOLUME = 3

        /**
         * Starts at -1, outside the 0..30 range set by the two bounds below.
         */
        var carvaanVolumn = -1
        private val carvaanMinVolumn = 0
        private val carvaanMaxVolumn = 30
        /**
         * These three start at -1, which is never a valid list position since list indices start
         * at 0.
         */
        var currentIndex = -1
        var typeAIndex = -1
        var typeBIndex = -1

        @JvmField var playerQueue = ArrayList<Song>()
        @JvmField var currentSong: Song? = null
        @JvmField var typeAList: MutableList<Song> = arrayListOf()
        @JvmField var typeBList: MutableList<Song> = arrayListOf()
        @JvmField var isIncomingCall = false
        @JvmField var wifiSongList = arrayListOf<Song>()

        @JvmField var currentIndexInSongList = -1

        var playType = Factory.PlayType.carvaan

        @JvmField var playlistName: String = ""

        @JvmField var playlistId: Int = -1

        @JvmField var mode = BTPlayer.PLAYING_MODE.SEQUENTIAL

        @JvmField var currentState = BTPlayer.STATE.NONE

        @JvmField var parent = ""
        @JvmField var parentId = ""
        @JvmField var mPlayerHeader = ""

        @JvmField var favouriteList = ArrayList<Song>()

        @JvmField var foreground = true

        @JvmField var playOnCallend = false
        @JvmField var isRadioPlaying = false
        @JvmField var selectedChannel : Category? = null
        var productList : ProductList?= null
        @JvmField var shouldPlayerVisible = false
        @JvmField val downloads = HashMap<String ,Song>()
        @JvmField var serverTime = ""
        private var instance : HomeActivity? = null
        @JvmField var currentSongCode = -1

        /**
         * The four IDs are distinct. Android replaces a posted notification only when a new one
         * reuses its ID and tag, so posts under different IDs here show side by side.
         */
        private val NOTI_PRIMARY1 = 1100
        private val NOTI_PRIMARY2 = 1101
        private val NOTI_SECONDARY1 = 1200
        private val NOTI_SECONDARY2 = 1201

        @JvmField var notificationCount = 0
        @JvmField var isPlaylistPlaying = false

        @JvmField var byGame = false
        const val TAG_VOICE_DIALOG = "Voice"
        const val TAG_PERMISSION_DIALOG = "Permission"
        @Synchronized
        fun getInstance(): HomeActivity? {
            return instance
        }

        fun getPlayerQueue(): ArrayList<Song>? {
            return playerQueue
        }

        /**
         * Keeps a reference to the caller's list, so later changes to that list show through
         * getPlayerQueue. The parameter is non-null, so once set the queue can't be cleared back
         * to null here.
         */
        fun setPlayerQueue(queue: ArrayList<Song>) {
            playerQueue = queue
        }

        fun getTypeAList(): List<Song>? {
            return typeAList
        }

        /**
         * Like setPlayerQueue, this keeps the list by reference and can't reset it to null.
         */
        fun setTypeAList(queue: MutableList<Song>) {
            typeAList = queue
        }

        fun getTypeBList(): List<Song>? {
            return typeBList
        }

        fun setTypeBList(list: MutableList<Song>) {
            typeBList = list
        }

        fun getCurrentSong(): Song? {
            return currentSong
        }

        /**
         * Accepts null to clear the current song, after which getCurrentSongCode returns -1.
         */
        fun setCurrentSong(song: Song?) {
            currentSong = song
        }

        fun getWifiSongList(): ArrayList<Song>? {
            return wifiSongList
        }

        fun setWifiSongList(list: ArrayList<Song>) {
            wifiSongList = list
        }

        fun getLastPlayedSongIds(): ArrayList<Int>? {
            return lastPlayedSongIds
        }

        fun setLastPlayedSongIds(list: ArrayList<Int>) {
            lastPlayedSongIds = list
        }
        fun getCurrentIndexInSongList(): Int {
            return currentIndexInSongList
        }

        /**
         * The value is stored as given. Nothing here checks it against the size of any song list,
         * so readers must bound it themselves.
         */
        fun setCurrentIndexInSongList(currentIndexInSongList: Int) {
            // The Companion qualifier is needed because the parameter shadows the property; a bare
            // assignment would target the read-only parameter and not compile.
            Companion.currentIndexInSongList = currentIndexInSongList
        }
        fun isShuffleOn(): Boolean {
            return isShuffleOn
        }

        fun setShuffleOn(shuffleOn: Boolean) {
            isShuffleOn = shuffleOn
        }
        fun isRepeatMode(): Boolean {
            return isRepeatMode
        }

        fun setRepeatMode(repeatMode: Boolean) {
            isRepeatMode = repeatMode
        }
        fun isRadioPlaying(): Boolean {
            return isRadioPlaying
        }

        fun setRadioPlaying(radioPlaying: Boolean) {
            isRadioPlaying = radioPlaying
        }
        fun isPlaylistPlaying(): Boolean {
            return isPlaylistPlaying
        }

        fun setPlaylistPlaying(playlistPlaying: Boolean) {
            isPlaylistPlaying = playlistPlaying
        }
        fun getGetFromQueue(): Boolean {
            return getFromQueue
        }

        fun setGetFromQueue(getFromQueue: Boolean) {
            Companion.getFromQueue = getFromQueue
        }
        fun getPlaylistName(): String? {
            return playlistName
        }

        /**
         * The parameter is non-null, so getPlaylistName returns null only until a name is first
         * set.
         */
        fun setPlaylistName(playlistName: String) {
            Companion.playlistName = playlistName
        }
        fun getPlaylistId(): Int {
            return playlistId
        }

        fun setPlaylistId(playlistId: Int) {
            Companion.playlistId = playlistId
        }
        fun isIncomingCall(): Boolean {
            return isIncomingCall
        }

        fun setIncomingCall(incomingCall: Boolean) {
            isIncomingCall = incomingCall
        }
        fun getMode(): BTPlayer.PLAYING_MODE? {
            return mode
        }

        /**
         * The parameter is non-null, so getMode returns null only until the first call.
         */
        fun setMode(mode: BTPlayer.PLAYING_MODE) {
            Companion.mode = mode
        }

        fun getCurrentState(): BTPlayer.STATE? {
            return currentState
        }
        fun getPrevSong(): Song? {
            return prevSong
        }

        fun setPrevSong(song: Song?) {
            prevSong = song
        }

        fun getSelectedChannel(): Category? {
            return selectedChannel
        }

        fun setSelectedChannel(channel: Category?) {
            selectedChannel = channel
        }

        /**
         * The parameter is non-null, so getCurrentState returns null only until the first call.
         */
        fun setCurrentState(currentState: BTPlayer.STATE) {
            Companion.currentState = currentState
        }
        fun getParent(): String? {
            return parent
        }

        fun setParent(parent: String) {
            Companion.parent = parent
        }
        fun getParentId(): String? {
            return parentId
        }

        fun setParentId(parentId: String) {
            Companion.parentId = parentId
        }
        fun getMPlayerHeader(): String? {
            return mPlayerHeader
        }

        fun setMPlayerHeader(playerHeader: String) {
            mPlayerHeader = playerHeader
        }

        fun getFavouriteList(): ArrayList<Song>? {
            return favouriteList;
        }

        fun setFavouriteList(list: ArrayList<Song>) {
            favouriteList = list
        }
        fun getForeground(): Boolean {
            return foreground
        }

        fun setForeground(foreground: Boolean) {
            Companion.foreground = foreground;
        }

        fun isTypeAPlaying(): Boolean {
            return isTypeAPlaying
        }

        fun setTypeAPlaying(typeAPlaying: Boolean) {
            isTypeAPlaying = typeAPlaying
        }

        fun getPlayingMonde(): Boolean {
            return playingMonde
        }

        fun setPlayingMonde(playingMonde: Boolean) {
            Companion.playingMonde = playingMonde
        }

        fun getPlayOnCallend(): Boolean {
            return playOnCallend
        }

        fun setPlayOnCallend(playOnCallend: Boolean) {
            Companion.playOnCallend = playOnCallend
        }

        /**
         * Returns the one shared map instance rather than a copy, so entries a caller adds or
         * removes are seen by all other callers.
         */
        fun getDownloads(): HashMap<String, Song> {
            return downloads;
        }
        fun getShouldPlayerVisible(): Boolean {

            return shouldPlayerVisible;
        }

        fun setShouldPlayerVisible(shouldPlayerVisible: Boolean) {
            Companion.shouldPlayerVisible = shouldPlayerVisible;
        }
        fun getByGame(): Boolean {
            return byGame;
        }

        fun setByGame(byGame: Boolean) {
            Companion.byGame = byGame;
        }
        fun setServerTime(time: String) {
            serverTime = time;
        }
        fun getServerTime():String?{
            return serverTime;
        }
        fun setCurrentSongCode(currentSongCode: Int) {
            Companion.currentSongCode = currentSongCode;
        }

        /**
         * This is derived from currentSong, not from the stored currentSongCode. It returns -1
         * whenever no current song is set, for example after setCurrentSong(null), whatever
         * setCurrentSongCode was given.
         */
        fun getCurrentSongCode(): Int {
            if (currentSong != null) return currentSong!!.songCode
            return -1;
        }

        // Kotlin callers also use the Java accessor form for these three.
        fun getCurrentProduct() = currentProduct
        fun setCurrentProduct(product: String) { currentProduct = product }
        fun getNotificationCount() = notificationCount
        fun setNotificationCount(count: Int) { notificationCount = count }
        fun getText_or_voice() = text_or_voice
        fun setText_or_voice(value: String) { text_or_voice = value }
    }

    // Instance flag, separate from the shared flag of the same name in the companion
    private var isTypeAPlaying: Boolean = false

    private var isTutorialShown: Boolean = false
 
    private var _playerController: PlayerController? = null

    private var isNotification = false

    var isNewIntentForBitly = false

    private var isSplashVisible = false
    private var current_songId = 0
    private var isTncUpdateAdded = false


    /**
     * Created on first use, not when the activity is constructed.
     */
    private val cmdUpdateDeviceInfo: CommandUpdateDeviceInfo by lazy {
        CommandUpdateDeviceInfo.getInstance(this)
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


    fun startDownload(song: Song) {
        // Kept in the companion, so it holds the ISRC of the last download started from any
        // instance.
        isrc = song.isrc
        // Connectivity is checked once here; later drops are covered by the work constraints.
        if (NetworkUtils.isNetworkConnected(context)) {
            val downloadUrl = Factory.getSongDownloadUrl(song.isrc)
            Uri.parse(downloadUrl)
            startDownloadingFile(song.songName, downloadUrl, isrc, song,{ filePath, downloadId, fileSize ->
                Log.d("startDownload","Success")
                encryptDownloadedSong(downloadId, File(Uri.parse(filePath).path!!), song, this)
                song.progress =100
                downloads[song.isrc] = song
                NotificationManager.getInstance(context).notifyObservers(BTPlayer.Notification.ENCRYPTION_COMPLETE, Bundle())
                // Records the download using the id and size returned in the worker's output.
                DataManager.updateDownloadStatus(context, downloadId, "Success", 0, fileSize.toString())
            }, {
                Log.d("startDownload","Failed")

            }, {
                Log.d("startDownload","Progress : $it")

            })

        } else {
            toast("Please Connect to internet")
        }
    }

    /**
     * Enqueues a SongDownloadWorker and routes its state changes to the callbacks; running can
     * fire many times before success or failed.
     */
    private fun startDownloadingFile(file: String, url: String,id: String?, songDetail: Song, success:(filePath: String, downloadId:Long, fileSize:Int) -> Unit, failed:(error:String) -> Unit, running:(percent: Int) -> Unit) {
        val inputData = Data.Builder()
        LogFileHelper(context).writeLog("Download ID : ${songDetail.downloadId}")
        inputData.putString("key_file_id", id)
        inputData.putString("key_file_name", file)
        inputData.putString("key_file_url", url)
        inputData.putString("key_file_type", "MP3")
        // The worker receives the whole song as JSON, not only its id.
        inputData.putString("key_file_data", Gson().toJson(songDetail))
        // Carries the caller's download id to the worker, which reports it back under the same
        // key.
        inputData.putLong("key_download_id", songDetail.downloadId)

        // The work waits until network, storage and battery constraints all hold, so it can stay
        // enqueued even though the connectivity check above passed.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresStorageNotLow(true).setRequiresBatteryNotLow(true).build()

        val workRequest = OneTimeWorkRequest.Builder(SongDownloadWorker::class.java)
                .setConstraints(constraints)
                .setInputData(inputData.build())
                .build()
        // The timestamp gives every call its own unique name, so KEEP only drops a request when
        // two calls land in the same millisecond.
        workManager.enqueueUniqueWork("oneFileDownloadWork_${System.currentTimeMillis()}",ExistingWorkPolicy.KEEP,workRequest)
        // Bound to this activity's lifecycle; no callback runs after the activity is destroyed,
        // and delivery happens on the main thread.
        workManager.getWorkInfoByIdLiveData(workRequest.id).observe(this, Observer<WorkInfo?> { workInfo ->
            if (workInfo != null) {
                val data = workInfo.progress
                // Stays 0 until the worker publishes a "Progress" value.
                val percent = data.getInt("Progress", 0)
                when(workInfo.state){
                    WorkInfo.State.SUCCEEDED -> {
                        // Missing outputs fall back to an empty path, download id 0 and size 0.
                        success(workInfo.outputData.getString("key_file_uri") ?: "", workInfo.outputData.getLong("key_download_id",0), workInfo.outputData.getInt("key_file_size",0))
                    }
                    WorkInfo.State.FAILED -> {
                        failed("Downloading failed!")
                    }
                    WorkInfo.State.RUNNING -> running(percent)
                    else -> {
                        failed("Something went wrong")
                    }
                }
            }
        })

    }

    override fun setDrawerEnabled(enable: Boolean) {
        if (enable) {
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            // LOCKED_CLOSED closes the drawer and stops the user from swiping it open.
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }


    /**
     * Each field is overwritten only when its extra is present, so values from an earlier intent
     * survive when a later intent omits them.
     */
    private fun readBundle(myIntent: Intent?) {
        if (myIntent != null) {
            if (myIntent.getStringExtra("last_updated_timstemp") != null) {
                previousTime = myIntent.getStringExtra("last_updated_timstemp")!!
            }

            if (myIntent.getStringExtra("url") != null) {
                url = myIntent.getStringExtra("url")!!
            }

            if (myIntent.getStringExtra("from") != null) {
                from = myIntent.getStringExtra("from")!!
            }

            if (myIntent.getStringExtra("content_id") != null) {
                content_id = myIntent.getStringExtra("content_id")!!
            }

            if (myIntent.getStringExtra("content_type") != null) {
                content_type = myIntent.getStringExtra("content_type")!!
            }

            if (myIntent.hasExtra("id")) {
                // A push sends "id" as a String; -1 when it is no number. An absent "id" leaves
                // notificationID at its previous value.
                notificationID = myIntent.extras?.get("id")?.toString()?.toIntOrNull() ?: -1
            }

            if (myIntent.hasExtra("deep_link_type")) {
                deeplink_key = myIntent.getStringExtra("deep_link_type")!!
            }

            if (myIntent.hasExtra("carvaan_type")) {
                model_key = myIntent.getStringExtra("carvaan_type")!!
            }

            if (myIntent.getStringExtra("title") != null) {
                notification_title = myIntent.getStringExtra("title")!!
            }

            if (myIntent.getStringExtra("message") != null) {
                notification_message = myIntent.getStringExtra("message")!!
            }

            if (myIntent.getStringExtra("image") != null) {
                notification_image = myIntent.getStringExtra("image")!!
            }

            // This is the activity's own intent, not myIntent, so the deep-link check runs on
            // whatever intent the activity currently holds.
            val intent = intent
            handleDeepLink(intent)
        }
    }

    /**
     * Deep links for the configured host go to the dynamic-link path only; any other intent
     * re-reads its extras and opens the next page without the Select a Carvaan screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val host: String
        var isDeepLink = false
        host = if (intent.getData() != null && intent.getData()!!.getHost() != null) {
            intent.getData()!!.getHost().toString()
        } else {
            ""
        }

        if (host.isNotEmpty() && host == "deeplinks.example") {
            isDeepLink = true
        }

        if (isDeepLink) {
            // Set before handleDeepLink so the flag is already true when the dynamic-link
            // callbacks run.
            isNewIntentForBitly = true
            handleDeepLink(intent)
        } else {
            readBundle(intent)
            LogFileHelper(this).writeLog("Calling doOpenNextPage ")
            doOpenNextPage(shouldShowChooseCarvaan = false)
        }
    }

    /**
     * Only ACTION_VIEW intents whose data host matches are resolved; a null host becomes the text
     * "null" and never matches.
     */
    fun handleDeepLink(intent: Intent) {
        if (intent.action == Intent.ACTION_VIEW) {
            val deepLink = intent.data
            if (deepLink != null) {
                val host = deepLink.host.toString()
                var isDeepLink = false
                if (host.isNotEmpty() && host == "deeplinks.example") {
                    isDeepLink = true
                }

                if (isDeepLink) {
                    isNewIntentForBitly = true
                    FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(intent)
                        .addOnSuccessListener(successListener)
                        .addOnFailureListener(failureListener)

                }

            }
        }
    }


    fun doPrepareMenuItems() {
        if (Factory.isCarvaanOnlyModel()) {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_select_playout, false)
        } else {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_select_playout, true)
        }

        if (playType.equals(Factory.PlayType.carvaan, true) && doCheckLogin()) {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_bluetooth_setting, true)
        } else {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_bluetooth_setting, false)
            updateBleIcon()
        }

        if (playType.equals(Factory.PlayType.carvaan, true) && doCheckLogin() && isWifiModel()) {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_wifi_setting, true)
        } else {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_wifi_setting, false)
            updateWifiIcon()
        }

        // Hidden first, so it stays hidden unless the user is logged in on the app play type and
        // is neither primary nor payee.
        DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_subscribe, false)
        if (doCheckLogin() && playType.equals(Factory.PlayType.app, true)) {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_subscribe, !isPrimaryOrPayee)
        }


        if (doCheckLogin()) {
            DrawerItemsUtils.updateTitle(com.quavidor.carvaanbt.R.id.nav_login, com.quavidor.carvaanbt.R.string.nav_logout)
        } else {
            DrawerItemsUtils.updateTitle(com.quavidor.carvaanbt.R.id.nav_login, com.quavidor.carvaanbt.R.string.nav_login)
        }

        // Play and Win needs login and a WiFi model, and is never shown for the app play type or
        // the China build.
        if (doCheckLogin() && isWifiModel()) {
            if (playType.equals(Factory.PlayType.app, true) || BuildConfig.IS_CHINA) {
                DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_play_n_win, false)
            } else {
                val appConfigResponse = Factory.getCurrentConfig(CarvaanRemote.instance!!.prefs.selectedModel.toString())
                // With no config for the selected model, the item keeps whatever visibility it
                // already had.
                if (appConfigResponse != null) {
                    if (appConfigResponse.response.enable_housie) {
                        DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_play_n_win, true)
                    } else {
                        DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_play_n_win, false)
                    }
                }
            }
        } else {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_play_n_win, false)
        }


        //show product change section if user has multiple product
        if (doCheckLogin() && subscribeProductCount() > 1) {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_select_product, true)
        } else {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_select_product, false)
        }

        //show Add a Carvaan if user has at least one product, or always in the China build
        if ((doCheckLogin() && subscribeProductCount() > 0) || BuildConfig.IS_CHINA) {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_add_a_carvaan, true)
        } else {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_add_a_carvaan, false)
        }

    }

    override fun initializeUi() {
        // Initialise Global Variables
        context = this@HomeActivity
        LogFileHelper(this@HomeActivity).writeLog("initialize Ui")
         // The bundle must be read before the branch below, which depends on deeplink_key and
         // model_key.
         readBundle(intent)
        audio = getSystemService(AUDIO_SERVICE) as AudioManager
        // Maximum music-stream volume, kept for later volume handling.
        streamMaxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        // Initialise Variables
        drawer_layout = findViewById(com.quavidor.carvaanbt.R.id.drawer_layout)
        notchLayout = findViewById(com.quavidor.carvaanbt.R.id.notch_layout)
        menuListView = findViewById(com.quavidor.carvaanbt.R.id.menu_listview)

        // Init Drawer Layout
        val toggle = InitializeUiToggle(this, drawer_layout)
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()

        navigationView = findViewById(com.quavidor.carvaanbt.R.id.nav_view)
        navHeader = navigationView.getHeaderView(0)
        navLoggedInView = navHeader.findViewById(com.quavidor.carvaanbt.R.id.logged_in_layout)
        navNotLoggedInView = navHeader.findViewById(com.quavidor.carvaanbt.R.id.not_logged_in_layout)
        navHeader.setOnClickListener {
            doCheckAndOpenProfile()
        }

        addMenuToListView()

        // Initialise Sliding Panel (Player Controls for MiniPlayer)
        slidingUpPanelLayout = findViewById(com.quavidor.carvaanbt.R.id.sliding_panel)
        mainLayout = findViewById(com.quavidor.carvaanbt.R.id.main_content)
        dragView = findViewById(com.quavidor.carvaanbt.R.id.dragView)

        //ProgressDialog
        progressDialog = ProgressDialog(context)

        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The layout must contain a MiniMusicPlayerFragment with this id; a missing or different
        // fragment makes the cast throw.
        mControlsFragment = supportFragmentManager
            .findFragmentById(com.quavidor.carvaanbt.R.id.player_control_mini) as MiniMusicPlayerFragment

        initSlidingPanel()
        hideMiniPlayer()

        // Playback already in progress: go straight to home and restore the last selected Carvaan
        // instead of showing the next-page flow.
        if (playerController != null && playerController!!.playWhenReady()) {
            // Show Home Fragment
            if (!homeFragment.isVisible) {
                performFragmentTranscation(
                    com.quavidor.carvaanbt.R.id.container_layout,
                    homeFragment,
                    "HOME_FRAGMENT",
                    BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                )
            }

            // Honor the Last Used Carvaan if Nothing Passed
            Constants.getCarvaan(context, CarvaanRemote.instance!!.prefs.selectedModel.toString())?.let { carvaan = it }
            doPrepareApplication(carvaan)
        } else {
            // A deep link from either the extras or a dynamic link skips the next-page flow and
            // opens home directly.
            if (deeplink_key.isNotBlank() || isNewIntentForBitly) {
                // Show Home Fragment
                if (model_key.isNotBlank()) {
                    // The model key is lowercased before the serial-number check, so "ABC" and
                    // "abc" are treated the same.
                    doAlreadyAvailableSerialNo(model_key.lowercase(Locale.getDefault()))
                }
                currentProduct = ""
                if (!homeFragment.isVisible) {
                    performFragmentTranscation(
                        com.quavidor.carvaanbt.R.id.container_layout,
                        homeFragment,
                        "HOME_FRAGMENT",
                        BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                    )
                }
                // Data is reloaded even when the home fragment is already visible.
                homeFragment.loadData()
            } else {
                // No deep link: open the next page, which may be Select a Carvaan
                isSplashVisible = true
                // Resetting this lets the big banner show again on this launch.
                CarvaanRemote.instance?.prefs?.setBigBannerShown(false)
                LogFileHelper(this@HomeActivity).writeLog("Calling doOpenNextPage ")
                doOpenNextPage(shouldShowChooseCarvaan = true)
            }
        }
    }

    private fun addMenuToListView() {
        menuListView.layoutManager = LinearLayoutManager(context)
        menuListView.adapter = DrawerItemsUtils.initAdapter(this)
    }


    // Shows the splash screen, or goes back home and opens any pending notification or deep link.
    private fun doOpenNextPage(shouldShowChooseCarvaan: Boolean) {

        LogFileHelper(this).writeLog("Opening Next Page ")
        if (shouldShowChooseCarvaan) {
            performFragmentTranscation(R.id.container_layout,
                SplashFrag(),
                SplashFrag.TAG,
             BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE)

            // The splash stays up until mRunnable fires after SPLASH_TIME_OUT.
            mHandler.postDelayed(mRunnable, Constants.SPLASH_TIME_OUT)

        } else {
            backToHomePage()
            // With a blank model key, only the "subscription" content type is handled. Any other
            // type does nothing beyond going home.
            if (model_key.isNotBlank()) {
                // The order of these checks matters. External deep links, "c_generic" keys and,
                // when ENABLE_LHSMENU is set, the three menu content types all open before the
                // login check, so they need no login.
                if ("EXTERNAL".equals(deeplink_key, true)) {
                    doOpenNotification(content_type, url, notificationID, 0)
                    return
                }
                if ("c_generic".equals(model_key, true)) {
                    doOpenNotification(content_type, url, notificationID, 0)
                    return
                }
                if (BuildConfig.ENABLE_LHSMENU &&
                        (content_type.equals("buy_carvaan") || content_type.equals("track_order") || content_type.equals(
                                "refer_friend"
                        ))
                ) {
                    doOpenNotification(content_type, url, notificationID, 0)
                    return
                }
                // "c_hindi" skips the login check, but it still has to pass one of the
                // availability checks below.
                if (model_key.equals("c_hindi") || doCheckLogin()) {
                    if (doModelKeyPremiumCarvaanAvailable(model_key.lowercase(Locale.getDefault())) || doAlreadyAvailableSerialNo(model_key.lowercase(
                            Locale.getDefault()
                        )) || Factory.isGameNotification(
                            model_key
                        )
                    ) {
                        doOpenNotification(content_type, url, notificationID, 0)
                        return
                    } else {
                        // The keys are cleared so a later call does not retry the same
                        // notification. The alert is posted, so it appears after this method
                        // returns.
                        model_key = ""
                        deeplink_key = ""
                        mHandler.postDelayed({
                            showSingleButtonAlert(
                                getString(R.string.error),
                                getString(R.string.dialog_notification_error_massage),
                                getString(R.string.ok),HomeFragPositiveListener(this@HomeActivity),
                                false
                            )
                        }, 100)

                    }

                } else {
                    showToast("Please Login")
                    return

                }


            } else {
                if (content_type.equals("subscription")) {
                    if (doCheckLogin()) {
                        val sub = Factory.getUser()?.subscriptionDetail(
                                CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()
                        )
                        if (sub != null && !sub.subscribed) {
                            // The `!!` throws if no play type is stored. An empty play type skips
                            // the switch and goes straight to the subscription page.
                            if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType!!.length > 0) {
                                if (!CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(
                                        Factory.PlayType.app,
                                        true
                                    )
                                ) {
                                    // This switches to app playout first and returns without
                                    // clearing the keys. The subscription page is not opened on
                                    // this call.
                                    isNotification = true
                                    onPlayoutSelected(Factory.PlayType.app)
                                    return
                                }
                            }

                            openSubscriptionPage()
                            deeplink_key = ""
                            model_key = ""
                            isNotification = false
                        }
                    } else {
                        showToast("Please Login")
                    }
                }
            }

        }

    }
    /**
     * The match ignores case and is true only for these three model keys.
     */
    fun isWifiModel(): Boolean{
        return if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_wifi",true)
                || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_gold_wifi",true)
                || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_karaoke",true)
        )
            true
        else
            false
    }


    /********************************************************************************************
     ******************************* OPEN NOTIFICATION **************************** */
    fun doOpenNotification(
        type: String,
        id: String,
        notificationId: Int,
        isRead: Int
    ) {
        // EXTERNAL deep links open url outside the app. An open choose-playout dialog is dismissed
        // first, and home is shown and reloaded so that screen is underneath on return.
        if(deeplink_key.equals("EXTERNAL", ignoreCase = true)) {
            if (getChoosePlayoutDialog() != null) {
                getChoosePlayoutDialog()?.dismiss()
                if (!homeFragment.isVisible) {
                    performFragmentTranscation(R.id.container_layout,
                        homeFragment , "HOME_FRAGMENT"
                         , BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE)
                }
                homeFragment.loadData()
            }
            // The keys are cleared before the viewer starts, so a later call does not open the
            // same link again.
            deeplink_key = ""
            model_key = ""
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }else{
            // With a null or empty model_key no routing happens. Only the read-marking at the end
            // still runs.
            if (!model_key.isNullOrEmpty()) {
                if (model_key.equals("c_generic", ignoreCase = true)) {
                 // Keys are cleared only on the connected path. When offline they stay set, and
                 // only the error dialog is shown.
                 if(NetworkUtils.isNetworkConnected(context)) {
                     model_key = ""
                     deeplink_key = ""
                     if (notificationId != -1) {
                         markNotificationAsRead(notificationId, isRead)
                     }
                     showNotificationDialog(notification_title,notification_message,notification_image)
                 }else{
                     val title = getString(R.string.dialog_title_no_internet)
                     val message = getString(R.string.dialog_message_no_internet)
                     showErrorMessage(title, message)
                 }
                } else  {
                    if (BuildConfig.ENABLE_LHSMENU && (content_type == "buy_carvaan" || content_type == "track_order" || content_type == "refer_friend")) {
                        openWebViewActivity(content_type)

                    } else if (model_key != "c_hindi" && !doCheckLogin() && BuildConfig.ENABLE_LHSMENU && (content_type != "buy_carvaan" || content_type != "track_order" || content_type != "refer_friend")) {
                        showToast("Please Login")
                    } else {
                        // Game notifications are mapped to their Wi-Fi model first, so the
                        // comparison below uses that model.
                        if (Factory.isGameNotification(model_key)) {
                            model_key = Factory.getCarvaanWifiModelForGame(model_key)
                        }
                            // A notification for a model other than the stored selection goes
                            // through the product-switch flow, started after a 1000 ms delay.
                            if (!model_key.equals(CarvaanRemote.getInstance()!!.prefs.selectedModel, ignoreCase = true)) {
                                // show Dialog for change Carvaan
                                mHandler.postDelayed({
                                    // The switch happens without asking only when no BLE link is
                                    // up and nothing is set to play, meaning the controller is
                                    // null or playWhenReady is false. The early return skips the
                                    // confirmation dialog.
                                    if (!isBleConnected()) {
                                        val playerController = getPlayerController()
                                        if (playerController == null || !playerController.playWhenReady()) {
                                            val carvaanForModel =
                                                Constants.getCarvaan(this@HomeActivity, model_key)
                                            // getCarvaan may return null. The previously held
                                            // carvaan is then kept and passed to
                                            // doPrepareApplication.
                                            if (carvaanForModel != null) {
                                                carvaan = carvaanForModel
                                            }
                                            doPrepareApplication(carvaan)
                                            if (notificationId != -1) {
                                                markNotificationAsRead(notificationId, isRead)
                                            }
                                            return@postDelayed
                                        }
                                    }
                                    this@HomeActivity.showAlert(
                                        getString(R.string.dialog_change_product),
                                        getString(R.string.dialog_change_product_message),
                                        getString(R.string.yes),
                                        getString(R.string.no),
                                        object : AlertDialogFragment.AlertPositiveActionListener {
                                            override fun onPositiveAction() {
                                                val selectedCarvaan =
                                                    Constants.getCarvaan(this@HomeActivity, model_key)
                                                if (selectedCarvaan != null) {
                                                    carvaan = selectedCarvaan
                                                }
                                                doPrepareApplication(carvaan)
                                                if (notificationId != -1) {
                                                    markNotificationAsRead(notificationId, isRead)
                                                }
                                            }
                                        },
                                        object : AlertDialogFragment.AlertNegativeActionListener {
                                            override fun onNegetiveAction() {
                                                // Keep the currently selected product
                                            }
                                        }, false
                                    )
                                }, 1000)
                            } else {
                                if (getChoosePlayoutDialog() != null) {
                                    getChoosePlayoutDialog()?.dismiss()
                                    if (!homeFragment.isVisible) {
                                        performFragmentTranscation(R.id.container_layout,
                                            homeFragment , "HOME_FRAGMENT" , BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE)
                                    }
                                    homeFragment.loadData()
                                }
                                // Records whichever fragment now occupies the container, possibly
                                // home after the transaction above.
                                val fragment = supportFragmentManager.findFragmentById(R.id.container_layout)
                                currentFragment = fragment
                                if (fragment != null) {
                                    val tagName = fragment.tag
                                    if (tagName != null && tagName.length > 0) {
                                        showingFragmentName = tagName
                                        // The casts rely on the fragment tag matching its class.
                                        // Fragments with these tags are told they are now visible
                                        // after the playout dialog closes.
                                        if(showingFragmentName == ClaimProfileFragment.TAG) (currentFragment as ClaimProfileFragment).nowVisibleToUser() else if (showingFragmentName == UpcomingEventsFrag.TAG) (currentFragment as UpcomingEventsFrag).nowVisibleToUser()
                                        else if( showingFragmentName == ClaimProfileFragment.TAG)  (currentFragment as ClaimProfileFragment).nowVisibleToUser()
                                    }
                                }
                                // Both sides are lowercased with the default locale, so matching
                                // ignores case. Types not listed fall through without navigation,
                                // but the keys are still reset below.
                                when (type.lowercase(Locale.getDefault())) {
                                    "ARTISTES".lowercase(Locale.getDefault()),
                                    "MOODS".lowercase(Locale.getDefault()),
                                    "GEETMALA".lowercase(Locale.getDefault()),
                                    "PLAYLIST_GO".lowercase(Locale.getDefault()),
                                    "BOLLYWOOD".lowercase(Locale.getDefault()),
                                    "SPECIALS".lowercase(Locale.getDefault()),
                                    "ERAS".lowercase(Locale.getDefault()),
                                    "DEVOTIONAL".lowercase(Locale.getDefault()),
                                    "CARNATIC".lowercase(Locale.getDefault()),
                                    "RABINDRA_SANGEET".lowercase(Locale.getDefault()),
                                    "LANGUAGES".lowercase(Locale.getDefault()) -> {
                                        // An id with no stored category leaves the screen
                                        // unchanged.
                                        val categoryFromDB = DataManager.getCategoryFromDB(context, id)
                                        if (categoryFromDB != null) {
                                            // An expanded sliding panel is collapsed before the
                                            // category screen is pushed.
                                            if (slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                                collapsePanel()
                                            }
                                            performFragmentTranscation(R.id.container_layout,
                                                CategoryDetailFrag.newInstance(categoryFromDB, categoryFromDB.name, from),
                                                "CategoryDetailFrag", BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE)
                                        }
                                    }

                                    "QUAVIDOR".lowercase(Locale.getDefault()),
                                    "USER".lowercase(Locale.getDefault()) -> {
                                        if (slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                            collapsePanel()
                                        }
                                        // id must be numeric. toInt throws NumberFormatException
                                        // otherwise. The playlist is delivered over EventBus to
                                        // whichever subscriber handles OPEN_PLAYLIST.
                                        val playlist = DataManager.searchPlaylistById(context, id.toInt())
                                        val message = Message("playlist Clicked")
                                        message.action = BTPlayer.ACTION.OPEN_PLAYLIST
                                        message.playlist = playlist
                                        EventBus.getDefault().post(message)
                                    }

                                    "b".lowercase(Locale.getDefault()),
                                    "s".lowercase(Locale.getDefault()),
                                    "o".lowercase(Locale.getDefault()) -> {
                                        if (slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                            collapsePanel()
                                        }
                                        val category = Category()
                                        // Same numeric requirement on id as the playlist branch.
                                        // The raw type (b, s or o) is carried in the category.
                                        category.id = id.toInt()
                                        category.type = type
                                        performFragmentTranscation(R.id.container_layout,
                                            WifiSongListFragment.newInstance(category),
                                            "WifiSongListFragment", BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD)
                                    }

                                    "HOUSIE".lowercase(Locale.getDefault()),
                                    "housie_my_account".lowercase(Locale.getDefault()) -> {
                                        // content_type is overwritten with the incoming type so
                                        // onPlayoutSelected receives the housie variant.
                                        content_type = type
                                        onPlayoutSelected(Factory.PlayType.playWin, content_type)
                                    }
                                    "buy_carvaan".lowercase(Locale.getDefault()),
                                    "refer_friend".lowercase(Locale.getDefault()),
                                    "track_order".lowercase(Locale.getDefault())-> if (BuildConfig.ENABLE_LHSMENU) showWebView(content_type)
                                }
                                // Resets routing state so a repeated call with stale keys does
                                // nothing.
                                model_key = ""
                                deeplink_key = ""
                                content_type = ""
                            }
                    }
                }
            }
        }
        // -1 means there is no stored notification to update.
        if (notificationId != -1) {
            markNotificationAsRead(notificationId, isRead)
        }
    }


    fun showFeedBackDialog() {
        FeedbackDialogFragment.create(object : FeedbackDialogFragment.SubmitActionListener {
            override fun onSubmitAction() {
                val gson = Gson()
                val user =
                    gson.fromJson(CarvaanRemote.instance!!.prefs.userDetail, User::class.java)
                // Clearing ratingEnable for the selected model and saving the user back to prefs
                // happens before the store opens.
                val detail = user.subscriptionDetail(CarvaanRemote.instance!!.prefs.selectedModel.toString())
                detail?.ratingEnable = false
                CarvaanRemote.instance!!.prefs.userDetail = Gson().toJson(user).toString()
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.packageName)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context?.packageName)
                        )
                    )
                }
                val data = BrowsingEvent.EventData()
                if (CarvaanRemote.instance != null) {
                    val analyticsManager = CarvaanRemote.instance!!.analyticsManager
                    val clickEvent = CarvaanRemote.instance!!.tracker.logClickEvent("SUBMIT_RATING", data)
                    analyticsManager.logOfflineEvent(clickEvent)
                }
            }
        }, object : FeedbackDialogFragment.AskLaterActionListener {
            override fun onAskLaterAction() {
                // "Ask later" tears the session down in order: the playout is closed, the database
                // is closed only when a name is set, the current product is cleared, and then the
                // activity finishes.
                doClosePlayout()
                if (!DataManager.dbName.isBlank()) {
                    DataManager.closeDb(context)
                }
                setCurrentProduct("")
                supportFinishAfterTransition()
                    val data = BrowsingEvent.EventData()
                    if (CarvaanRemote.instance != null) {
                        val analyticsManager = CarvaanRemote.instance!!.analyticsManager
                        val clickEvent =
                            CarvaanRemote.instance!!.tracker.logClickEvent("ASK_LATER_RATING", data)
                        analyticsManager.logOfflineEvent(clickEvent)
                    }
            }
        }).show(supportFragmentManager, "dialog")
    }

    fun doOpen(type: String, id: String) {
        // Both sides are lowercased with the same default locale, so the match ignores case. Every
        // branch clears model_key and deeplink_key, so a deep link is handled at most once.
        when (type.toLowerCase(Locale.getDefault())) {
            "ARTISTES".toLowerCase(Locale.getDefault()), "MOODS".toLowerCase(
                Locale.getDefault()
            ), "GEETMALA".toLowerCase(Locale.getDefault()), "PLAYLIST_GO".toLowerCase(
                Locale.getDefault()
            ), "BOLLYWOOD".toLowerCase(Locale.getDefault()) -> {
                // A null category means nothing opens, but the keys are still cleared below.
                val category: Category? = DataManager.getCategoryFromDB(context, id)

                if (category != null) {
                    if (slidingUpPanelLayout!!.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) collapsePanel()
                    openCategory(category)
                }
                model_key = ""
                deeplink_key = ""
            }

            "QUAVIDOR".toLowerCase(
                Locale.getDefault()
            ), "USER".toLowerCase(Locale.getDefault()) -> {
                if (slidingUpPanelLayout!!.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) collapsePanel()
                // A non-numeric id throws NumberFormatException here, since toInt() is used
                // without a fallback.
                val playlist = DataManager.searchPlaylistById(context, id.toInt())
                val msg = Message("playlist Clicked")
                msg.action = BTPlayer.ACTION.OPEN_PLAYLIST
                msg.playlist = playlist
                EventBus.getDefault().post(msg)
                model_key = ""
                deeplink_key = ""
            }

           else -> {
                model_key = ""
                deeplink_key = ""
            }
        }
    }

    fun showAndLoadHomeFrag() {
        if (homeFragment == null) {
            homeFragment = HomeFragment()
        }
        // Skipping the transaction while the fragment is visible keeps repeat calls from stacking
        // more HOME_FRAGMENT entries on the back stack.
        if (!homeFragment!!.isVisible) {
            performFragmentTranscation(
                R.id.container_layout, homeFragment!!,
                "HOME_FRAGMENT", FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
            )
        }
        // Without a pending deep link, the home data is loaded and no notification is opened.
        if (!deeplink_key.isBlank()) {
            homeFragment!!.loadData()
            //Check Notification
            val activity = this
            // The notification is handled 100 ms later, after the home fragment transaction has
            // been posted, rather than inside this call.
            mHandler.postDelayed({
                // Generic notifications skip the login and device checks and use notificationID.
                // The other path uses notification_key.
                if (model_key.equals("c_generic", ignoreCase = true)) {
                    doOpenNotification(content_type, url, notificationID, 0)
                } else {
                    // These content types can be opened without logging in
                    if (model_key != "c_hindi" && !doCheckLogin() && BuildConfig.ENABLE_LHSMENU
                        && (content_type != "buy_carvaan" && content_type != "track_order" && content_type != "refer_friend")
                    ) {
                        showToast("Please Login")
                    } else {
                        // The user is blocked only when the model key is neither a premium Carvaan
                        // nor among the serial numbers already known. Dismissing the alert closes
                        // the activity.
                        if (!doModelKeyPremiumCarvaanAvailable(model_key) && !doAlreadyAvailableSerialNo(
                                model_key.lowercase(Locale.getDefault())
                            )
                        ) {
                            activity.showSingleButtonAlert(activity.getString(R.string.error),activity.getString(R.string.dialog_notification_error_massage),activity.getString(R.string.ok),
                                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                    override fun onPositiveAction() {
                                        // isDestroyed exists only from API 17, so older versions
                                        // go straight to finish().
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed)
                                            supportFinishAfterTransition()
                                        else {
                                            finish()
                                        }
                                    }
                                }, false)
                        } else doOpenNotification(content_type, url, notification_key, 0)
                    }
                }
            }, 100)
        } else {
            homeFragment!!.loadData()
        }
    }

    fun chooseSubscriptionPlans(model: String) {
        // Plans are shown only with a network connection. Otherwise an error dialog is shown and
        // no fragment is pushed.
        if (NetworkUtils.isNetworkConnected(context)) {
            performFragmentTranscation(
                R.id.container_layout,
                ChooseSubscriptionPlan.newInstance(this, model),
                ChooseSubscriptionPlan.Companion.TAG,
                FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
            )
        } else {
            showErrorMessage(
                getString(R.string.dialog_title_no_internet),
                getString(R.string.dialog_message_no_internet)
            )
        }
    }

    private fun openDownloads() {
        // The transaction is deferred by 100 ms rather than run immediately.
        mHandler.postDelayed({
            performFragmentTranscation(
                R.id.container_layout,
                DownloadesSongListFragment(),
                "Download",
                FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
            )
        }, 100)
    }

    private fun openLinkedDevices(bundle: Bundle?) {
        val linkDevicesFragment =
            LinkDevicesFragment()
        // The caller's bundle, possibly null, becomes the fragment arguments unchanged.
        linkDevicesFragment.arguments = bundle
        performFragmentTranscation(
            R.id.container_layout,
            linkDevicesFragment,
            "LinkDevivce",
            FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
        )
    }


    fun setMenuCounter() {
        // The drawer badge is refreshed only while the count is positive.
        if (notificationCount > 0) {
            DrawerItemsUtils.updateCount(
                R.id.nav_notification, notificationCount
            )
        }
    }

    fun markNotificationAsRead(notificationId: Int, isRead: Int) {
        // Only a valid id (not -1) whose state is unread (0) lowers the badge count and sends the
        // read command. This keeps already-read items from being counted twice.
        if (notificationId != -1 && isRead == 0) {
            notificationCount = notificationCount - 1
            setMenuCounter()
            val readNotification =
                CommandUpdateNotificationRead.getInstance(this)
            readNotification.notificationId = notificationId
            readNotification.execute()
        }
    }

    fun doCheckAndOpenProfile() {
        // The login screen is started for a result with REQUEST_LOGIN_FOR_PROFILE, so the profile
        // can be opened once the user returns logged in.
        if (doCheckLogin()) {
            doOpenProfile()
        } else {
            drawer_layout.closeDrawer(GravityCompat.START)
           LogFileHelper(this).writeLog("User Not Logged in -> Opening LoginActivity")
            val intent = Intent(this, LoginActivity::class.java)
            startActivityForResult(intent, Constants.REQUEST_LOGIN_FOR_PROFILE)
        }
        // The LHS_ACCOUNT click is logged in both branches, whether or not the user is logged in.
        if(CarvaanRemote.instance != null){
            val analyticsManager = CarvaanRemote.instance!!.analyticsManager
            val logClickEvent = CarvaanRemote.instance!!.tracker.logClickEvent("LHS_ACCOUNT", BrowsingEvent.EventData())
            analyticsManager.logOfflineEvent(logClickEvent)
        }
    }

    fun doOpenProfile() {
        closeDrawer()
        // ADD keeps the fragment underneath in the container instead of replacing it.
        performFragmentTranscation(
            R.id.container_layout,
            ProfileFragment(),
            ProfileFragment.Companion.TAG,
            FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
        )
    }

    /**
     * Re-notifies the fragment now on top of container_layout after a push or pop, chosen by its
     * tag.
     */
    override fun onBackStackChanged() {
        //get the current fragment
        currentFragment =
            supportFragmentManager.findFragmentById(R.id.container_layout)
        if (currentFragment != null) {
            val fragmentTag = currentFragment!!.tag
            if (fragmentTag != null && fragmentTag.isNotEmpty()) {
                showingFragmentName = fragmentTag
                if (fragmentTag == "HOME_FRAGMENT") {
                    // Uses the cached homeFragment rather than currentFragment, so this relies on
                    // the fragment tagged HOME_FRAGMENT being that instance.
                    homeFragment!!.nowVisibleToUser()
                } else if (fragmentTag == GameSplashFragment.NAME) {
                    (currentFragment as GameSplashFragment?)!!.nowVisibleToUser()
                } else if (fragmentTag == UpcomingEventsFrag.TAG) {
                    (currentFragment as UpcomingEventsFrag?)!!.nowVisibleToUser()
                } else if (fragmentTag == HousieGameFrag.NAME) {
                    (currentFragment as HousieGameFrag?)!!.nowVisibleToUser()
                } else if (fragmentTag == ChooseBtDeviceFragment.NAME) {
                    (currentFragment as ChooseBtDeviceFragment?)!!.nowVisibleToUser()
                } else if (fragmentTag == ChooseWifiFragment.NAME) {
                    (currentFragment as ChooseWifiFragment?)!!.nowVisibleToUser()
                }
                else if (fragmentTag == ClaimProfileFragment.TAG) {
                    (currentFragment as ClaimProfileFragment?)!!.nowVisibleToUser()
                }
            }
        }
    }


  override fun onBackPressed() {

    if (slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
      collapsePanel()
    } else if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
      drawer_layout.closeDrawer(GravityCompat.START)
    } else {

      // Two or more back stack entries: the last entry in supportFragmentManager.fragments is
      // treated as the visible screen.
      if (supportFragmentManager.backStackEntryCount > 1) {
        val runningFrag =
            supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1]

        if (runningFrag is BaseFragment) {

          // While a delink is pending (noBack), back only shows a non-cancelable alert, and
          // confirming it returns to the upcoming events screen instead of the previous one.
          if (runningFrag is LinkDevicesFragment && runningFrag.noBack) {
            showSingleButtonAlert(title = getString(R.string.str_delink_title),
                message = getString(R.string.str_delink_device_text),
                positveBtnText = getString(R.string.ok),
                alertPositiveActionListener = object: SingleButtonDialogFragment.AlertPositiveActionListener {
                  override fun onPositiveAction() {
                    CarvaanRemote.isEnoughTimeSpentOnHome = false
                    resetPlayer(true)
                    // Flag 0 pops every entry above UpcomingEventsFrag.TAG and keeps that entry on
                    // the stack.
                    supportFragmentManager.popBackStackImmediate(
                        UpcomingEventsFrag.TAG,
                        0
                    )
                  }
                }, isCancelable = false)
          } else if (runningFrag is HousieGameFrag) {
            runningFrag.onBackListener()
          } else if (runningFrag is GameSplashFragment) {
            supportFragmentManager.popBackStackImmediate(
                UpcomingEventsFrag.TAG,
                0
            )
          } else if (runningFrag is ChooseBtDeviceFragment && backForTimerFragments() && !isBleConnected()) {
            supportFragmentManager.popBackStackImmediate(
                UpcomingEventsFrag.TAG,
                0
            )
          } else if (runningFrag is ChooseWifiFragment && backForTimerFragments() && isBleConnected() && !isWifiConnected()) {
            supportFragmentManager.popBackStackImmediate(
                UpcomingEventsFrag.TAG,
                0
            )
          } else
            runningFrag.allowBackPressed()


        }
        // Default back runs for every case except the delink lock and HousieGameFrag, which handle
        // back themselves.
        if (!(runningFrag is LinkDevicesFragment && runningFrag.noBack) && runningFrag !is HousieGameFrag) {
          if (supportFragmentManager.findFragmentById(R.id.container_layout) is HousieGameFrag) {
            (supportFragmentManager.findFragmentById(R.id.container_layout) as HousieGameFrag).onBackListener()
          } else
            super.onBackPressed()
        }
      }
      else if (supportFragmentManager.backStackEntryCount == 1) {
        val user = Factory.getUser()
        var subscriptionDetail: SubscriptionDetail? = null
        if (user != null) {
          subscriptionDetail = user.subscriptionDetail(CarvaanRemote.instance!!.prefs.selectedModel.toString())
        }
        if (subscriptionDetail != null && subscriptionDetail.isRatingEnable) {
          if (Factory.checkValidationForRatingDialog(subscriptionDetail) && NetworkUtils.isNetworkConnected(context)) {
            showFeedBackDialog()
          } else {
            showFeedBackDialog()
          }
        } else {
          showAlert("CONFIRM EXIT",
            "Are you sure you want to exit the Carvaan App?",
            getString(R.string.yes), getString(R.string.no),
            object : AlertDialogFragment.AlertPositiveActionListener {
              override fun onPositiveAction() {
                // Playback or the BLE link is shut down before the database is closed and the
                // activity finishes.
                doClosePlayout()
                if (!DataManager.dbName.isBlank()) {
                  DataManager.closeDb(context)
                }
                currentProduct = ""
                supportFinishAfterTransition()
              }
            }, alertNegativeActionListener = object :
              AlertDialogFragment.AlertNegativeActionListener {
              override fun onNegetiveAction() {
              }
            }, isCancelable = false)
        }
      }

    }


  }

  override fun onUserInteraction() {
    super.onUserInteraction()
  }

  /**
   * True if a GameSplashFragment is anywhere in the fragment list, whatever its position.
   */
  fun backForTimerFragments(): Boolean {
    val runningFrag = supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1]
    for (fragment in supportFragmentManager.fragments) {
      if (fragment is GameSplashFragment) return true
    }
    return false
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    // Logged before super.onCreate so the state is captured before the framework restores
    // anything.
    LogFileHelper(this).writeLog("IS_DESTROYED: ${this@HomeActivity.isDestroyed} IS_FINISHING: ${this@HomeActivity.isFinishing}")
    super.onCreate(savedInstanceState)
    instance = this
    // Content is drawn edge to edge, so the sliding panel is padded by the status bar height on
    // top and the navigation bar height at the bottom. The insets are returned unconsumed so child
    // views still receive them.
    androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
    ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.sliding_panel)) { v, insets ->
      val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
      val paddingBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
      v.setPadding(v.paddingLeft, systemBarsInsets.top, v.paddingRight, paddingBottom)
      insets
    }
    // playType lives in the companion object, so when the stored play type is not app the value
    // from an earlier instance is kept.
    if (CarvaanRemote.instance?.prefs?.selectedPlayType != null && CarvaanRemote.instance?.prefs?.selectedPlayType == Factory.PlayType.app)
      playType = Factory.PlayType.app

    checkPhonePermission()
    // The service is started before binding so that it keeps running after onDestroy unbinds it.
    connectWithBle()
    Factory.createDictionary(resources)

    register()
    homeFragment.mListener = this

    CarvaanRemote.instance?.prefs?.appOpenTimeStamp = System.currentTimeMillis()

    val remote = CarvaanRemote.instance
    if (remote != null) {
      // pick the stored config of the selected model
      val newConfig = remote.prefs.selectedModel
      // The model name is matched ignoring case. An unknown model gives an empty string, which
      // skips the update check below.
      val jsonStringFromPref = when {
        newConfig.equals(
            "c_hindi_go",
            true
        ) -> remote.prefs.config_response_go.toString()
        newConfig.equals(
            "c_go_gold",
            true
        ) -> remote.prefs.config_response_go_gold.toString()
        newConfig.equals(
            "c_hindi_gold",
            true
        ) -> remote.prefs.config_response_gold.toString()
        newConfig.equals(
            "c_hindi",
            true
        ) -> remote.prefs.config_response_premium.toString()
        newConfig.equals(
            "c_hindi_wifi",
            true
        ) -> remote.prefs.config_response_wifi.toString()
        newConfig.equals(
            "c_hindi_gold_wifi",
            true
        ) -> remote.prefs.config_response_wifi_gold.toString()
        newConfig.equals(
            "c_lata",
            true
        ) -> remote.prefs.config_response_lata.toString()
        newConfig.equals(
            "c_karaoke",
            true
        ) -> remote.prefs.config_response_karaoke.toString()
        newConfig.equals(
            "c_punjabi",
            true
        ) -> remote.prefs.config_response_punjabi.toString()
        newConfig.equals(
            "c_marathi",
            true
        ) -> remote.prefs.config_response_marathi.toString()
        newConfig.equals(
            "c_bengali",
            true
        ) -> remote.prefs.config_response_bengali.toString()
        newConfig.equals(
            "c_tamil",
            true
        ) -> remote.prefs.config_response_tamil.toString()
        newConfig.equals(
            "c_telugu",
            true
        ) -> remote.prefs.config_response_telugu.toString()
        newConfig.equals(
            "c_malayalam",
            true
        ) -> remote.prefs.config_response_malayalam.toString()
        newConfig.equals(
            "c_tamil_go",
            true
        ) -> remote.prefs.config_response_tamil_go.toString()
        else -> ""
      }
      when {
        !jsonStringFromPref.isBlank() && jsonStringFromPref.isNotEmpty() -> {
          val config_response = Gson().fromJson(jsonStringFromPref, ConfigResponse::class.java)
          // The update dialog is shown only when the config asks for a popup and the installed
          // version code is lower than the stored one.
          if (config_response.response.show_popup)
            if (Factory.getAppVersionCode() < remote.prefs.appVersionCode) {
              showUpdateDialog(remote.prefs.mandatoryUpdate)
            }
        }
      }
    }


    // get profile on app start
    if (Factory.getUser() != null && NetworkUtils.isNetworkConnected(this)) {
      getProfileData(3)
    }

    // Registered last, so back stack changes during creation are not reported.
    supportFragmentManager.addOnBackStackChangedListener(this)
  }

  fun isTncUpdateAdded(): Boolean {
    return isTncUpdateAdded
  }

  fun setTncUpdateAdded(isTncUpdateAdded: Boolean) {
    this.isTncUpdateAdded = isTncUpdateAdded
  }


  fun getNewProfileAndDisconnect(user: User) {
    // Delink takes priority over a terms update. The linked devices screen is opened with back
    // disabled after SPLASH_TIME_OUT.
    if (user.delink == true) {
      mHandler.postDelayed(Runnable {
        val message = Message("open linked devices")
        message.b.putBoolean("back not allowed", true)
        message.action = BTPlayer.ACTION.OPEN_LINKED_DEVICES
        org.greenrobot.eventbus.EventBus.getDefault().post(message)
      }, Constants.SPLASH_TIME_OUT)
    } else if (Factory.isAppTNCUpdate(user)) {
      // Set before the dialog is shown so callers can tell a terms update is already pending.
      isTncUpdateAdded = true
      val mandatory = true
      showTNCAlertDialog(getString(R.string.carvaan_app_updated_header),
          getString(R.string.carvaan_app_updated_message), getString(R.string.str_proceed),
          object : SingleButtonDialogFragment.AlertPositiveActionListener {
            override fun onPositiveAction() {
              updateTNC(Factory.PlayType.app, Factory.getAppTNC())

              if (CarvaanRemote.instance != null) {
                val data = BrowsingEvent.EventData()
                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                    CarvaanRemote.instance!!.tracker.logClickEvent(
                        "APP_TNC_PROCEED_CLICK", data))
              }
            }
          }, mandatory, mandatory, false, false, isSplashVisible)
    }
  }

  private fun startCountDownAnimation() {
    var linearLayout = LinearLayout(this@HomeActivity)
    linearLayout.orientation = LinearLayout.HORIZONTAL
    var textview = TextView(this@HomeActivity)
    linearLayout.addView(textview)
    countDownAnimation = CountDownAnimation(textview, startCount)
    countDownAnimation.setCountDownListener(this)
    // Shrinks from full size to zero around the view's centre while fading out.
    val scaleAnimation = ScaleAnimation(
        1f, 0f, 1f, 0f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    val alphaAnimation = AlphaAnimation(1f, 0f)
    // false lets each child animation keep its own interpolator.
    val animation = AnimationSet(false)
    animation.addAnimation(scaleAnimation)
    animation.addAnimation(alphaAnimation)
    countDownAnimation.setAnimation(animation)
    countDownAnimation.setStartCount(startCount)
    countDownAnimation.start()
  }

  private fun cancelCountDownAnimation() {
    countDownAnimation.cancel()
  }


  override fun onCountDownEnd(animation: CountDownAnimation?) {
    Toast.makeText(this@HomeActivity, "Done!", Toast.LENGTH_SHORT).show()
  }


  fun doClosePlayout() {
    // equals on a nullable String returns false for null, so a null playType falls through to the
    // in-app player branch.
    if (playType.equals(Factory.PlayType.carvaan, true))
      disconnectBle()
    else {
      val controller = playerController
      // The player is stopped only when it is set to play.
      if (controller != null && controller.playWhenReady()) {
        stopPlayoutAndClosePlayer()
      }
    }
  }

  override fun onDestroy() {
    // Playback is closed while the service binding still exists, and only then are the receivers
    // and the service released.
    doClosePlayout()
    unRegister()
    unregisterReceiver(onComplete)
    unbindService(serviceConnection)
    foreground = false
    super.onDestroy()
  }

  override fun disconnectBle() {
    super.disconnectBle()
    // Resets the player after the BLE link is dropped.
    resetPlayer(true)
  }

  fun connectWithBle() {
    val intent = Intent(applicationContext, BleService::class.java)
    startService(intent)
    bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
  }


    // Asks for confirmation when playout runs or BLE is connected, stops BLE and playout if needed,
    // then opens the BLE setting screen and logs the click.
    fun doAddCarvaan() {
        // A null playerController counts as not playing. The elvis binds tighter than ||, so BLE
        // being connected alone is enough to ask for confirmation.
        if ((playerController?.playWhenReady() ?: false || isBleConnected())) {
            showAlert("STOP PLAYOUT", "If you proceed, the songs playing from app for this Carvaan will stop.\nDo you wish to continue?",
                    getString(R.string.yes), getString(R.string.no),object : AlertDialogFragment.AlertPositiveActionListener{
                override fun onPositiveAction() {
                    if (isBleConnected()) {
                        disconnectBle()
                    }
                    // The play type is compared ignoring case. Playout is stopped only when the
                    // app is the source, not for other play types.
                    if (playType.equals(Factory.PlayType.app,true)) {
                        stopPlayoutAndClosePlayer()
                    }
                    //open ble to add Carvaan
                    val bundle = Bundle()
                    BaseFragment.closeIntent.putExtras(bundle)
                    bundle.putString(ChooseBtDeviceFragment.MODEL, ChooseBtDeviceFragment.ALLOW_ALL)
                    // action and b are set inside apply before the post, so subscribers never see
                    // the message without the bundle.
                    Message("must_close_ble_refresh_home").apply {
                        action = BTPlayer.ACTION.OPEN_BLE_SETTING
                        b = bundle
                        EventBus.getDefault().post(this)
                    }
                    // The click is logged only when the app instance exists; otherwise no
                    // analytics event is recorded.
                    if (CarvaanRemote.instance != null) {
                        CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("LHS_ADD_CARVAAN", BrowsingEvent.EventData()))
                    }
                }
            },DoAddCarvaanNegativeListener(),
                    false)
        }
        else {
            //open ble directly
            val bundle = Bundle()
            BaseFragment.closeIntent.putExtras(bundle)
            bundle.putString(ChooseBtDeviceFragment.MODEL, ChooseBtDeviceFragment.ALLOW_ALL)
            Message("must_close_ble_refresh_home").apply {
                action = BTPlayer.ACTION.OPEN_BLE_SETTING
                b = bundle
                EventBus.getDefault().post(this)
            }
            if (CarvaanRemote.instance != null) {
                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("LHS_ADD_CARVAAN", BrowsingEvent.EventData()))
            }
        }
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
                                AlertDialogFragment.AlertPositiveActionListener {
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
                                            doClearPlayerQueue()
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
                                AlertDialogFragment.AlertNegativeActionListener {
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
                                SingleButtonDialogFragment.AlertPositiveActionListener { },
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
                if (serviceConnection.service != null)
                    serviceConnection.service!!.doReadSoftwareVersion()
                toast("software version")
            }

            R.id.nav_hardware_version -> {
                if (serviceConnection.service != null)
                    serviceConnection.service!!.doReadHardwareVersion()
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


    fun doLogout() {
        CommandLogout.getInstance(context)
            .setCommandListener(object : CommandListener {
                override fun onError(
                    volleyError: VolleyError?,
                    errorResponse: ErrorResponse?,
                    message: String
                ) {
                }

                override fun onStart() {
                }

                override fun onFinish(status: Boolean, returnObject: Any) {
                    if (status) {
                        // Cleanup only runs after a successful logout; onError and onStart do
                        // nothing, so a failed logout keeps the connection, the downloads and the
                        // player as they were.
                        disconnectBle()
                        run {
                            val downloads =
                                DataManager.getAllDownloads(context)
                            // Reset the download state of every downloaded song
                            for (song in downloads) {
                                song.downloadId = 0L
                                song.downloadStatusInt = -1
                                song.downloadStatus = ""
                                song.localPath = ""
                                song.encrypted = 0
                            }
                            // Written back in one batch after the loop; without this the reset
                            // fields exist only in memory and the songs stay marked as downloaded.
                            DataManager.updateSongs(context, downloads as ArrayList<Song>)
                        }
                        // Only playback of type app is stopped; other play types are left running.
                        if (Companion.playType == Factory.PlayType.app) {
                            stopPlayoutAndClosePlayer()
                        }
                        //successful logout, notify listeners
                        if (CarvaanRemote.getInstance() != null) {
                            // Listeners hear of the logout only when a CarvaanRemote instance
                            // exists, so this send cannot hit a null instance.
                            CarvaanRemote.getInstance()!!.localBroadcastManager
                                .sendBroadcast(Intent(BTPlayer.ACTION.LOGOUT_SUCCESSFUL.toString()))
                        }

                    }
                }

            })
            .execute()
    }

    fun closeDrawer() {
        // Closing is skipped when the start drawer is already closed.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        }
    }

    internal fun downloadFileWithManager(
        context: Context,
        fileUrl: String,
        model: String, isKaraoke: Boolean = false
    ) {
        // The listener is registered before DownloadService is asked to start.
        registerFileDownloadListener()
        DownloadService.intentDownload(
            context,
            0,
            fileUrl,
            Factory.getAppInfoData(model, model, fileUrl, isKaraoke)
        )
    }

    /**
     * Unregisters the current mKaraokeFileReceiver before registerFileDownloadListener runs again.
     */
    public  fun downloadKaraokeMetaFile() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mKaraokeFileReceiver)
        registerFileDownloadListener()
        DownloadService.intentDownload(
            context, 0, CarvaanRemote.getInstance()!!.prefs.json_karaoke_url,
            Factory.getAppInfoData(
                CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),
                CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()+"_meta",
                CarvaanRemote.getInstance()!!.prefs.json_karaoke_url.toString(),
                false
            )
        )
    }


    /**
     * Replaces the cached catalogue with the contents of jsonFile, then records the file's
     * lastUpdatedTimstemp along with the stored config timestamp. Order matters: parse, clear
     * tables 1 to 3, insert songs and mappings, insert model-specific channels, update the
     * timestamp. A null, missing or non-regular file changes nothing in the database and goes
     * straight to the home screen.
     */
    fun doParseFileAndUpdateDatabase(jsonFile: File?, isKaraoke: Boolean = false) {
        when {
            jsonFile != null && jsonFile.isFile && jsonFile.exists() -> {
                // Reads the whole file into memory as UTF-8. use closes the reader and the
                // underlying stream even if reading throws.
                val jsonString = InputStreamReader(FileInputStream(jsonFile), Charsets.UTF_8).buffered().use { it.readText() }
                // Parsing happens before anything is cleared, so malformed JSON throws here and
                // leaves the existing tables intact. Gson returns null for an empty file, and the
                // allJson.response reads below would then throw after the tables were already
                // cleared.
                val allJson = Gson().fromJson(jsonString, AllJson::class.java)
                Log.i(TAG, "doParseFileAndUpdateDatabase: \n $allJson")

                LogFileHelper(context).writeLog("JSON file found and now deleting DB")

                // All three tables are emptied before any insert so the single-shot inserts below
                // never stack on old rows. There is no transaction here: a failure partway leaves
                // the tables partly empty.
                with(DataManager) {
                    clearTableContent(this@HomeActivity, 1)
                    // Records whether the network was up at the moment the local songs were
                    // dropped.
                    LogFileHelper(context).writeLog("DELETING ALL LOCAL SONGS FROM DB : NETWORK CONNECTED -> " + NetworkUtils.isNetworkConnected(context))
                    clearTableContent(this@HomeActivity, 2)
                    clearTableContent(this@HomeActivity, 3)
                }


                // adding new records
                with(DataManager) {
                    // Songs and song-channel mappings are inserted for every model, including one
                    // that matches no branch below.
                    insertSongsInDBSingleShot(this@HomeActivity, allJson.response.data.songs)
                    insertMappingInDBSingleShot(this@HomeActivity, allJson.response.data.channalsongs)

                }
                when {
                    // Model ids are compared exactly and case-sensitively, and the first match
                    // wins. Each check dereferences CarvaanRemote.instance with !!, so a null
                    // instance throws here after the tables were cleared. An unmatched id inserts
                    // no channels, but the timestamp is still updated.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_hindi", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.geetmala)
                    }

                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_hindi_gold", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.geetmala)
                    }

                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_hindi_wifi", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.geetmala)
                    }

                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_hindi_gold_wifi", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.geetmala)
                    }

                    // The go models use go_playlist where the Hindi models use geetmala.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_hindi_go", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.go_playlist)
                    }

                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_tamil_go", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.go_playlist)
                    }

                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_go_gold", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.go_playlist)
                    }

                    // Punjabi takes bollywood as its third channel group.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_punjabi", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.bollywood)
                    }

                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_marathi", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.geetmala)
                    }

                    // Bengali takes rabindra_sangeet as its third channel group.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_bengali", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.rabindra_sangeet)
                    }
                    // The southern-language models replace moods and the third group with carnatic
                    // and devotional.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_tamil", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.carnatic)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.devotional)
                    }
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_telugu", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.carnatic)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.devotional)
                    }
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_malayalam", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.carnatic)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.devotional)
                    }
                    // This model inserts no artistes or moods. Its channels come only from
                    // languages, specials and eras.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_lata", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.languages)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.specials)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.eras)
                    }
                    // The mini plus and music bar variants load a single channel group, topsongs.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_mini_plus", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.topsongs)
                    }
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_mini_plus_tamil", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.topsongs)
                    }
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_mini_plus_bengali", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.topsongs)
                    }
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_music_bar", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.topsongs)
                    }
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_music_bar_telugu", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.topsongs)
                    }
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_music_bar_malayalam", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.topsongs)
                    }
                    // Two model ids share this branch; both load only topsongs.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_music_bar_tamil", false) || CarvaanRemote.instance!!.prefs.selectedModel.equals("c_music_bar_tamil_v2", false)  -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.topsongs)
                    }
                    // Only karaoke inserts category, the one call that passes true, and a second
                    // mapping set, categorysongs, in addition to channalsongs above.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_karaoke", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.geetmala)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.category, true)
                        insertMappingInDBSingleShot(this@HomeActivity, allJson.response.data.categorysongs)
                    }
                }


                // now updating timestamp
                doUpdateDatabaseFile(allJson.response.lastUpdatedTimstemp, CarvaanRemote.instance!!.prefs.config_last_updated_timestamp.toString())
            }
            else -> {
                // The file is absent or not a regular file, so the database and the stored
                // timestamp stay untouched. doLoadHomeScreen runs with true on this path only.
                LogFileHelper(context).writeLog("JSON file is  Null or doesn't exist!!")
                doLoadHomeScreen(true)
            }
        }
    }


    /**
     * Null or empty timestamps count as 0, and non-numeric text makes toLong throw. When both
     * values are equal, the config timestamp is stored and the home screen loads. When they
     * differ, the smaller of the two is passed to doUpdateDatabase. For example, config "200" and
     * metadata "150" pass "150".
     */
    private fun doUpdateDatabaseFile(metaDataJsonTimestamp: String?, configJsonTimeStamp: String?) {
        var timestamp = 0L
        var metaDataTime =0L
        if(configJsonTimeStamp!=null&&configJsonTimeStamp.isNotEmpty()) {
            timestamp=configJsonTimeStamp.toLong()
        }
        if(metaDataJsonTimestamp!=null&&metaDataJsonTimestamp.isNotEmpty()) {
            metaDataTime=metaDataJsonTimestamp.toLong()
        }
        // The download service is stopped before any branch runs, so it is stopped even when no
        // update follows.
        stopService(Intent(applicationContext, DownloadService::class.java))
        if(timestamp==metaDataTime) {
            CarvaanRemote.instance!!.prefs.config_last_updated_timestamp = configJsonTimeStamp
            doLoadHomeScreen(true)
        }
        else if(timestamp>metaDataTime){
            UpdateDatabase.doUpdateDatabase(this, metaDataJsonTimestamp )
        }
        else if(timestamp<metaDataTime){
            UpdateDatabase.doUpdateDatabase(this,configJsonTimeStamp)
        }
    }

    fun logEvent(event: ACTION) {
        Logger.d("event = $event")

    }
    private fun showVoiceDialog() {
        // The mic is disabled and any permission dialog is dismissed before the voice dialog
        // shows. A voice dialog already under the tag is reused.
        val intent = Intent(ACTION.DISABLE_MIC.toString())
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        getPermissionDialog()?.dismiss()
        val dialog: VoiceInputDialogFragment = getVoiceDialog() ?: VoiceInputDialogFragment()
        dialog.setSuggestions(arrayOf<String>(getString(R.string.voice_suggestion_1), getString(R.string.voice_suggestion_2), getString(R.string.voice_suggestion_3)))
        dialog.show(supportFragmentManager, Companion.TAG_VOICE_DIALOG)
    }
    private fun showFullScreenProgressDialog() {
        val dialog: FullScreenProgressDialog = FullScreenProgressDialog.newInstance()
        dialog.setCancelable(false)
        dialog.show(supportFragmentManager, FullScreenProgressDialog.TAG)
    }
    fun showChoosePlayoutDialog() {
        // The dialog is shown from a posted task, so the activity may be finishing or destroyed by
        // the time it runs. Showing a dialog then would fail, so the task returns early.
        mHandler.post {
            if (isFinishing || isDestroyed) {
                return@post
            }
            val choosePlayout: ChoosePlayout = ChoosePlayout.newInstance(this)
            choosePlayout.setCancelable(false)
            choosePlayout.show(supportFragmentManager, ChoosePlayout.TAG)
        }
    }
    private fun showChooseProductDialog() {
        val choosePlayout: ChooseCarvaan = ChooseCarvaan.newInstance(this)
        choosePlayout.setCancelable(false)
        choosePlayout.show(supportFragmentManager, ChooseCarvaan.TAG)
    }
    private fun showSubscriptionDialog() {
        var title: String
        val message: String
        title = context.getString(R.string.dialog_title_subscription)
        // With no stored message, the play-expired text is used. ADD_TO_PLAYLIST and OPEN_PLAYLIST
        // share one text.
        if (oldMessage == null) {
            message = context.getString(R.string.dialog_message_subscription_play_expired)
        }
        else {
            if(oldMessage!!.action== ACTION.OFFLINE) {
                message = context.getString(R.string.dialog_message_subscription_download_expired)
            }
            else if(oldMessage!!.action== ACTION.ADD_TO_PLAYLIST) {
                message = context.getString(R.string.dialog_message_subscription_expired_add_to_playlist)
            }
            else if(oldMessage!!.action== ACTION.OPEN_PLAYLIST){
                message = context.getString(R.string.dialog_message_subscription_expired_add_to_playlist)
            }
            else {
                message = context.getString(R.string.dialog_message_subscription_play_expired)
            }
        }
        val gson = Gson()
        val user: User = gson.fromJson(CarvaanRemote.instance!!.prefs.userDetail, User::class.java)
        val subscriptionDetail: SubscriptionDetail? =
            user.subscriptionDetail(CarvaanRemote.instance!!.prefs.selectedModel.toString())
        if (subscriptionDetail != null) {
            // The match is case-insensitive, so "Expired" also selects the expired title.
            if (subscriptionDetail.subStatus.equals("expired", ignoreCase = true)) {
                title = context.getString(R.string.dialog_title_subscription_expired)
            } else {
                title = context.getString(R.string.dialog_title_subscription)
            }
        }
        // The alert is shown 100 ms after this call rather than immediately.
        mHandler.postDelayed({
            showAlert(
                title,
                message,
                getString(R.string.subscription),
                getString(R.string.button_sign_skip),
                SubscriptionPositiveListener(
                    this@HomeActivity
                ),
                SubscriptionNegativeListener(),
                false
            )
        }, 100)
    }
    private fun getVoiceDialog(): VoiceInputDialogFragment? {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(Companion.TAG_VOICE_DIALOG)
        if (fragment is VoiceInputDialogFragment) {
            return fragment
        }
        return null
    }
    private fun getPermissionDialog(): VoicePermissionDialogFragment? {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(Companion.TAG_PERMISSION_DIALOG)
        if (fragment is VoicePermissionDialogFragment) {
            return fragment
        }
        return null
    }
    private fun getChooseCarvaanDialog(): ChooseCarvaan? {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(ChooseCarvaan.TAG)
        if (fragment is ChooseCarvaan) {
            return fragment
        }
        return null
    }
    private fun getChoosePlayoutDialog(): ChoosePlayout? {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(ChoosePlayout.TAG)
        if (fragment is ChoosePlayout) {
            return fragment
        }
        return null
    }
    private fun getFullScreenProgressDialog(): FullScreenProgressDialog? {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(FullScreenProgressDialog.TAG)
        if (fragment is FullScreenProgressDialog) {
            return fragment
        }
        return null
    }
    /**
     * Unzips and reloads the home screen once the download named in the broadcast has finished
     * successfully.
     */
    private inner class OnCompleteReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            val id: Long = intent!!.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // A missing EXTRA_DOWNLOAD_ID yields the -1 default.
            if (id == -1L) {
                return  // we're not interested
            }
            // A download has completed! Check if it's all complete.
            val query: DownloadManager.Query = DownloadManager.Query()
            val fileDownloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val cursor: Cursor = fileDownloadManager.query(query)
            while (cursor.moveToNext()) {
                @SuppressLint("Range") val downloadId: Long =
                    cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
                @SuppressLint("Range") val ds: Int = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                // `and` evaluates both sides. A row matches only when its id equals the broadcast
                // id and its status is successful.
                if ((downloadId == id) and (ds == DownloadManager.STATUS_SUCCESSFUL)) {
                    UpdateDatabase.doUnzipDownloadedFile(context as Context)
                    
                   runOnUiThread { doLoadHomeScreen(true) }
                    // Stopping at the first match means the unzip and reload run at most once per
                    // broadcast.
                    break
                }
            }
            cursor.close()
        }
    }
    private fun registerFileDownloadListener() {
        val filter = IntentFilter()
        filter.addAction("com.quavidor.carvaanbt.io:action_download_broad_cast")
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver!!, filter)
    }
    internal fun doTestStartKaraokeSong(): Boolean? {
        var res: Boolean? = null
        if (CarvaanRemote.instance != null) {
            // Returns null when there is no CarvaanRemote instance. Otherwise it returns
            // sendBroadcast's result, which is true only if some receiver matched.
            res = CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(Intent(ACTION.KARAOKE_SONG_STARTED.toString()))
        }
        return res
    }
    internal fun doTestKaraokeModeOn() {
        if (CarvaanRemote.instance != null) {
            val intent = Intent(ACTION.KARAOKE_MODE_ENABLE.toString())
            // "01" is sent to switch karaoke mode on, and "03" below switches it off.
            intent.putExtra("data", "01")
            CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(intent)
        }
    }
    private fun doTestKaraokeModeOff(): Boolean? {
        var result: Boolean? = null
        if (CarvaanRemote.instance != null) {
            val intent = Intent(ACTION.KARAOKE_MODE_ENABLE.toString())
            intent.putExtra("data", "03")
            result = CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(intent)
        }
        return result
    }
    private fun doTestKaraokeButtonPressed(data: String): Boolean? {
        var result: Boolean? = null
        if (CarvaanRemote.instance != null) {
            val intent = Intent(ACTION.KARAOKE_MODE_ENABLE.toString())
            intent.putExtra("data", data)
            result = CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(intent)
        }
        return result
    }
    private val onCompleteFile: BroadcastReceiver = OnCompleteReceiver()
    private inner class OnUpdateProfileReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
           getNewProfile()
        }
    }

    private fun getSubscriptionDialog(): FullScreenSubDialogFragment? {
        // This uses the permission-dialog tag, so it returns non-null only when the fragment under
        // that tag is a FullScreenSubDialogFragment.
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(Companion.TAG_PERMISSION_DIALOG)
        if (fragment is FullScreenSubDialogFragment) {
            return fragment
        }
        return null
    }
    private fun getPermissionView(): View {
        // This throws if no permission dialog is currently added.
        return getPermissionDialog()!!.requireView().findViewById(R.id.positive)
    }

    fun openWifiPage(myIntent: Intent) {
        val intentExtras = Bundle()
        val i = myIntent.extras
        if (i != null) {
            intentExtras.putAll(i)
        }
        // When BLE is connected to a Wi-Fi model, the extras go to the Wi-Fi close intent and a
        // Wi-Fi scan starts. Otherwise they are tagged with open_wifi and the selected model, and
        // a BLE scan starts first.
        if(isBleConnected()&&isWifiModel()) {
            BaseFragment.closeIntentForWifi.putExtras(intentExtras)
            getWifiScanner()
        }
        else {
            intentExtras.putBoolean("open_wifi",true)
            intentExtras.putString(ChooseBtDeviceFragment.MODEL,CarvaanRemote.instance!!.prefs.selectedModel)
            BaseFragment.closeIntent.putExtras(intentExtras)
            getBluetoothAdapterAndLeScanner(intentExtras)
        }
    }
    fun doSendMacCommandToCarvaan(delay:Long = 500) {
        // Each call creates a new Timer. The task runs on that timer's thread after delay ms, 500
        // by default.
        Timer().schedule(this.SendMacCommandTask(delay,this), delay)
    }

    /**
     * Asks the device for its Wi-Fi MAC address (F0 8E 00) on the UI thread; the reply arrives as
     * MAC_ADDRESS_CHANGED.
     */
    inner class SendMacCommandTask(val delay: Long, val activity: HomeActivity) : TimerTask() {
        override fun run() {
            activity.runOnUiThread { activity.sendCommand(DeviceProfile.getWifiMacAddress()) }
        }
    }
    private fun showHomeFragment() {
        // The pop happens only with more than one entry, so the first entry is never popped here.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStackImmediate()
            doChangeFragmentTitle(getString(R.string.app_name))
        }
    }
    fun backTillHome() {
        // Pops count - 1 entries. With 4 entries there are 3 pops, leaving the first. popBackStack
        // is asynchronous, so the stack shrinks after this returns.
        for(x in 1 until  supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }

    }

    fun resetPlayer(forgetDevice:Boolean) {
        if(forgetDevice) {
            Factory.bleDeviceAddress=""
            Factory.bleDeviceName=""
        }
        if(Factory.commandQueue.size>0)
            Factory.commandQueue.clear()
        currentSong =null
        isShuffleOn=false
        isRepeatMode=false
        // -1 marks that there is no current index or song code.
        currentIndexInSongList=-1
        currentIndex=-1
        parentId=""
        playerQueue.clear()
        isRadioPlaying=false
        currentSongCode = -1
        currentState=BTPlayer.STATE.STOPPED
        carvaanResponse = StringBuffer()
        // The views are touched on the UI thread because this method may be called from another
        // thread.
        runOnUiThread{
            homeFragment.updateBleIcon()
            homeFragment.updateWifiIcon()
            closeMiniPlayer()
        }

    }
    override fun onPause() {

        super.onPause()
        // Records whether the activity is between onPause and onResume.
        paused=true
    }
    override fun onResume() {

        super.onResume()
        paused=false
        // The flag is set now, not when the video plays, so the tutorial is scheduled only once
        // even if the activity leaves within the 1 s delay.
        if (!CarvaanRemote.instance!!.prefs.isTutorialShownForAppShown){

            mHandler.postDelayed({ playVideo()},1000)
            CarvaanRemote.instance!!.prefs.isTutorialShownForAppShown=true
        }

        if (doCheckLogin())
            getNewProfile()
    }
    
    fun updateWifiIcon() {
        homeFragment.updateWifiIcon()
    }

    fun updateBleIcon() {
        homeFragment.updateBleIcon()
    }

    private fun register() {
        EventBus.getDefault().register(this)
        val intentFilter = Factory.allBleCommandFilter
        LocalBroadcastManager.getInstance(context).registerReceiver(commandChangeReceiver,
            intentFilter
        )
        // This adds ASSIGN_TICKET to the same filter object as Factory.allBleCommandFilter, so
        // every later user of that shared filter also matches ASSIGN_TICKET.
        intentFilter.addAction("ASSIGN_TICKET")
        LocalBroadcastManager.getInstance(context).registerReceiver(gameBroadcastReceiver,
            intentFilter
        )
        // DownloadManager sends this broadcast from another process, so the receiver is exported.
        // The permission argument limits delivery to senders that hold
        // SEND_DOWNLOAD_COMPLETED_INTENTS.
        registerReceiver(
            onComplete,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            "android.permission.SEND_DOWNLOAD_COMPLETED_INTENTS",
            null,
            RECEIVER_EXPORTED
        )
        val filter = IntentFilter()
        filter.addAction("UPDATE_PROFILE")
        LocalBroadcastManager.getInstance(context).registerReceiver(onUpdateProfileListener, filter)
        val progressFilter = IntentFilter()
        progressFilter.addAction(ACTION.HIDE_PROGRESS.toString())
        progressFilter.addAction(ACTION.SHOW_PROGRESS.toString())
        LocalBroadcastManager.getInstance(context).registerReceiver(showHideReceiver, progressFilter)
        val connectivityFilter = IntentFilter()
        connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(networkReceiver, connectivityFilter)

    }

    private fun unRegister() {
        EventBus.getDefault().unregister(this)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(commandChangeReceiver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(onUpdateProfileListener)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(showHideReceiver)
        unregisterReceiver(networkReceiver)
    }

    private fun initSlidingPanel() {
        slidingUpPanelLayout!!.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {

            override fun onPanelSlide(panel: View, slideOffset: Float) {
                mControlsFragment!!.onPlayerSlide(slideOffset, notchLayout!!)
            }

            fun onPanelCollapsed(view: View) {
                mControlsFragment!!.onPlayerCollapsed()
            }

            fun onPanelExpanded(view: View) {
                mControlsFragment!!.onPlayerExpanded()
            }

            fun onPanelAnchored(view: View) {}
            fun onPanelHidden(view: View) {}
            override fun onPanelStateChanged(panel: View?, previousState: SlidingUpPanelLayout.PanelState?, newState: SlidingUpPanelLayout.PanelState?) {}
        })
    }

    fun showMiniPlayer() {
        // Does nothing if the controls are already visible, so a new song does not snap the panel
        // back to ANCHORED.
        if (!mControlsFragment!!.isVisible) {
            // commitAllowingStateLoss keeps the transaction from throwing if the state was already
            // saved.
            if (!isFinishing) supportFragmentManager.beginTransaction().show(mControlsFragment!!).commitAllowingStateLoss()
            Logger.d("Show Mini Player")
            // Bottom padding keeps the mini player from covering the main content; hideMiniPlayer
            // sets it back to zero.
            mainLayout!!.setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.min_player_close_height))
            slidingUpPanelLayout!!.panelState = SlidingUpPanelLayout.PanelState.ANCHORED
            slidingUpPanelLayout!!.isTouchEnabled = true
            dragView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike showMiniPlayer there is no visibility check; the panel is always forced to EXPANDED.
     */
    fun showFullPlayer() {
        if (!isFinishing) supportFragmentManager.beginTransaction().show(mControlsFragment!!).commitAllowingStateLoss()
        Logger.d("Show Full Player")
        mainLayout!!.setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.min_player_close_height))
        slidingUpPanelLayout!!.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
        slidingUpPanelLayout!!.isTouchEnabled = true
        dragView!!.visibility = View.VISIBLE
    }

    fun hideMiniPlayer() {
        if (!isFinishing) supportFragmentManager.beginTransaction().hide(mControlsFragment!!).commitAllowingStateLoss()
        Logger.d("Hide Mini Player")
        mainLayout!!.setPadding(0, 0, 0, 0)
        // Only an expanded or anchored panel is moved to HIDDEN; a collapsed or hidden panel keeps
        // its state.
        if (slidingUpPanelLayout!!.panelState === SlidingUpPanelLayout.PanelState.EXPANDED || slidingUpPanelLayout!!.panelState === SlidingUpPanelLayout.PanelState.ANCHORED) slidingUpPanelLayout!!.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        slidingUpPanelLayout!!.isTouchEnabled = false
        dragView!!.visibility = View.GONE
    }

    fun updatePlayer(newsong: Song) {
        // Callers may be off the main thread, so view and fragment work is posted to the UI
        // thread.
        runOnUiThread {
            // shouldPlayerVisible lives in the companion object, so it is shared by every
            // HomeActivity instance.
            if (shouldPlayerVisible) {
                mControlsFragment!!.updateSong(newsong)
                showMiniPlayer()
            }
        }
    }

    fun showKaraokeDialog() {
        val play_kareoke_song1 = DeviceProfile.getCommandForKaraokeSong("INH109834960")
        val play_kareoke_song2 = DeviceProfile.getCommandForKaraokeSong("INH109241860")
        val play_kareoke_song3 = DeviceProfile.getCommandForKaraokeSong("INH109242510")
        val get_karaoke_mode = DeviceProfile.getCommandForKaraokeMode()
        val get_fav_list = DeviceProfile.getCommandForKaraokeFav()
        // The item order must match the indexes in the when below.
        val items = arrayOf<CharSequence>(
                "Play specific karaoke song (INH109834960) F0900C494E48313039383334393630",
                "Play specific karaoke song (INH109241860) F0900C494E48313039323431383630",
                "Play specific karaoke song (INH109242510) F0900C494E48313039323432353130",
                "karaoke mode status  F092FE",
                "get favourite list F05600"
        )
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Select below command to send to Carvaan")
                .setItems(items) { dialog, which ->
                    when (which) {
                        // Throws if DeviceProfile returned null for that command.
                        0 -> sendCommand(play_kareoke_song1!!)
                        1 -> sendCommand(play_kareoke_song2!!)
                        2 -> sendCommand(play_kareoke_song3!!)
                        3 -> sendCommand(get_karaoke_mode!!)
                        4 -> sendCommand(get_fav_list!!)
                    }
                    // The list is shown again after each pick so several commands can be sent in a
                    // row.
                    builder.create().show()
                }
                .show()
    }

    fun showUpdateDialog(isMandatory: Boolean) {
        if (BuildConfig.IS_CHINA) return
        // Showing a dialog fragment after the state is saved throws IllegalStateException, so a
        // paused or finishing activity shows nothing.
        if (mIsPaused || isFinishing) {
            return
        }
        // Only one update dialog is held at a time; an older one is dismissed before the new one
        // replaces it.
        if (alertDialogFragment != null) {
            alertDialogFragment!!.dismiss()
            alertDialogFragment = null
        }
        if (isMandatory) {
            alertDialogFragment = SingleButtonDialogFragment.create(getString(R.string.str_app_update), getString(R.string.str_app_update_message), getString(R.string.str_update_now),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
                            this@HomeActivity.appUpdateListener()
                            if (CarvaanRemote.instance != null) {
                                val eventData = BrowsingEvent.EventData()
                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("APP_UPDATE_CLICK", eventData))
                            }
                        }
                    }, isMandatory)
            // A mandatory update has only the update button and cannot be cancelled, so the dialog
            // stays until the user updates.
            alertDialogFragment!!.isCancelable = false
        } else {
            alertDialogFragment = AlertDialogFragment.create(getString(R.string.str_app_update), getString(R.string.str_app_update_message), getString(R.string.str_update_now), getString(R.string.skip),
                    object : AlertDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
                            appUpdateListener()
                            if (CarvaanRemote.instance != null) {
                                val eventData = BrowsingEvent.EventData()
                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("APP_UPDATE_CLICK", eventData))
                            }
                        }
                    },
                    UpdateNegativeListener(), 0)
            alertDialogFragment!!.isCancelable = false
        }
        // While the splash is visible the dialog is not shown but put at the front of dialogList,
        // ahead of anything already queued.
        if (isSplashVisible) dialogList.add(0, alertDialogFragment!!) else alertDialogFragment!!.show(supportFragmentManager, "dialog")
    }

    val isPrimaryOrPayee: Boolean
        get() {
            // A null userDetail throws here; an empty one means no signed-in user and gives false.
            val currentUser = CarvaanRemote.instance!!.prefs!!.userDetail!!
            if (currentUser.isEmpty()) return false
            val user = Gson().fromJson(CarvaanRemote.instance!!.prefs!!.userDetail, User::class.java)
            // A null selectedModel is looked up as the text "null".
            val detail = user.subscriptionDetail(CarvaanRemote.instance!!.prefs!!.selectedModel.toString())
            detail?.let {
                if (it.serial.isEmpty()) return false
                // autorenewal must be exactly true; false and null both fail.
                if (it.subscribed && (it.is_payee || it.is_primary) && it.autorenewal == true) return true
            }
            return false
        }

    fun doCheckSubscriptionForProduct(): Boolean {
        // IS_CHINA builds skip the subscription check and always pass.
        if (BuildConfig.IS_CHINA) return true
        val currentUser = CarvaanRemote.instance!!.prefs!!.userDetail!!
        if (currentUser.isEmpty()) return false
        val user = Gson().fromJson(CarvaanRemote.instance!!.prefs!!.userDetail, User::class.java)
        // Here a null selectedModel gives a null detail, so the result is false.
        val detail = CarvaanRemote.instance!!.prefs!!.selectedModel?.let { user.subscriptionDetail(it) }
        detail?.let {
            if (it.serial.isEmpty()) return false
            // With the app play type the product must also be subscribed; any other play type only
            // needs a serial.
            return if (CarvaanRemote.instance!!.prefs!!.selectedPlayType.equals(Factory.PlayType.app)) {
                detail.subscribed
            } else true
        }
        return false
    }

    fun doAlreadyAvailableSerialNo(): Boolean {
        if (BuildConfig.IS_CHINA) return true
        val currentUser = CarvaanRemote.instance!!.prefs!!.userDetail!!
        if (currentUser.isEmpty()) return false
        val user = Gson().fromJson(CarvaanRemote.instance!!.prefs!!.userDetail, User::class.java)
        val detail = user.subscriptionDetail(CarvaanRemote.instance!!.prefs!!.selectedModel.toString())
        detail?.let { return it.serial.isNotEmpty() }
        return false
    }

    fun doAlreadyAvailableSerialNo(model: String): Boolean {
        val currentUser = CarvaanRemote.instance!!.prefs!!.userDetail!!
        if (currentUser.isEmpty()) return false
        val user = Gson().fromJson(CarvaanRemote.instance!!.prefs!!.userDetail, User::class.java)
        val detail = user.subscriptionDetail(model)
        detail?.let { return it.serial.isNotEmpty() }
        return false
    }

    fun doAlreadyModelExists(selectedModel: String): Boolean {
        val currentUser = CarvaanRemote.instance!!.prefs!!.userDetail!!
        if (currentUser.isEmpty()) return false
        var isModelExist = false
        val user = Gson().fromJson(CarvaanRemote.instance!!.prefs!!.userDetail, User::class.java)
        val list = user.subscriptiondetail
        if (list != null && list.isNotEmpty()) {
            for (item in list) {
                // Every entry is scanned; any matching model gives true, and a null or empty list
                // gives false.
                if (item.modal.equals(selectedModel)) isModelExist = true
            }
        }
        return isModelExist
    }

    fun subscribeProductCount(): Int {
        val currentUser = CarvaanRemote.instance!!.prefs!!.userDetail!!
        if (currentUser.isEmpty()) return 0
        val user = Gson().fromJson(CarvaanRemote.instance!!.prefs!!.userDetail, User::class.java)
        // Counts all subscription entries, whether subscribed or not.
        return user.subscriptiondetail.size
    }

    fun getUserModelAndSerialNo(message: String): Bundle {
        val bundle = Bundle()
        val currentUser = CarvaanRemote.instance!!.prefs!!.userDetail
        if (currentUser!!.isNotEmpty()) {
            val user = Gson().fromJson(CarvaanRemote.instance!!.prefs!!.userDetail, User::class.java)
            val detail = user.subscriptionDetail(user.selected_model)
            // The model stored in the user JSON wins; the prefs model is used only when that one
            // is empty.
            if (user.selected_model.isNotEmpty()) {
                bundle.putString(ChooseBtDeviceFragment.MODEL, user.selected_model)
            } else {
                bundle.putString(ChooseBtDeviceFragment.MODEL, CarvaanRemote.instance!!.prefs!!.selectedModel)
            }
            detail?.let {
                // The serial is added only for the "must_close_ble_refresh_home" message (case
                // ignored) and only when it is not empty.
                if (it.serial.isNotEmpty() && "must_close_ble_refresh_home".equals(message, ignoreCase = true)) {
                    bundle.putString(ChooseBtDeviceFragment.SERIAL, detail.serial)
                }
            }
        } else {
            bundle.putString(ChooseBtDeviceFragment.MODEL, CarvaanRemote.instance!!.prefs!!.selectedModel)
        }
        return bundle
    }


    fun doModelKeyPremiumCarvaanAvailable(model: String): Boolean {
        // With no stored user detail, only "c_hindi" qualifies, compared without regard to case.
        // The inner length check repeats the outer one.
        if (CarvaanRemote.getInstance()!!.prefs.userDetail!!.length == 0) {
            if (CarvaanRemote.getInstance()!!.prefs.userDetail!!.length == 0 && model.equals("c_hindi", true)) return true
        } else {
            val user: User = Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.userDetail, User::class.java)
            // && binds tighter than ||, so the second clause stands alone. "c_housie" is matched
            // with exact case and only when isWifiModel() holds.
            if (user.selected_model.length == 0 && model.equals("c_hindi", true)
                    || model.equals("c_housie") && isWifiModel()) return true
        }
        return false
    }

    /**
     * Never returns null. It returns "" when there is no user detail, no subscription for the
     * model, or an empty serial.
     */
    fun getAvailableSerialNo(model: String): String {
        if (CarvaanRemote.getInstance()!!.prefs.userDetail!!.length == 0) return ""

        val subscriptionDetail = Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.userDetail, User::class.java).subscriptionDetail(model)
        if (subscriptionDetail != null) {
            if (subscriptionDetail.serial.length == 0) return ""
            return subscriptionDetail.serial
        }
        return ""
    }


    /**
     * The playout-start broadcast goes out before queueing, and only when no player exists yet.
     */
    fun doStreamSong(song: Song, shouldAddInRecent: Boolean = false) {
        if (playerController?.player == null) {
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.PLAYOUT_START.toString()))
        }
        // If the song is already queued, playback jumps to it by isrc. Otherwise the playlist is
        // replaced by this one song.
        if (playerController?.contains(song.toMediaItem()) == true) {
            playerController?.play(song.isrc)
        } else {
            playerController?.clearPlaylist()
            playerController?.addAndPlay(song.toMediaItem())
        }
        updatePlayer(song)
        if (shouldAddInRecent) DataManager.addSongInRecent(this, song.songCode)
        doAddLogToSongplay(song)
    }

    fun doPlayOnAppOrShowDialog(isSubscribed: Boolean, song: Song) {
        if (isSubscribed) {
            LogFileHelper(CarvaanRemote.getInstance()!!.applicationContext).writeLog("")
            doStreamSong(song, true)
        } else {
            showSubscriptionDialog()
        }
    }


    fun getSubscriptionStatus() {
        val params: MutableMap<String, String> = HashMap()
        // DEVICE_ID is encoded with Utils.encode, while USER_ID is sent as plain text.
        params["DEVICE_ID"] = Utils.encode(Factory.getDeviceId())
        params["USER_ID"] = CarvaanRemote.getInstance()!!.prefs.userId.toString()
        val apiService: APIService = APIClient.mRetrofit.create(APIService::class.java)
        val call = apiService.validateSubscription(params, CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
        call.enqueue(SubscriptionStatusCallback())
    }

    fun notifyToPrimaryUser(userId: Int, serial: String) {
        val params: MutableMap<String, String> = HashMap()
        params["DEVICE_ID"] = Utils.encode(Factory.getDeviceId())
        params["USER_ID"] = userId.toString()
        params["DEVICE_TYPE"] = "ANDROID"
        val apiService: APIService = APIClient.mRetrofit.create(APIService::class.java)
        val call: Call<NotifyPrimaryUserResponse> = apiService.notifyPrimaryUser(params, serial, CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
        call.enqueue(object : Callback<NotifyPrimaryUserResponse> {
            override fun onResponse(call: Call<NotifyPrimaryUserResponse>, response: Response<NotifyPrimaryUserResponse>) {
                if (response.isSuccessful) {
                    val subscriptionResponse: NotifyPrimaryUserResponse? = response.body()
                    if (subscriptionResponse != null) {
                        runOnUiThread {
                            hideProgress()
                            showAToast(subscriptionResponse.response.message)
                        }
                        subscriptionResponse.response.status
                    }
                } else {
                    runOnUiThread { hideProgress() }
                }
            }

            override fun onFailure(call: Call<NotifyPrimaryUserResponse>, t: Throwable) {
            }
        })
    }

    fun getSubscriptionStatus(song: Song) {
        APIClient.getProfileAPI(object : APIClient.RetrofitCallbackListener {
            @Throws(IOException::class)
            override fun onSuccessResponseListener(res: Response<Any>) {
                if (res.isSuccessful) {
                    val profileResponse = res.body() as UserResponse?
                    if (profileResponse != null) {
                        CarvaanRemote.getInstance()!!.prefs.userName = profileResponse.response.data.user_name
                        CarvaanRemote.getInstance()!!.prefs.userPhone = profileResponse.response.data.phone
                        CarvaanRemote.getInstance()!!.prefs.userEmail = profileResponse.response.data.email
                        CarvaanRemote.getInstance()!!.prefs.userId = profileResponse.response.data.user_id
                        // Prefs are written from the profile before the subscription check below
                        // runs.
                        CarvaanRemote.getInstance()!!.prefs.userDetail = Gson().toJson(profileResponse.response.data).toString()
                        CarvaanRemote.getInstance()!!.prefs.serverTime = profileResponse.response.servertime
                        if (doCheckSubscriptionForProduct()) {
                            // Parents "o", "b" and "s" (any case) play through playWifi. Every
                            // other parent plays through play.
                            if ((HomeActivity.parent.equals("o", true)
                                            || HomeActivity.parent.equals("b", true)
                                            || HomeActivity.parent.equals("s", true))) {
                                playWifi(song)
                            } else {
                                play(song)
                            }
                        } else {
                            runOnUiThread {
                                stopPlayoutAndClosePlayer()
                                showSubscriptionDialog()
                            }

                        }

                    }
                } else {
                    val errorBody: okhttp3.ResponseBody? = res.errorBody()
                    if (errorBody != null) {
                        // An OkHttp ResponseBody can be read only once, so string() is called a
                        // single time here.
                        val errorResponse: ErrorResponse = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                        if (!foreground) {
                            toast(errorResponse.meta.message)
                        }
                        showSubscriptionDialog()
                        mControlsFragment.updatePlayPauseImages(playerController?.playWhenReady() ?: false)
                        // The profile is fetched again after the error is shown.
                        getNewProfile()
                    }
                }
            }

            override fun onFailureResponseListener() {
                hideProgress()
            }
        })
    }

    /**
     * Checks run in a fixed order: login, then subscription, then network, then Bluetooth. Each
     * failing step opens its own screen or dialog and returns, so an action is only carried out
     * once every earlier check has passed.
     */
    fun doValidate(event: Message) {
        if (!doCheckLogin()) {
            LogFileHelper(this).writeLog("User Not Logged in -> Opening LoginActivity")
            val intent = Intent(this, LoginActivity::class.java)
            // The login result comes back under REQUEST_LOGIN_AND_VALIDATE.
            startActivityForResult(intent, Constants.REQUEST_LOGIN_AND_VALIDATE)
            return
        } else if (!doCheckSubscriptionForProduct()) {
            // A stored serial number means a device is already known, so only the subscription
            // dialog is shown. Without one, the Bluetooth page opens with an empty bundle so a
            // device can be chosen.
            if (doAlreadyAvailableSerialNo()) showSubscriptionDialog() else
                openBlePage(Bundle(), false)
            return
        } else if (!NetworkUtils.isNetworkConnected(context)) {
            val title: String = getString(R.string.dialog_title_no_internet)
            val message: String = getString(R.string.dialog_message_no_internet)
            showErrorMessage(title, message)
            return
        } else if (isBleConnected()) {
            // Models that are not Wi-Fi models can act over Bluetooth alone. Wi-Fi models also
            // need a Wi-Fi connection first.
            if (isWifiConnected() || !isWifiModel()) {
                checkValidationAndDoAction(event)
            } else if (CarvaanRemote.getInstance() != null && CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.carvaan)
                    && isWifiModel()) {
                // The event's extras are kept in closeIntentForWifi so the action can go on after
                // the Wi-Fi scan.
                BaseFragment.closeIntentForWifi.putExtras(event.b)
                getWifiScanner()
            }
        } else {
            CarvaanRemote.getInstance()?.let {
                // This flag is only set for the carvaan play type on a Wi-Fi model, and only for
                // actions that need Wi-Fi.
                if (it.prefs.selectedPlayType.equals(Factory.PlayType.carvaan) && isWifiModel() && isWifiRequired(event.action)) {
                    event.b.putBoolean("open_wifi", true)
                }
                if (doCheckLogin()){
                    event.b.putAll(getUserModelAndSerialNo(event.message))
                }

                // The event bundle is kept in closeIntent before the scan starts, so the action
                // can go on once a device connects.
                BaseFragment.closeIntent.putExtras(event.b)
                getBluetoothAdapterAndLeScanner(event.b)
            }
        }
    }

    /**
     * Returns false when the recent list is empty or does not contain the code.
     */
    fun isInRecent20(code: Int): Boolean {
        val recentSongs = DataManager.getRecentSongs(this)
        if (!recentSongs.isEmpty()) {
            for (recSong in recentSongs) {
                if (recSong.songCode == code) return true
            }
        } else {
            return false
        }
        return false
    }

    fun enableRandomMode(oldList: ArrayList<Song>): ArrayList<Song> {
        // Lists longer than 20 are split by type: "0" goes to typeAList, everything else to
        // typeBList. Shorter lists are shuffled in place. In both cases the same oldList object is
        // returned.
        if (oldList.size > 20) {
            for (song in oldList) {
                if (song.type == "0") typeAList.add(song) else typeBList.add(song)
            }
            if (!typeAList.isEmpty()) typeAList.shuffle()
            if (!typeBList.isEmpty()) typeBList.shuffle()
        } else {
            oldList.shuffle()
        }
        return oldList
    }

    /**
     * Every action listed returns true. Any other action needs no login.
     */
    suspend fun isLoginRequired(action: ACTION): Boolean =
            when (action) {
                STOP, PAUSE, PLAY, PLAY_WIFI_SONG, PLAY_RADIO, PLAY_PLAYLIST, PLAY_FROM_MEDIA_ID, PLAY_FROM_SEARCH, PLAY_KARAOKE_SONG -> true
                NEXT, PREV, STOP_PLAY, REPEAT_SINGLE, TOGGLE_PLAY_PAUSE, ADD_TO_PLAYLIST -> true
                OFFLINE, FAVORITE, SHARE,
                DELETE,
                OPEN_BLE_SETTING, OPEN_WIFI_SETTING,
                BT_ITEM_CLICKED,
                SET_REPEAT_MODE, SET_SHUFFLE_MODE_ENABLED, UPDATE_REPEAT_AND_SHUFFLE,
                OPEN_DOWNLOADS, OPEN_FAV,
                OPEN_GAME, OPEN_HOUSIE_GAME -> true
                else -> false
            }

    /**
     * This is a narrower set than isLoginRequired. FAVORITE, SHARE, DELETE and the settings, game
     * and favourites actions need a login but no subscription.
     */
    fun isSubscriptionRequired(action: ACTION): Boolean {
        return when (action) {
            STOP, PAUSE, PLAY, PLAY_WIFI_SONG, PLAY_RADIO, PLAY_PLAYLIST, PLAY_FROM_MEDIA_ID, PLAY_FROM_SEARCH, PLAY_KARAOKE_SONG,
            NEXT, PREV, STOP_PLAY, REPEAT_SINGLE, TOGGLE_PLAY_PAUSE,
            OFFLINE, ADD_TO_PLAYLIST,
            OPEN_DOWNLOADS -> true
            else -> false
        }
    }


    /**
     * Returns true for playback and command actions and for OPEN_HOUSIE_GAME. Every other action
     * returns false.
     */
    fun isBleConnectionRequired(action: BTPlayer.ACTION): Boolean {
        var isNetworkRequired = false
        when (action) {
            BTPlayer.ACTION.SEND_COMMAND,
            BTPlayer.ACTION.SEND_NEXT_COMMAND,
            BTPlayer.ACTION.GET_FAV_SONGS,
            BTPlayer.ACTION.GET_CARVAAN_VOLUMN,
            BTPlayer.ACTION.CARVAAN_VOLUMN_CHANGED,
            BTPlayer.ACTION.STOP, BTPlayer.ACTION.PAUSE, BTPlayer.ACTION.PLAY, BTPlayer.ACTION.PLAY_RADIO, BTPlayer.ACTION.PLAY_PLAYLIST, BTPlayer.ACTION.PLAY_FROM_MEDIA_ID, BTPlayer.ACTION.PLAY_FROM_SEARCH, BTPlayer.ACTION.PLAY_KARAOKE_SONG, BTPlayer.ACTION.NEXT, BTPlayer.ACTION.PREV, BTPlayer.ACTION.STOP_PLAY, BTPlayer.ACTION.REPEAT_SINGLE, BTPlayer.ACTION.TOGGLE_PLAY_PAUSE, BTPlayer.ACTION.OPEN_HOUSIE_GAME -> {
                return true
            }
            else -> {
                return isNetworkRequired
            }
        }

    }

    /**
     * Any playout other than carvaan uses the second list. That list adds PLAY, PLAY_RADIO, NEXT,
     * PREV, OPEN_MY_PLAYLIST and SONG_DETAIL. The carvaan list instead adds OPEN_HOUSIE_GAME,
     * OPEN_SUPERSTAR, OPEN_UPCOMING_GAME and OPEN_GAME_CHOOSER.
     */
    fun isNetworkRequired(action: BTPlayer.ACTION, playout: String): Boolean {
        var isNetworkRequired = false

        if (playout == Factory.PlayType.carvaan) {
            when (action) {
                BTPlayer.ACTION.OPEN_LINKED_DEVICES,
                BTPlayer.ACTION.OPEN_SUBSCRIPTION_PAGE,
                BTPlayer.ACTION.OPEN_PROFILE, BTPlayer.ACTION.OPEN_GAME_PROFILE, BTPlayer.ACTION.OPEN_CLAIM_PROFILE, BTPlayer.ACTION.OPEN_WIFI_CATEGORY,
                BTPlayer.ACTION.ADD_TO_PLAYLIST,
                BTPlayer.ACTION.OFFLINE,
                BTPlayer.ACTION.SHARE,
                BTPlayer.ACTION.DELETE,
                BTPlayer.ACTION.VOICE_BTN_CLICKED,
                BTPlayer.ACTION.OPEN_HOUSIE_GAME,
                BTPlayer.ACTION.OPEN_SUPERSTAR,
                BTPlayer.ACTION.OPEN_UPCOMING_GAME,
                BTPlayer.ACTION.OPEN_GAME_CHOOSER -> {
                    return true
                }
                else -> {
                    return isNetworkRequired
                }
            }

        } else {
            when (action) {
                BTPlayer.ACTION.OPEN_LINKED_DEVICES,
                BTPlayer.ACTION.OPEN_SUBSCRIPTION_PAGE,
                BTPlayer.ACTION.PLAY, BTPlayer.ACTION.PLAY_RADIO, BTPlayer.ACTION.NEXT, BTPlayer.ACTION.PREV,
                BTPlayer.ACTION.OPEN_PROFILE, BTPlayer.ACTION.OPEN_GAME_PROFILE, BTPlayer.ACTION.OPEN_CLAIM_PROFILE, BTPlayer.ACTION.OPEN_MY_PLAYLIST, BTPlayer.ACTION.OPEN_WIFI_CATEGORY,
                BTPlayer.ACTION.ADD_TO_PLAYLIST,
                BTPlayer.ACTION.SONG_DETAIL,
                BTPlayer.ACTION.OFFLINE,
                BTPlayer.ACTION.SHARE,
                BTPlayer.ACTION.DELETE,
                BTPlayer.ACTION.VOICE_BTN_CLICKED -> {
                    return true
                }
                else -> {
                    return isNetworkRequired
                }
            }
        }
    }

    /**
     * OPEN_HOUSIE_GAME is listed here as well as in the Bluetooth list and the carvaan network
     * list.
     */
    fun isWifiRequired(action: BTPlayer.ACTION): Boolean {
        var isNetworkRequired = false
        when (action) {
            BTPlayer.ACTION.PLAY_WIFI_SONG,
            BTPlayer.ACTION.OPEN_HOUSIE_GAME -> {
                return true
            }
            else -> {
                return isNetworkRequired
            }
        }
    }

    /**
     * EventBus calls this for every posted Message. The checks run in a coroutine on
     * lifecycleScope, so they are cancelled if the activity is destroyed before they finish.
     */
    @Subscribe
    fun checkValidationAndDoAction(event: Message) {
        // This is stored before the coroutine is launched, so the latest event is recorded even if
        // the checks have not run yet. Each new event overwrites it.
        oldMessage = event
        lifecycleScope.launch {
            when {
                // Only the app play type uses the phone-network rules in the last branch. Every
                // other play type follows the device rules below.
                CarvaanRemote.instance!!.prefs.selectedPlayType != Factory.PlayType.app -> {
                    when {
                        CarvaanRemote.instance!!.prefs.selectedPlayType == Factory.PlayType.app && isWifiModel() -> {
                            when {
                                doCheckLogin() -> when {
                                    doCheckSubscriptionForProduct() -> when {
                                        isBleConnectionRequired(event.action) -> when {
                                            isBleConnected() -> doValidate(event)
                                            else -> doSomeAction(event)
                                        }
                                        else -> doSomeAction(event)
                                    }
                                    else -> when {
                                        isSubscriptionRequired(event.action) -> doValidate(event)
                                        else -> when {
                                            isBleConnectionRequired(event.action) -> when {
                                                isBleConnected() -> doValidate(event)
                                                else -> doSomeAction(event)
                                            }
                                            else -> doSomeAction(event)
                                        }
                                    }
                                }
                                isLoginRequired(event.action) -> doValidate(event)
                                else -> when {
                                    doCheckSubscriptionForProduct() -> when {
                                        isBleConnectionRequired(event.action) -> when {
                                            isBleConnected() -> doValidate(event)
                                            else -> doSomeAction(event)
                                        }
                                        else -> doSomeAction(event)
                                    }
                                    else -> when {
                                        isSubscriptionRequired(event.action) -> doValidate(event)
                                        else -> when {
                                            isBleConnectionRequired(event.action) -> when {
                                                isBleConnected() -> doValidate(event)
                                                else -> doSomeAction(event)
                                            }
                                            else -> doSomeAction(event)
                                        }
                                    }
                                }
                            }
                        }
                        else -> when {
                            // The action runs only when three rules hold. Login must be present or
                            // not needed, and a subscription must be present or not needed. The
                            // Bluetooth link must be not needed, connected, or the action must
                            // need no network on carvaan playout. Every other case goes to
                            // doValidate.
                            doCheckLogin() || !isLoginRequired(event.action) -> when {
                                (doCheckSubscriptionForProduct() || !isSubscriptionRequired(event.action))
                                        && (!isBleConnectionRequired(event.action) || isBleConnected()
                                        || !isNetworkRequired(event.action, Factory.PlayType.carvaan)) -> when {
                                    // On a Wi-Fi model with no Wi-Fi connection, only
                                    // OPEN_HOUSIE_GAME is held back here. PLAY_WIFI_SONG still
                                    // reaches doSomeAction.
                                    isWifiModel() && isWifiRequired(event.action) && !isWifiConnected()
                                            && event.action == BTPlayer.ACTION.OPEN_HOUSIE_GAME -> doValidate(event)
                                    else -> doSomeAction(event)
                                }
                                else -> doValidate(event)
                            }
                            else -> doValidate(event)
                        }
                    }
                }
                else -> when {
                    // App playout uses the same login and subscription rules. The network check is
                    // skipped when the action needs no network for app playout, or when parentType
                    // is "downloads" in any letter case.
                    doCheckLogin() || !isLoginRequired(event.action) -> when {
                        (doCheckSubscriptionForProduct() || !isSubscriptionRequired(event.action))
                                && (NetworkUtils.isNetworkConnected(context)
                                || !isNetworkRequired(event.action, Factory.PlayType.app)
                                || event.parentType.equals("downloads", ignoreCase = true)) -> doSomeAction(event)
                        else -> doValidate(event)
                    }
                    else -> doValidate(event)
                }
            }
        }
    }

    fun doClearPlayerQueue(){
        playerQueue.clear()
    }

    /**
     * Returns true if any superstar model in the config equals any subscription detail's modal
     * after trimming, ignoring case. For example, " ABC " matches "abc". An empty list on either
     * side gives false.
     */
    fun isSuperstarCompanionModel(config: ConfigResponse, user: User):Boolean{
        var subscribedModels  = config.response.superstar.model

        var result = false

        val details = user.subscriptiondetail
        for ( model in subscribedModels ){
            // The loop does not stop at the first match. The result only ever changes from false
            // to true.
            details.forEachIndexed { index, subscriptionDetail ->
                if(model.trim().lowercase(Locale.getDefault()).equals(subscriptionDetail.modal.trim().toString(), ignoreCase = true)){
                    result =  true
                }
            }
        }
        return result
    }


    // Dispatches a Message event to the matching screen, playback or device routine.
    fun doSomeAction(event: Message) {
        when (event.action) {
            BTPlayer.ACTION.PAUSE -> {
                currentSong?.let {
                    pause(it.songCode)
                }
            }
            BTPlayer.ACTION.PLAY -> {
                if (isKaraokeModeOn) {
                    //Show Alert of Karaoke Mode
                    showAlert(
                        getString(R.string.alert_title),
                        getString(R.string.dialog_message_karaoke_off), getString(R.string.yes), getString(R.string.no),
                        object : AlertDialogFragment.AlertPositiveActionListener {
                            // The karaoke-off command is sent first. Playback starts on the UI
                            // thread after a 500 ms pause on a worker thread, and the flag is
                            // cleared only after doStartPlayTheSong has been called.
                            override fun onPositiveAction() {
                                toast("Turning Off Karaoke mode., no logic added to send next commanfd")
                                doTestKaraokeModeOff()
                                object : Thread() {
                                    override fun run() {
                                        Thread.sleep(500)
                                        runOnUiThread {
                                            doStartPlayTheSong(event)
                                            isKaraokeModeOn = false
                                        }
                                    }
                                }.start()
                            }
                        },
                        object : AlertDialogFragment.AlertNegativeActionListener {
                            override fun onNegetiveAction() {
                            }
                        }, false
                    )
                } else {
                    doStartPlayTheSong(event)
                }
            }
            BTPlayer.ACTION.PLAY_KARAOKE_SONG -> {
                doStartPlayKaraokeSong(event)
            }
            BTPlayer.ACTION.PLAY_FROM_SEARCH -> {
                isRadioPlaying = false
                isPlaylistPlaying = false
                playlistName = ""
                playlistId = -1
                selectedChannel = null
                Companion.parent = "search"
                parentId = event.parentId
                event.song?.let {
                    // Selecting the song that is already current from search pauses it instead of
                    // restarting it. Any other song replaces the queue with just that one song.
                    if (currentSong != null && it == currentSong) {
                        currentSong?.let { song ->
                            pause(song.songCode)
                        }
                    } else {
                        playerQueue.clear()
                        playerQueue.add(it)
                        // Songs of type "s", in any case, go through the wifi path; everything
                        // else uses play.
                        if (it.type.equals("s", true)) {
                            playWifi(it)
                        } else {
                            play(it)
                        }
                    }

                }
            }
            BTPlayer.ACTION.CONNECT_BLE -> {
                connectWithBle()
            }
            BTPlayer.ACTION.BLE_DISCONNECT -> {
                disconnectBle()
            }
            BTPlayer.ACTION.UPDATE_PLAYER -> {
                currentSong?.let {
                    updatePlayer(it)
                }

            }
            BTPlayer.ACTION.STOP -> {
                // The BLE context is closed before the mini player is hidden.
                serviceConnection.service?.bleContext?.close()
                closeMiniPlayer()
            }
            BTPlayer.ACTION.OFFLINE -> {
                if (NetworkUtils.isNetworkConnected(this)) {
                    // The storage permission is checked only below API 33; on 33 and above the
                    // download starts straight away. When the permission is requested, this event
                    // does not start the download, and the result arrives under
                    // REQUEST_PERMISSION_STORGE_DOWNLOAD_FILE.
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < 33
                    ) {
                        Logger.d("Permission to WRITE_EXTERNAL_STORAGE = false")
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            Constants.REQUEST_PERMISSION_STORGE_DOWNLOAD_FILE
                        )
                    } else {
                        event.song?.let{ song->
                            CoroutineScope(Dispatchers.Main).launch { // startDownload observes the work: main thread only
                                NetworkUtils.downloadSong(song,this@HomeActivity)
                            }
                        }
                    }
                } else {
                    showErrorMessage(getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet))
                }
            }
            BTPlayer.ACTION.PLAY_WIFI_SONG -> {
                // Starting wifi playback turns on auto-connect for every origin code.
                Factory.autoConnect = true
                playingMonde = false
                // Both sides are lowercased with the default locale, so the origin code matches in
                // either case. Origins other than "b", "o" and "s" change nothing except
                // autoConnect and playingMonde.
                if (event.origin.lowercase(Locale.getDefault()) == "b".lowercase(Locale.getDefault())) {
                    selectedChannel = null
                    Companion.parent = event.parentType
                    parentId = event.parentId
                    isRadioPlaying = false
                    isShuffleOn = false
                    isRepeatMode = false
                    isPlaylistPlaying = false
                    playlistName = ""
                    playlistId = -1
                    currentSong = event.song
                    playerQueue.clear()
                    playerQueue.addAll(event.songs)
                    currentSong?.let {
                        playWifi(it)
                    }
                    CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(BaseFragment.songChangeIntent)
                } else if (event.origin.lowercase(Locale.getDefault()) == "o".lowercase(Locale.getDefault())) {
                    // With origin "o", an empty song list falls back to wifiSongList. The fallback
                    // list is then copied into playerQueue and handed to the player controller
                    // before playback starts.
                    if (event.songs.size == 0){
                        event.songs = wifiSongList
                    }
                    selectedChannel = null
                    currentIndex = event.position
                    Companion.parent = event.parentType
                    parentId = event.parentId
                    isRadioPlaying = false
                    isShuffleOn = false
                    isRepeatMode = false
                    isPlaylistPlaying = false
                    playlistName = ""
                    playlistId = -1
                    playerQueue.clear()
                    playerQueue.addAll(event.songs)
                    currentSong = event.song
                    val list = mutableListOf<MediaItem>()
                    playerQueue.forEach {song->
                        list.add(song.toMediaItem())
                    }
                    playerController?.replaceAll(event,list)
                    currentSong?.let {
                        playWifi(it)
                    }
                    CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(BaseFragment.songChangeIntent)
                } else if (event.origin.lowercase(Locale.getDefault()) == "s".lowercase(Locale.getDefault())){
                    selectedChannel = null
                    Companion.parent = event.parentType
                    parentId = event.parentId
                    isRadioPlaying = false
                    isShuffleOn = false
                    isRepeatMode = true
                    isPlaylistPlaying = false
                    playlistName = ""
                    playlistId = -1
                    currentSong = event.song
                    playerQueue.clear()
                    playerQueue.addAll(event.songs)
                    currentSong?.let {
                        playWifi(it)
                    }
                    CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(BaseFragment.songChangeIntent)
                }
            }
            BTPlayer.ACTION.SEND_DEVICE_TOKEN_TO_SERVER -> {
                cmdUpdateDeviceInfo.execute()
            }
            BTPlayer.ACTION.OPEN_SEARCH -> {
                performFragmentTranscation(
                    R.id.container_layout, SearchFragment(), SearchFragment.TAG,
                    FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                )
            }
            BTPlayer.ACTION.OPEN_DRAWER -> {
                drawer_layout.openDrawer(GravityCompat.START)
            }
            BTPlayer.ACTION.OPEN_BLE_SETTING -> {
                // The marker message is set when the user is not logged in, or is logged in
                // without a selected model. Either case sends the flow to the Bluetooth scanner
                // instead of the BLE page checks below.
                if (doCheckLogin()) {
                    Factory.getUser()?.let { user ->
                        if (user.selected_model.isEmpty()) {
                            event.message = "must_close_ble_refresh_home"
                        }
                    }
                } else {
                    event.message = "must_close_ble_refresh_home"
                }
                if (event.message.equals("must_close_ble_refresh_home", true)) {
                    // The Bluetooth arguments are copied into closeIntent before the scan starts,
                    // so that listeners of that intent receive the same extras.
                    BaseFragment.closeIntent.putExtras(event.b)
                    getBluetoothAdapterAndLeScanner(event.b)
                } else {
                    // A logged-in user with a known serial opens the BLE page with closeIntent
                    // carrying the arguments. A user who is not logged in goes to login first.
                    // Otherwise the BLE page opens without updating closeIntent.
                    if (CarvaanRemote.instance != null && doCheckLogin() && (doAlreadyAvailableSerialNo())) {
                        BaseFragment.closeIntent.putExtras(event.b)
                        openBlePage(event.b, false)
                    } else if (!doCheckLogin()) {
                        startActivityForResult(Intent(this, LoginActivity::class.java), Constants.REQUEST_LOGIN_AND_CONNECT)
                    } else {
                        openBlePage(event.b, false)
                    }
                }
            }
            BTPlayer.ACTION.OPEN_SUBSCRIPTION_PAGE -> {
                // Nothing happens when no user detail is stored.
                if (CarvaanRemote.instance!!.prefs.userDetail!!.isNotEmpty()) {
                    val data = Gson().fromJson(
                        CarvaanRemote.instance!!.prefs.userDetail,
                        User::class.java
                    );
                    val subscribedDetail = data.subscriptionDetail(CarvaanRemote.instance!!.prefs.selectedModel.toString());
                    if (subscribedDetail==null){
                        openBlePage(Bundle(),false)
                    } else {
                        // These branches depend on the stored subscription. A serial that is
                        // subscribed with auto-renewal only shows its expiry. A serial that is
                        // unsubscribed, or subscribed without auto-renewal, opens the subscription
                        // page. An empty serial opens the BLE page.
                        if (subscribedDetail.serial.isNotEmpty() && subscribedDetail.subscribed && subscribedDetail.autorenewal) {
                            var msg2 = getString(
                                R.string.dialog_already_subscribe_massage_1,
                                DateTimeHelper.parseDatefromMilisecond(subscribedDetail.expiryTimestamp)
                            )
                            showSingleButtonAlert(
                                getString(R.string.dialog_already_subscribe_title),
                                msg2,
                                getString(R.string.ok),
                                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                    override fun onPositiveAction() {
                                    }
                                },
                                false
                            )
                        } else if (subscribedDetail.serial.isNotEmpty() && (!subscribedDetail.subscribed || (subscribedDetail.subscribed && !subscribedDetail.autorenewal)) ) {
                            openSubscriptionPage()
                        } else if (subscribedDetail.serial.isEmpty()) {
                            openBlePage(Bundle(), false)
                        }
                    }
                }
            }
            BTPlayer.ACTION.OPEN_DOWNLOADS -> {
                openDownloads()
            }
            BTPlayer.ACTION.OPEN_LINKED_DEVICES -> {
                if (doAlreadyAvailableSerialNo()) {
                    openLinkedDevices(event.b)
                } else {
                    openBlePage(Bundle(), false)
                }

            }
            BTPlayer.ACTION.OPEN_CLAIM_PROFILE -> {
                val frag = LinkDevicesFragment()
                frag.arguments = event.b
                performFragmentTranscation(R.id.container_layout, frag, "LinkDevivce", FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE)
            }
            BTPlayer.ACTION.OPEN_GAME_PROFILE -> {
                val frag = LinkDevicesFragment()
                frag.arguments = event.b
                performFragmentTranscation(R.id.container_layout, frag, "LinkDevivce", FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE)
            }
            BTPlayer.ACTION.OPEN_FAV -> {
                runOnUiThread {
                    if (event.isVoice) {
                        // The loop runs backStackEntryCount - 1 times and so keeps the bottom
                        // entry. With 4 entries it pops 3 and leaves 1; with 0 or 1 entries it
                        // pops nothing.
                        for (i in 1 until supportFragmentManager.backStackEntryCount) {
                            supportFragmentManager.popBackStack()
                        }
                    }
                }
                performFragmentTranscation(
                    R.id.container_layout, FavouriteFragment.newInstance(event.b), "Home"
                    , FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                )
            }
            BTPlayer.ACTION.OPEN_VIEW_ALL -> {
                hideSoftKeyBord()
                // The view-all screen opens only when lastVisibleFragment allows it; otherwise the
                // event is dropped.
                if (lastVisibleFragment()) {
                    val bundle = Bundle()
                    bundle.putString("TYPE", event.type)
                    bundle.putBoolean("IS_KARAOKE", event.isKaraoke)
                    bundle.putSerializable("SEARCH_STRING", event.message)
                    bundle.putSerializable("CRITERIA_STRING", event.b.getString("CRITERIA_STRING", ""))
                    performFragmentTranscation(
                        R.id.container_layout,
                        ViewAllFragment.newInstance(bundle),
                        "ViewAllFragment"
                    , FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                    )
                }
            }
            BTPlayer.ACTION.OPEN_PLAYLIST -> {
                hideSoftKeyBord()
                // A playlist with id 0 asks to create a new playlist rather than open one. It must
                // pass these checks in order: network, login, a known serial number, and a
                // subscription. When the serial check is needed, the event is kept in oldMessage
                // so that it can be handled again afterwards.
                if (event.playlist != null && event.playlist?.id == 0) {
                    if (NetworkUtils.isNetworkConnected(context)) {
                        if (CarvaanRemote.instance!!.prefs.isUserLoggedIn) {
                            if (doAlreadyAvailableSerialNo()) {
                                if (doCheckSubscriptionForProduct()) {
                                    openPlaylistCreateDialog()
                                } else {
                                    showSubscriptionDialog()
                                }
                            } else {
                                oldMessage = event
                                checkSerialNumberValidation()
                            }
                        } else {
                            LogFileHelper(this).writeLog("User Not Logged in -> Opening LoginActivity")
                            // This request code lets the login result be recognised as belonging
                            // to playlist creation.
                            startActivityForResult(
                                Intent(this, LoginActivity::class.java),
                                Constants.REQUEST_LOGIN_FOR_CREATE_PLAYLIST
                            )
                        }
                    } else {
                        showErrorMessage(
                            getString(R.string.dialog_title_no_internet),
                            getString(R.string.dialog_message_no_internet)
                        )
                    }
                } else {
                    if (event.isVoice) {
                        for (i in 1 until supportFragmentManager.backStackEntryCount) {
                            supportFragmentManager.popBackStack()
                        }
                    }
                    // Outside the create case the playlist must be non-null, because it is
                    // dereferenced here.
                    performFragmentTranscation(
                        R.id.container_layout, PlaylistEditFragment.newInstance(event.playlist!!), "PlaylistEditFragment",
                        FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                    )
                }
            }
            BTPlayer.ACTION.SHOW_ALERT -> {
                showErrorMessage(getString(R.string.dialog_title_oops), event.message)
            }
            BTPlayer.ACTION.ADD_TO_PLAYLIST -> {
                if (NetworkUtils.isNetworkConnected(context)) {
                    if (CarvaanRemote.instance!!.prefs.isUserLoggedIn) {
                        // A songId other than -1 takes precedence over event.song. When neither is
                        // set, this return leaves doSomeAction entirely and nothing is shown.
                        val song = if (event.songId != -1) {
                            event.songId
                        } else if (event.song != null) {
                            event.song!!.songCode
                        } else {
                            return
                        }
                        addSongToPlaylist(
                            song,
                            DataManager.getPlaylisWithSongCodes(context, Playlist.Type.USER.text)
                        )
                    } else {
                        LogFileHelper(this).writeLog("User Not Logged in -> Opening LoginActivity")
                        startActivityForResult(
                            Intent(this, LoginActivity::class.java),
                            Constants.REQUEST_LOGIN
                        )
                    }
                } else {
                    showErrorMessage(
                        getString(R.string.dialog_title_no_internet),
                        getString(R.string.dialog_message_no_internet)
                    )
                }
            }
            BTPlayer.ACTION.PLAY_PLAYLIST -> {

                // A playlist that arrives without songs is filled from its stored mapping. If the
                // mapping is empty, the list stays empty and the empty branch below runs.
                if (event.playlist != null && event.songs.size == 0) {
                    val playlistMapping = DataManager.getPlaylistMapping(context, event.playlist!!.id)
                    if (playlistMapping.size > 0) {
                        event.songs = DataManager.getSongsByIds(context, playlistMapping, event.playlist!!.type)
                    }
                }
                runOnUiThread {
                    if (event.isVoice) {
                        for (i in 1 until supportFragmentManager.backStackEntryCount) {
                            supportFragmentManager.popBackStack()
                        }
                        performFragmentTranscation(
                            R.id.container_layout, PlaylistEditFragment.newInstance(event.playlist!!), "PlaylistEditFragment",
                            FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                        )
                    }
                }
                // With no songs nothing plays. Only the flag that was asked for is reset, together
                // with a toast, and shuffle is checked before repeat.
                if (event.songs.size == 0) {
                    if (event.isShuffle) {
                        isShuffleOn = false
                        showAToast(getString(R.string.toast_no_song_to_shuffle))
                    } else if (event.isRepeat) {
                        isRepeatMode = false
                        showAToast(getString(R.string.toast_no_song_to_repeat))
                    }
                } else {
                    selectedChannel = null
                    isPlaylistPlaying = true
                    isRepeatMode = event.isRepeat
                    isShuffleOn = event.isShuffle
                    playlistName = event.playlist!!.name
                    playlistId = event.playlist!!.id
                    isRadioPlaying = false
                    parentId = event.parentId
                    Companion.parent = event.type
                    playerQueue.clear()
                    // From here playerQueue is the event's own list, not a copy. The shuffle below
                    // reorders event.songs as well.
                    playerQueue = event.songs
                    mode = BTPlayer.PLAYING_MODE.SEQUENTIAL
                    if (isShuffleOn) {
                        // The shuffle happens before the MediaItem list is built, so the
                        // controller's order matches playerQueue, and index 0 is the first song of
                        // the shuffled order.
                        playerQueue.shuffle()
                    }
                    currentIndex = 0
                    val list = mutableListOf<MediaItem>()
                    playerQueue.forEach {song->
                        list.add(song.toMediaItem())
                    }
                    playerController?.replaceAll(event,list)
                    // play reports whether playback started. The mini player is shown only on
                    // success, but the repeat/shuffle and category broadcasts go out in both
                    // cases.
                    if (play(playerQueue[currentIndex])) {
                        CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(BaseFragment.updateRepeatShuffleIntent)
                        CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
                        showMiniPlayer()
                    } else {
                        CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(BaseFragment.updateRepeatShuffleIntent)
                        CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
                    }

                    val data = BrowsingEvent.EventData()
                    currentSong?.let {
                        data.song_code = it.songCode.toString()
                    }
                    if (event.playlist != null) {
                        data.channel_code = event.playlist?.id.toString()
                    }
                    if (CarvaanRemote.instance != null) {
                        CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                            CarvaanRemote.instance!!.tracker.logEvent(
                                "PLAY_CHANNEL",
                                "COMMUNICATION",
                                data
                            )
                        )
                    }
                }
            }
            // Radio playback always repeats and never shuffles, and it ends any playlist state.
            BTPlayer.ACTION.PLAY_RADIO -> {
                isRadioPlaying = true
                isShuffleOn = false
                isRepeatMode = true
                parentId = event.parentId
                isPlaylistPlaying = false
                playlistName = ""
                playlistId = -1
                if (event.category != null) {
                    selectedChannel = event.category
                    // The last two arguments are both 0 in this call.
                    val songs = DataManager.getSongListFromDB(context, event.category!!.code, event.category!!.type, 0, 0)
                    if (songs != null) {
                        playerQueue.clear()
                        typeAList.clear()
                        typeBList.clear()
                        mode = BTPlayer.PLAYING_MODE.RANDOM
                        typeAIndex = -1
                        typeBIndex = -1
                        currentIndex = 0
                        val tempList = mutableListOf<MediaItem>()
                        // Radio queues of 20 or more songs are split into two pools: songs whose
                        // type is "0" go to typeAList and all others go to typeBList. Each pool is
                        // shuffled separately, and the player controller receives every A item
                        // followed by every B item. For example, 25 songs with 15 of type "0" give
                        // 15 A items and then 10 B items. Below 20 songs the whole queue is
                        // shuffled as one list, and getFromQueue records which layout is in use.
                        if (songs.size >= 20) {
                            getFromQueue = true
                            playerQueue = songs
                            for (song in playerQueue) {
                                if (song.type == "0") {
                                    typeAList.add(song)
                                } else {
                                    typeBList.add(song)
                                }
                            }
                            if (typeAList.size > 0) {
                                typeAList.shuffle()
                            }
                            if (typeAList.size>0){
                                typeAList.forEach {song->
                                    tempList.add(song.toMediaItem())
                                }
                            }
                            if (typeBList.size > 0) {
                                typeBList.shuffle()
                            }
                            if (typeBList.size>0){
                                typeBList.forEach {song->
                                    tempList.add(song.toMediaItem())
                                }
                            }
                        } else {
                            getFromQueue = false
                            playerQueue = songs
                            playerQueue.shuffle()
                            playerQueue.forEach {song->
                                tempList.add(song.toMediaItem())
                            }
                        }
                        // typeAIndex was reset to -1 above, so this increment makes the first
                        // lookup ask for index 0.
                        typeAIndex = typeAIndex + 1
                        val nextSong = getNextTypeASong(typeAIndex)
                        // If getNextTypeASong returns null, the player controller queue is not
                        // replaced and nothing starts. The category broadcast and the analytics
                        // event below are still sent.
                        nextSong?.let {
                            playerController?.replaceAll(event,tempList)
                            if (play(nextSong)) {
                                isTypeAPlaying = true
                                runOnUiThread {
                                    if (event.isVoice) {
                                        for (i in 1 until supportFragmentManager.backStackEntryCount) {
                                            supportFragmentManager.popBackStack()
                                        }

                                        DataManager.getCategoryFromDB(context, parentId)?.let {
                                            openCategory(it)
                                        }
                                    }
                                }
                                showFullPlayer()
                            }
                        }
                    }
                    // This broadcast is sent whenever a category is given, even when the song
                    // lookup returned null.
                    CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
                }
                // The analytics event is logged even without a category, using whatever song is
                // current at this point.
                val data = BrowsingEvent.EventData()
                currentSong?.let {
                    data.song_code = it.songCode.toString()
                }
                selectedChannel?.let {
                    data.channel_code = it.code
                }
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logEvent(
                            "PLAY_CHANNEL",
                            "COMMUNICATION",
                            data
                        )
                    )
                }
            }
            BTPlayer.ACTION.GET_CARVAAN_VOLUMN -> {
                sendCommand(DeviceProfile.getCurrentVol())
            }
            BTPlayer.ACTION.GET_WIFI_STATUS_ON_CARVAAN -> {
                getWifiStatus()
            }
            BTPlayer.ACTION.SEND_NEXT_COMMAND -> {
                // A command is sent only when the queue holds at least one entry, so an empty
                // queue makes this a no-op.
                if (Factory.commandQueue.size > 0) {
                    sendCommand()
                }
            }
            BTPlayer.ACTION.GET_FAV_SONGS -> {
                sendCommand(DeviceProfile.getFavSongs())
            }
            BTPlayer.ACTION.OPEN_QUIZ_GAME -> {
                doOpenUpomingEvents()
            }
            BTPlayer.ACTION.OPEN_GAME_PAGE -> {
                // The comparison is case-sensitive against the lowercase strings "housie" and
                // "game". Any other subtype does nothing, and a null category throws.
                if (event.category!!.subtype == "HOUSIE".lowercase(Locale.getDefault())) {
                    doOpenUpomingEvents()
                } else if (event.category!!.subtype == "game".lowercase(Locale.getDefault())) {
                    doOpenGameChooserDialog()
                }
            }
            BTPlayer.ACTION.OPEN_HOUSIE_GAME -> {
                if (isWifiConnected()) {
                    performFragmentTranscation(
                        R.id.container_layout, HousieGameFrag(), HousieGameFrag.NAME
                        , FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                    )
                    // The saved message is cleared once the game screen opens, so it is not
                    // handled again.
                    oldMessage = null
                } else {
                    toast("unable to connect to carvaan.")
                }
            }
            //show_game_splash
            BTPlayer.ACTION.OPEN_GAME -> {
                performFragmentTranscation(
                    R.id.container_layout,
                    // The game ids (game_id, free_game, free_ticket) go with it.
                    GameSplashFragment.newInstance().apply { arguments = event.b },
                    GameSplashFragment.NAME
                    , FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                )
                oldMessage = null
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent(
                            "HOUSIE_TIMER",
                            BrowsingEvent.EventData()
                        )
                    )
                }
            }

            BTPlayer.ACTION.OPEN_WIFI_CATEGORY -> {
                // Only categories of type "genre" are handled here; other types are ignored.
                if (event.category!!.type == "genre") {
                    if (NetworkUtils.isNetworkConnected(this)) {
                        runOnUiThread {
                            if (event.isVoice) {
                                for (i in 1 until supportFragmentManager.backStackEntryCount) {
                                    supportFragmentManager.popBackStack()
                                }
                            }
                        }
                        performFragmentTranscation(
                            R.id.container_layout, GenresDetailGridFragment.newInstance(event.category!!, event.category!!.name, event.category!!.type), "Grid"
                            , FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                        )
                    } else {
                        showErrorMessage(getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet))
                    }
                }
            }

            BTPlayer.ACTION.OPEN_KARAOKE_CATEGORY -> {
                event.category?.let {
                    performFragmentTranscation(
                        R.id.container_layout, WifiSongListFragment.newInstance(it,true), "WifiSongListFragment"
                        , FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                    )
                }
            }

            BTPlayer.ACTION.OPEN -> {
                runOnUiThread {
                    if (event.isVoice) {
                        for (i in 1 until supportFragmentManager.backStackEntryCount) {
                            supportFragmentManager.popBackStack()
                        }
                    }
                }
                hideSoftKeyBord()
                event.category?.apply {
                    // The selected model and the category decide between the sequential song list
                    // and the category detail screen. The tag checks stop a second copy of the
                    // same screen from being stacked.
                    if (Factory.isSequential(CarvaanRemote.instance!!.prefs.selectedModel.toString(), this)) {
                        if (supportFragmentManager.findFragmentByTag("WifiSongListFragment") == null) {
                            performFragmentTranscation(
                                R.id.container_layout, WifiSongListFragment.newInstance(this), "WifiSongListFragment"
                                , FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                            )
                        }
                    } else {
                        if (supportFragmentManager.findFragmentByTag("CategoryDetailFrag") == null) {
                            performFragmentTranscation(
                                R.id.container_layout, CategoryDetailFrag.newInstance(
                                    this,
                                    this.name, this.type
                                ), "CategoryDetailFrag"
                                , FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                            )
                        }
                    }

                }
            }
            BTPlayer.ACTION.OPEN_UPCOMING_GAME -> {
                doOpenUpomingEvents()
            }
            BTPlayer.ACTION.OPEN_GAME_CHOOSER -> {
                doOpenGameChooserDialog()
            }
            BTPlayer.ACTION.OPEN_SUPERSTAR -> {
                if (NetworkUtils.isNetworkConnected(this)) {
                    Factory.getCurrentConfig(CarvaanRemote.instance!!.prefs.selectedModel.toString())?.let { config ->
                        val header = config.response.superstar.header
                        val msg = config.response.superstar.msg
                        var url = config.response.superstar.webview_url
                        // For a logged-in user, the header, message and URL stored with the user
                        // replace those from the model config. Both answers of the dialog end on
                        // the user's URL, unless the user chooses to add a device.
                        if (doCheckLogin()) {
                            val user = Gson().fromJson(CarvaanRemote.instance!!.prefs.userDetail, User::class.java)
                            val userHeader = user.superstar.header
                            val userMsg = user.superstar.msg
                            url = user.superstar.webview_url
                            if (isSuperstarCompanionModel(config, user!!)) {
                                showWebViewWithoutTitle(url)
                            } else {
                                showAlert(
                                    userHeader, userMsg, getString(R.string.yes), getString(R.string.no),
                                    object : AlertDialogFragment.AlertPositiveActionListener {
                                        override fun onPositiveAction() {
                                            doAddCarvaan()
                                        }
                                    },
                                    object : AlertDialogFragment.AlertNegativeActionListener {
                                        override fun onNegetiveAction() {
                                            showWebViewWithoutTitle(url)
                                        }
                                    }, true, false
                                )
                            }
                        } else {
                            // Users who are not logged in see the config's text. Agreeing opens
                            // login with REQUEST_LOGIN_AND_SERIAL_NO, and declining opens the
                            // config's URL.
                            showAlert(
                                header, msg, getString(R.string.yes), getString(R.string.no),
                                object : AlertDialogFragment.AlertPositiveActionListener {
                                    override fun onPositiveAction() {
                                        startActivityForResult(
                                            Intent(this@HomeActivity, LoginActivity::class.java),
                                            Constants.REQUEST_LOGIN_AND_SERIAL_NO
                                        )
                                    }
                                },
                                object : AlertDialogFragment.AlertNegativeActionListener {
                                    override fun onNegetiveAction() {
                                        showWebViewWithoutTitle(url)
                                    }
                                }, true, false
                            )
                        }
                    }
                } else {
                    showErrorMessage(getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet))
                }
            }
            BTPlayer.ACTION.OPEN_MY_PLAYLIST -> {
                runOnUiThread {
                    if (event.isVoice) {
                        for (i in 1 until supportFragmentManager.backStackEntryCount) {
                            supportFragmentManager.popBackStack()
                        }
                    }
                }
                // The tag check keeps a second playlist screen from being added on top of an
                // existing one.
                if (supportFragmentManager.findFragmentByTag("MyPlaylistFragment") == null) {
                    performFragmentTranscation(
                        R.id.container_layout, MyPlaylistFragment.newInstance(), "MyPlaylistFragment"
                        , FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                    )
                }
            }
            BTPlayer.ACTION.OPEN_VIEW_ALL_CATEGORY -> {
                // Every type opens the same grid. Only "genre" first requires a network connection
                // and, for voice requests, trims the back stack.
                when (event.type) {
                    "TOPSONGS" -> {
                        performFragmentTranscation(
                            R.id.container_layout, GenresDetailGridFragment.newInstance(event.type,"type_view_all"), GenresDetailGridFragment.TAG
                            , FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                        )
                    }
                    "genre" -> {
                        if (NetworkUtils.isNetworkConnected(this)) {
                            runOnUiThread {
                                if (event.isVoice) {
                                    for (i in 1 until supportFragmentManager.backStackEntryCount) {
                                        supportFragmentManager.popBackStack()
                                    }
                                }
                            }
                            performFragmentTranscation(
                                R.id.container_layout, GenresDetailGridFragment.newInstance(event.type,"type_view_all"), GenresDetailGridFragment.TAG
                                , FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                            )
                        } else {
                            showErrorMessage(getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet))
                        }
                    }
                    "karaoke" -> {
                        performFragmentTranscation(
                            R.id.container_layout, GenresDetailGridFragment.newInstance(event.type,"type_view_all"), GenresDetailGridFragment.TAG
                            , FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                        )
                    }
                    else -> {
                        performFragmentTranscation(
                            R.id.container_layout, GenresDetailGridFragment.newInstance(event.type,"type_view_all"), GenresDetailGridFragment.TAG
                            , FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                        )
                    }
                }
            }
            // The repeat and shuffle toggles of the player screens (BasePlayerFragment.setRepeat
            // and setShuffle): flip the shared flag, give the phone player its mode, and let the
            // screens redraw their buttons.
            BTPlayer.ACTION.SET_REPEAT_MODE, BTPlayer.ACTION.SET_SHUFFLE_MODE_ENABLED -> {
                if (event.action == BTPlayer.ACTION.SET_REPEAT_MODE) isRepeatMode = !isRepeatMode else isShuffleOn = !isShuffleOn
                playerController?.setPlayMode(if (isShuffleOn) PlayMode.Shuffle else PlayMode.Loop)
                CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(BaseFragment.updateRepeatShuffleIntent)
            }
            BTPlayer.ACTION.SONG_DETAIL -> {
                if (event.song != null) {
                    SongDetailDialog.Builder(this).setSong(event.song!!).build()
                } else {
                    // Without a song object, the song is looked up by songId under the default
                    // parent. If it is not found, no dialog is shown.
                    val song = DataManager.getSongFromDB(this, event.songId, Factory.PARENT.DEFAULT.text)
                    if (song != null) {
                        SongDetailDialog.Builder(this).setSong(song).build()
                    }
                }
            }
            else -> {
            }
        }
    }

    fun doStartPlayKaraokeSong(event: Message) {

        // When karaoke mode is off, this call only asks the user to turn it on, and the requested
        // song is not played. After the user confirms, the karaoke mode command goes to the device
        // and the flag is set on a background thread 500 ms later. Only a later request that
        // arrives with the flag already set reaches the playback branch.
        if (!isKaraokeModeOn) {
            //SHow Alert and turn on Karaoke mode
            showAlert(
                getString(R.string.alert_title),
                getString(R.string.dialog_message_karaoke_on), getString(R.string.yes), getString(R.string.no),
                object : AlertDialogFragment.AlertPositiveActionListener {
                    override fun onPositiveAction() {
                        sendCommand(DeviceProfile.getCommandForKaraokeMode())
                        object : Thread() {
                            override fun run() {
                                doTestKaraokeModeOn()
                                Thread.sleep(500)
                                isKaraokeModeOn = true
                            }
                        }.start()
                    }
                },
                object : AlertDialogFragment.AlertNegativeActionListener {
                    override fun onNegetiveAction() {

                    }
                }, false
            )
        } else {
            selectedChannel = null
            Companion.parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = false
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1
            // The index comes from the position of songId within event.songs. The category
            // broadcast is sent even when the list is empty and nothing is played.
            if (event.songs.size > 0) {
                currentIndex = Utils.getSongPosition(event.songs, event.songId)
                playerQueue.clear()
                playerQueue = event.songs
                play(event.song!!)
            }
            CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
        }
    }


    // Starts playback of the song in the message, building the queue according to where the request came from.
    fun doStartPlayTheSong(event: Message) {
        // Set before the origin is checked, so it takes effect even when no branch below matches.
        Factory.autoConnect = true
        // Only the downloads branch sets this back to true.
        playingMonde = false
        // Origin matching is case-insensitive: both sides are lowercased with the default locale.
        // An origin that matches no branch changes nothing else.
        if (event.origin.lowercase(Locale.getDefault()) == "playlistsaregama".lowercase(Locale.getDefault())) {
            // A quavidor playlist that arrives with no songs is filled from the stored mapping; if
            // the mapping is empty, the songlist stays empty and the queue will be empty.
            if (event.playlist != null && event.playlist!!.songlist.size == 0) {
                val playlistMapping = DataManager.getPlaylistMapping(context, event.playlist!!.id)
                if (playlistMapping.size > 0) {
                    event.playlist!!.songlist = DataManager.getSongsByIds(context,
                        playlistMapping, event.playlist!!.type)
                }
            }
            selectedChannel = null
            isRadioPlaying = false
            isPlaylistPlaying = true
            // Playlist origins require event.playlist to be non-null; a null playlist throws here.
            playlistName = event.playlist!!.name
            playlistId = event.playlist!!.id
            // The songlist is shuffled in place, so the playlist object held by the caller is
            // reordered too; the index is then looked up by songId because the position from the
            // event no longer applies (a song at index 2 may now be at 0).
            if (isShuffleOn&&event.parentId.equals(event.parentId, true)) {
                event.playlist!!.songlist.shuffle()
                playerQueue = event.playlist!!.songlist
                currentIndex = Utils.getSongPosition(playerQueue,event.songId)
                Companion.parent = event.parentType
            }else{

                // Without shuffle, event.position is used as given, so it has to index
                // event.playlist.songlist.
                currentIndex = event.position
                playerQueue = event.playlist!!.songlist
                Companion.parent = event.parentType
            }

            parentId = event.parentId
            val mediaItems = ArrayList<MediaItem>()
            // One media item per queued song, in queue order, so currentIndex points at the same
            // entry in both lists.
            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            // If no controller is connected, the media items are dropped but play still runs
            // below.
            playerController?.let {
                it.replaceAll(event, mediaItems)
            }
            // event.song must be non-null for every origin except downloads.
            play(event.song!!)
            // The broadcast goes out after all the static state has been updated, so receivers
            // read the new category.
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }
        if (event.origin.lowercase(Locale.getDefault()) == "playlistuser".lowercase(Locale.getDefault())) {
            selectedChannel = null
            isRadioPlaying = false
            isPlaylistPlaying = true
            playlistName = event.playlist!!.name
            playlistId = event.playlist!!.id

            // Repeat and shuffle carry over only while the same parent keeps playing; any other
            // parentId, including a change to or from null, resets both.
            if (parentId != event.parentId) {
                isRepeatMode = false
                isShuffleOn = false
            }
            parentId = event.parentId
            if (isShuffleOn&&event.parentId.equals(event.parentId, true)) {
                event.playlist!!.songlist.shuffle()

                // When the playlist has ids but no loaded songs, the queue is built from the
                // database with the shuffle flag set and no start position.
                if (event.playlist != null &&
                    event.playlist!!.songIdList.size > 0 &&
                    event.playlist!!.songlist.size == 0
                ) {
                    playerQueue = getSongsFromDatabase(
                        event.playlist!!.songIdList,
                        event.playlist!!.type,true,-1)
                }else{
                    playerQueue = event.playlist!!.songlist
                    currentIndex = Utils.getSongPosition(playerQueue,getCurrentSongCode())
                }

                Companion.parent = event.parentType
            }else{
                // Ids without loaded songs are resolved from the database; otherwise the loaded
                // songlist is used and the start song is found by songId.
                if (event.playlist != null &&
                    event.playlist!!.songIdList.size > 0 &&
                    event.playlist!!.songlist.size == 0
                ) {
                    playerQueue = getSongsFromDatabase(
                        event.playlist!!.songIdList,
                        event.playlist!!.type,false,event.position)
                }else {
                    playerQueue = event.playlist!!.songlist
                    currentIndex = Utils.getSongPosition(playerQueue,event.songId)
                }
                Companion.parent = event.parentType
            }


            val mediaItems = ArrayList<MediaItem>()
            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            playerController?.let {
                it.replaceAll(event, mediaItems)
            }
            play(event.song!!)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }
        if (event.origin.lowercase(Locale.getDefault()) == "search".lowercase(Locale.getDefault())) {
            selectedChannel = null
            Companion.parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = false
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1
            // The queue is emptied in place, so whatever list object it currently references,
            // possibly a playlist's songlist or an earlier event's songs, is emptied as well.
            playerQueue.clear()
            playerQueue.add(event.song!!)
            play(event.song!!)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

        if (event.origin.lowercase(Locale.getDefault()) == "favourite".lowercase(Locale.getDefault())) {
            selectedChannel = null
            Companion.parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            // Favourites turn repeat on and take currentIndex straight from event.position, which
            // has to index the list chosen below.
            isRepeatMode = true
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1
            currentIndex = event.position
            // Songs from the event win; the cached favouriteList is the fallback, and if both are
            // empty the previous queue is left untouched.
            if (event.songs.size > 0) {
                playerQueue.clear()
                playerQueue.addAll(event.songs)
            } else {
                if (favouriteList.size > 0) {
                    playerQueue.clear()
                    playerQueue.addAll(favouriteList)
                }
            }
            play(event.song!!)
            // The song change is broadcast before the category change.
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.songChangeIntent)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

        if (event.origin.lowercase(Locale.getDefault()) == "BOLLYWOOD".lowercase(Locale.getDefault())) {
            selectedChannel = null
            Companion.parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = true
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1

            // alphaOrder selects an alphabetical query; otherwise the default query runs.
            val songList: java.util.ArrayList<Song>? = if(event.alphaOrder){
                DataManager.getSongListFromDbByAlphaOrder(context,event.parentId, event.origin)
            }else{
                DataManager.getSongListFromDB(context,event.parentId, event.origin,-1,-1)
            }


            // Database results win; event.songs is the fallback. If both are empty, the queue and
            // index keep their previous values while play still starts event.song.
            if (songList != null &&  songList.isNotEmpty()
            ) {
                currentIndex = Utils.getSongPosition(songList,event.songId)
                playerQueue.clear()
                // clear() empties the list object previously held as the queue before the
                // reference is switched to the new list.
                playerQueue=songList
            } else {
                if (event.songs.size > 0) {
                    currentIndex = Utils.getSongPosition(event.songs,event.songId)
                    playerQueue.clear()
                    playerQueue = event.songs
                }
            }

            val mediaItems = ArrayList<MediaItem>()
            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            playerController?.let {
                it.replaceAll(event, mediaItems)
            }
            play(event.song!!)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

        if (event.origin.lowercase(Locale.getDefault()) == "TOPSONGS".lowercase(Locale.getDefault())) {
            selectedChannel = null
            Companion.parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = true
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1
            var songList: ArrayList<Song>? =null
            if(event.alphaOrder){

                songList = DataManager.getSongListFromDbByAlphaOrder(context,event.parentId, event.origin)
            }else{
                songList = DataManager.getSongListFromDB(context,event.parentId, event.origin,-1,-1)
            }


            if (songList != null &&  songList.isNotEmpty()
            ) {
                currentIndex = Utils.getSongPosition(songList,event.songId)
                playerQueue.clear()
                playerQueue=songList
                // Here play runs only when one of the two lists is non-empty; if both are empty,
                // only the category broadcast goes out.
                play(event.song!!)
            } else {
                if (event.songs.size > 0) {
                    currentIndex = Utils.getSongPosition(event.songs,event.songId)
                    playerQueue.clear()
                    playerQueue = event.songs
                    play(event.song!!)
                }
            }

            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

        if (event.origin.lowercase(Locale.getDefault()) == "ARTISTES".lowercase(Locale.getDefault())) {
            selectedChannel = null
            Companion.parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isPlaylistPlaying = false
            isRepeatMode = true
            playlistName = ""
            playlistId = -1

            val songList: java.util.ArrayList<Song>? = if(event.alphaOrder){
                DataManager.getSongListFromDbByAlphaOrder(context,event.parentId, event.origin)
            }else{
                DataManager.getSongListFromDB(context,event.parentId, event.origin,-1,-1)
            }


            if (songList != null && songList.isNotEmpty()
            ) {
                currentIndex = Utils.getSongPosition(songList,event.songId)
                playerQueue.clear()
                playerQueue=songList
            } else {
                if (event.songs.size > 0) {
                    currentIndex = Utils.getSongPosition(event.songs,event.songId)
                    playerQueue.clear()
                    playerQueue = event.songs
                }
            }

            val mediaItems = ArrayList<MediaItem>()
            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            playerController?.let {
                it.replaceAll(event, mediaItems)
            }
            play(event.song!!)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

        if (event.origin.lowercase(Locale.getDefault()) == "MOODS".lowercase(Locale.getDefault())) {
            selectedChannel = null
            Companion.parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = true
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1
            val list: java.util.ArrayList<Song> = ArrayList<Song>()

            val songList: java.util.ArrayList<Song>? = if(event.alphaOrder){
                DataManager.getSongListFromDbByAlphaOrder(context,event.parentId, event.origin)
            }else{
                DataManager.getSongListFromDB(context,event.parentId, event.origin,-1,-1)
            }


            if (songList != null &&  songList.isNotEmpty()
            ) {
                currentIndex = Utils.getSongPosition(songList,event.songId)
                playerQueue.clear()
                playerQueue=songList
            } else {
                if (event.songs.size > 0) {
                    currentIndex = Utils.getSongPosition(event.songs,event.songId)
                    playerQueue.clear()
                    playerQueue = event.songs
                }
            }

            val mediaItems = ArrayList<MediaItem>()
            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            playerController?.let {
                it.replaceAll(event, mediaItems)
            }
            play(event.song!!)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

        if (event.origin.lowercase(Locale.getDefault()) == "GEETMALA".lowercase(Locale.getDefault())) {
            selectedChannel = null
            Companion.parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = true
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1
            val list: java.util.ArrayList<Song> = ArrayList<Song>()

            val songList: java.util.ArrayList<Song>? = if(event.alphaOrder){
                DataManager.getSongListFromDbByAlphaOrder(context,event.parentId, event.origin)
            }else{
                DataManager.getSongListFromDB(context,event.parentId, event.origin,-1,-1)
            }


            if (songList != null &&  songList.isNotEmpty() ) {
                currentIndex = Utils.getSongPosition(songList,event.songId)
                playerQueue.clear()
                playerQueue=songList
            } else {
                if (event.songs.size > 0) {
                    currentIndex = Utils.getSongPosition(event.songs,event.songId)
                    playerQueue.clear()
                    playerQueue = event.songs
                }
            }

            val mediaItems = ArrayList<MediaItem>()
            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            playerController?.let {
                it.replaceAll(event, mediaItems)
            }
            play(event.song!!)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

        if (event.origin.lowercase(Locale.getDefault()) == "PLAYLIST_GO".lowercase(Locale.getDefault()) ) {
            selectedChannel = null
            Companion.parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = true
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1
            val list: java.util.ArrayList<Song> = ArrayList<Song>()

            val songList: java.util.ArrayList<Song>? = if(event.alphaOrder){
                DataManager.getSongListFromDbByAlphaOrder(context,event.parentId, event.origin)
            }else{
                DataManager.getSongListFromDB(context,event.parentId, event.origin,-1,-1)
            }

            if (
                songList != null &&  songList.isNotEmpty()
            ) {
                currentIndex = Utils.getSongPosition(songList,event.songId)
                playerQueue.clear()
                playerQueue=songList
            } else {
                if (event.songs.size > 0) {
                    currentIndex = Utils.getSongPosition(event.songs,event.songId)
                    playerQueue.clear()
                    playerQueue = event.songs
                }
            }

            val mediaItems = ArrayList<MediaItem>()
            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            playerController?.let {
                it.replaceAll(event, mediaItems)
            }
            play(event.song!!)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

       // These six origins share the same category handling.
       if (event.origin.lowercase(Locale.getDefault()) == "LANGUAGES".lowercase(Locale.getDefault()) ||
           event.origin.lowercase(Locale.getDefault()) == "SPECIALS".lowercase(Locale.getDefault()) ||
            event.origin.lowercase(Locale.getDefault()) == "ERAS".lowercase(Locale.getDefault())  ||
            event.origin.lowercase(Locale.getDefault()) == "RABINDRA_SANGEET".lowercase(Locale.getDefault())  ||
            event.origin.lowercase(Locale.getDefault()) == "CARNATIC".lowercase(Locale.getDefault()) ||
            event.origin.lowercase(Locale.getDefault()) == "DEVOTIONAL".lowercase(Locale.getDefault())
        ) {


            selectedChannel = null
            Companion.parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = true
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1
            val list: java.util.ArrayList<Song> = ArrayList<Song>()

            val songList: java.util.ArrayList<Song>? = if(event.alphaOrder){
                DataManager.getSongListFromDbByAlphaOrder(context,event.parentId, event.origin)
            }else{
                DataManager.getSongListFromDB(context,event.parentId, event.origin,-1,-1)
            }


            if (songList != null && songList.isNotEmpty()) {
                currentIndex = Utils.getSongPosition(songList,event.songId)
                playerQueue.clear()
                playerQueue=songList
            } else {
                if (event.songs.size > 0) {
                    currentIndex = Utils.getSongPosition(event.songs,event.songId)
                    playerQueue.clear()
                    playerQueue = event.songs
                }
            }

            val mediaItems = ArrayList<MediaItem>()
            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            playerController?.let {
                it.replaceAll(event, mediaItems)
            }
            play(event.song!!)
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }

        if (event.origin.lowercase(Locale.getDefault()) == "downloads") {
            val mediaItems = ArrayList<MediaItem>()
            playingMonde = true
            // Clearing here empties the prior queue object before playerQueue is pointed at
            // event.songs.
            playerQueue.clear()
            typeAList.clear()
            typeBList.clear()

            selectedChannel = null
            Companion.parent = event.parentType
            parentId = event.parentId
            isRadioPlaying = false
            isShuffleOn = false
            isRepeatMode = false
            isPlaylistPlaying = false
            playlistName = ""
            playlistId = -1

            playerQueue = event.songs
            // Unlike the other branches, the start index comes from the currently playing song
            // code, not from event.songId or event.position.
            currentIndex = Utils.getSongPosition(playerQueue,getCurrentSongCode())
            Companion.parent = event.parentType

            playerQueue.forEach { s ->
                mediaItems.add(s.toMediaItem())
            }
            // Controller items, playback and the play log are updated only when the event carries
            // a song; the queue and flags above are replaced either way.
            if (event.song != null) {
                playerController?.let {
                    it.replaceAll(event, mediaItems)
                }
                play(event.song!!)
                doAddLogToSongplay(event.song!!, true)
            }
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(BaseFragment.categoryChangeIntent)
            return
        }
    }


    /**
     * The dialog cannot be dismissed by back or outside touch. The click is logged only when
     * CarvaanRemote.instance exists.
     */
    fun openPlaylistCreateDialog() {
        val frag = AddPlaylistFrag.create()
        frag.isCancelable = false
        frag.show(supportFragmentManager, AddPlaylistFrag.TAG)
        if (CarvaanRemote.instance != null)
            CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                CarvaanRemote.instance!!.tracker.logClickEvent(
                    "HOME_CREATEPLAYLIST_CLICK",
                    BrowsingEvent.EventData()
                )
            )
    }

    /**
     * Returns null whenever radio is not playing or the queue is empty. The index is advanced
     * before a song is chosen, so the type A and type B lookups also receive the
     * already-incremented index.
     */
    fun getNextSongForRadio(): Song? {
        if (isRadioPlaying && playerQueue.isNotEmpty()) {
            currentIndex++


            if(playerQueue.isNotEmpty() && (playerQueue.size <= 20) && !getFromQueue){
                isTypeAPlaying=false

                // When the index runs past the end, it wraps to 0 and the queue is reshuffled, so
                // each pass plays in a new order. With 5 songs, index 4 becomes 5, then resets to
                // 0.
                if (currentIndex >= playerQueue.size) {
                    currentIndex = 0
                    Collections.shuffle(playerQueue)
                }
                return playerQueue[currentIndex]
            }
            else
            if(isTypeAPlaying){
                return getNextTypeBSong(currentIndex)

            }

            return getNextTypeASong(currentIndex)

        }
        return null;
    }

    fun syncPhoneVolumeWithDevice() {
        // Maps carvaanVolumn from a scale of 30 onto the stream's max, using integer division.
        // With carvaanVolumn 15 and streamMaxVolume 15, the result is 15*15/30 = 7.
        var currentVolume = carvaanVolumn * streamMaxVolume / carvaanMaxVolumn

        if (currentVolume < 0) {
            currentVolume = 0
        } else if (currentVolume > streamMaxVolume) {
            currentVolume = streamMaxVolume
        }

        Logger.d("max = $streamMaxVolume")
        Logger.d("HomeActivity.carvaanVolumn = $carvaanVolumn")
        Logger.d("currentVolume = $currentVolume")

        // Sets the level with no flags, then applies ADJUST_SAME with FLAG_SHOW_UI. This shows the
        // system volume panel without changing the level just set.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0)
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI)


    }


    fun doOpenGameChooserDialog() {
        val frag: QuizFragment = QuizFragment.newInstance(this)
        frag.isCancelable = false
        frag.show(supportFragmentManager, QuizFragment.TAG)
    }

    /**
     * Closes the mini player first. The events screen then opens only when a network is present
     * and the model is a Wi-Fi one; otherwise an alert is shown instead.
     */
    fun doOpenUpomingEvents() {
        closeMiniPlayer()
        if (NetworkUtils.isNetworkConnected(this)) {
            if (isWifiModel()) {
                if (CarvaanRemote.instance != null)
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent(
                            "PLAY_CLICK_HOME",
                            BrowsingEvent.EventData()
                        )
                    )
                performFragmentTranscation(
                    R.id.container_layout,
                    UpcomingEventsFrag.newInstance(),
                    UpcomingEventsFrag.TAG,
                    BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                )
            } else {
                showSingleButtonAlert(
                    getString(R.string.error),
                    getString(R.string.dialog_play_n_win_error_massage),
                    getString(R.string.ok),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {}
                    },
                    false
                )
            }
        } else showErrorMessage(
            getString(R.string.dialog_title_no_internet),
            getString(R.string.dialog_message_no_internet)
        )
    }

    fun doOpenClaimProfile() {
        if (NetworkUtils.isNetworkConnected(this)) {
            if (isWifiModel()) {
                performFragmentTranscation(
                    R.id.container_layout,
                    ClaimProfileFragment(),
                    ClaimProfileFragment.TAG,
                    BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                )
            } else {
                showSingleButtonAlert(
                    getString(R.string.error),
                    getString(R.string.dialog_play_n_win_error_massage),
                    getString(R.string.ok),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {}
                    },
                    false
                )
            }
        } else showErrorMessage(
            getString(R.string.dialog_title_no_internet),
            getString(R.string.dialog_message_no_internet)
        )
    }

    fun closeMiniPlayer() {
        // May be called from a non-UI thread, so the panel changes are posted to the UI thread.
        runOnUiThread {
            collapsePanel()
            hideMiniPlayer()
            Logger.d("Close Mini Player")
        }
    }

    private fun addSongToPlaylist(songId: Int, allPlaylist: ArrayList<Playlist>) {
        val bundle = Bundle()
        bundle.putInt("SongId", songId)
        // The cast selects the putSerializable overload for the playlist list.
        bundle.putSerializable("Playlst_array", allPlaylist as Serializable)
        val frag = CreateOrSelectPlaylistFrag.newInstance(bundle)
        frag.isCancelable = false
        frag.show(supportFragmentManager, "dialog")
    }

    /**
     * The local level drops by one, never below 0, even without a BLE link; only the command send
     * is skipped when disconnected.
     */
    private fun volDown() {
        if (carvaanVolumn > 0) {
            carvaanVolumn--
        } else {
            carvaanVolumn = 0
        }
        if (isBleConnected) {
            sendCommand(0x85.toByte())
        }
    }

   /**
    * Voice control steps by 5, floored at 0, and sends the resulting absolute level rather than a
    * single step. From 3, the level goes to 0.
    */
   private fun volDownVoice() {
        if (carvaanVolumn > 0) {
            carvaanVolumn = maxOf(carvaanVolumn - 5, 0)
        } else {
            carvaanVolumn = 0
        }
        if (isBleConnected) {
            val command = DeviceProfile.getCommandVol(carvaanVolumn)
            sendCommand(command)
        }
    }

    /**
     * The local level rises by one up to carvaanMaxVolumn even without a BLE link; only the
     * command send is skipped when disconnected.
     */
    private fun volUp() {
        if (carvaanVolumn < carvaanMaxVolumn) {
            carvaanVolumn++
        } else {
            carvaanVolumn = carvaanMaxVolumn
        }
        if (isBleConnected) {
            sendCommand(0x84.toByte())
        }
    }

   /**
    * Voice control steps by 5, capped at carvaanMaxVolumn, and sends the resulting absolute level.
    */
   private fun volUpVoice() {
        if (carvaanVolumn < carvaanMaxVolumn) {
            carvaanVolumn = minOf(carvaanVolumn + 5, carvaanMaxVolumn)
        } else {
            carvaanVolumn = carvaanMaxVolumn
        }
        if (isBleConnected) {
            val command = DeviceProfile.getCommandVol(carvaanVolumn)
            sendCommand(command)
        }
    }

   private fun volMin() {
        carvaanVolumn = carvaanMinVolumn
        if (isBleConnected) {
            val command = DeviceProfile.getCommandVol(carvaanVolumn)
            sendCommand(command)
        }
    }

     private fun volMax() {
        carvaanVolumn = carvaanMaxVolumn
        if (isBleConnected) {
            val command = DeviceProfile.getCommandVol(carvaanVolumn)
            sendCommand(command)
        }
    }

    /**
     * When the selected play type is not app, the volume keys drive the device level instead of
     * the phone's. Returning true consumes the key so the phone volume stays unchanged. The
     * comparison is case-sensitive.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val selectedPlayType = CarvaanRemote.instance!!.prefs.selectedPlayType
        if (!selectedPlayType.equals(Factory.PlayType.app, ignoreCase = false)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                volUp()
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                volDown()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun collapsePanel() {
        slidingUpPanelLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    override fun expandPanel() {
        slidingUpPanelLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }

    override fun isExpanded(): Boolean {
        return slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.EXPANDED
    }


    /**
     * Pops the notification list off the back stack first, then opens the item. The item's fields
     * are kept on the activity so they outlive this call.
     */
    override fun onListFragmentInteraction(item: NotificationPojo) {
        supportFragmentManager.popBackStack()
        deeplink_key = item.deep_link_type
        model_key = item.model
        url = item.url
        notification_title = item.title
        notification_image = item.notification_generic_img
        doOpenNotification(
            item.content_type, item.url, item.id,
            item.is_read
        )
        if (CarvaanRemote.instance != null)
            CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                CarvaanRemote.instance!!.tracker.logClickEvent(
                    "NOTIFICATION_ITEM_CLICK",
                    BrowsingEvent.EventData()
                )
            )
    }

    override fun onQuizSelected(type: String) {
        if (type == Factory.PlayType.housie) {
            doOpenUpomingEvents()
        } else if (type == Factory.PlayType.quiz) {
        }
    }


    override fun onPlayoutSelected(type: String, gameType: String) {
        var playoutNewSelected = type
        // Play & Win runs on the carvaan playout
        if (type == PlayType.playWin) {
            playoutNewSelected = PlayType.carvaan
        }
        // Only the first selection after the splash flag is set triggers showNextDialog; the flag
        // is cleared so it happens once.
        if (isSplashVisible) {
            isSplashVisible = false
            showNextDialog()
        }

        // Carvaan-only models always use the carvaan playout
        if (Factory.isCarvaanOnlyModel()) {
            playoutNewSelected = PlayType.carvaan
            CarvaanRemote.getInstance()!!.prefs.selectedPlayType = playoutNewSelected
        }
        // When a playout is already stored and differs from the new one, and a BLE link is up or
        // playback is running, the switch needs confirmation. The compared value is still the old
        // one here.
        if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.toString().length > 0
            && !CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(playoutNewSelected, ignoreCase = true)
        ) {
            if (isBleConnected() || playerController?.player != null && playerController?.playWhenReady() == true) {
                val title: String
                val msg: String
                // The header and message depend on the old stored playout: carvaan-to-app or
                // app-to-carvaan.
                if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(PlayType.carvaan, ignoreCase = false)) {
                    msg = getString(R.string.dialog_change_playout_c_to_a_message)
                    title = getString(R.string.dialog_change_playout_c_to_a_header)
                } else {
                    msg = getString(R.string.dialog_change_playout_a_to_c_message)
                    title = getString(R.string.dialog_change_playout_a_to_c_header)
                }
                showAlert(title,
                    msg,
                    getString(R.string.yes),
                    getString(R.string.no),
                    object : AlertDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
                            if (isBleConnected()) {
                                disconnectBle()
                            }
                            getChoosePlayoutDialog()?.dismiss()
                            // Only app playout is stopped here; BLE was already disconnected
                            // above.
                            if (playerController?.player != null && playerController != null && playerController!!.playWhenReady() && playType.equals(
                                    PlayType.app,
                                    ignoreCase = true
                                )
                            ) {
                                stopPlayoutAndClosePlayer()
                            }
                            homeFragment.syncDatabase()
                            if (type == PlayType.playWin) {
                                doOpenUpomingEvents()
                            } else if (this@HomeActivity.isNotification) {
                                // Runs 400 ms later and re-reads the stored play type, which is
                                // written a few lines below. The next page opens only if the type
                                // is then app.
                                mHandler.postDelayed({
                                    if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(
                                            PlayType.app,
                                            ignoreCase = false
                                        )
                                    ) {
                                        LogFileHelper(this@HomeActivity).writeLog("Calling doOpenNextPage ")
                                        doOpenNextPage(false)
                                    }
                                }, 400)
                            }
                            // The stored play type changes only after the user confirms.
                            playType = playoutNewSelected
                            CarvaanRemote.getInstance()!!.prefs.selectedPlayType = playType
                            setPlayoutSelected(playType)
                            CarvaanRemote.getInstance()?.let {
                                it.analyticsManager.logOfflineEvent(
                                    it.tracker.logClickEvent(AnalyticUtils.playType, BrowsingEvent.EventData())
                                )
                            }
                        }
                    },
                    object : AlertDialogFragment.AlertNegativeActionListener {
                        override fun onNegetiveAction() {
                            getChoosePlayoutDialog()?.dismiss()
                            homeFragment.resetSearchTab()
                        }
                    },
                    false)
                // Return so nothing below runs while the dialog is open. The listeners above
                // either finish the switch or cancel it.
                return
            }
        }
        // A player that exists but isn't playing is torn down without asking.
        if (playerController?.player != null && playerController != null && !playerController!!.playWhenReady()) {
            if (isBleConnected()) {
                disconnectBle()
            }
            resetPlayer(true)
            stopPlayoutAndClosePlayer()
        }
        getChoosePlayoutDialog()?.dismiss()
        // A notification forces app playout. It is set after the carvaan-only mapping, so it
        // overrides it.
        if (isNotification) {
            playoutNewSelected = PlayType.app
        }
        playType = playoutNewSelected
        // This must run before the stored play type is overwritten below, otherwise a change could
        // never be detected. Config is refetched only with a network, but setPlayoutSelected runs
        // either way.
        if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType!!.length > 0
            && !CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(playType, ignoreCase = true)
        ) {
            val carvaanType = Constants.getCarvaanType(
                CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()
            )
            val time = getSelectedModelLastDBUpdateTime(carvaanType)
            if (NetworkUtils.isNetworkConnected(this)) {
                runOnUiThread { showProgress() }
                doGetConfig(carvaanType.carvaan_model, time)
            }
            setPlayoutSelected(playType)
        }
        // Persisted only after the change check above has used the old value.
        CarvaanRemote.getInstance()!!.prefs.selectedPlayType = playType
        // Skips re-adding the home fragment when it is already showing.
        if (!homeFragment.isVisible) {
            performFragmentTranscation(
                R.id.container_layout,
                homeFragment,
                "HOME_FRAGMENT", BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
            )
        }
        if (type == PlayType.playWin) {
            mHandler.postDelayed({ openUpcomingPage(gameType) }, 100)
        } else if (isNotification) {
            // Re-checks the stored type when the runnable fires, 400 ms later.
            mHandler.postDelayed({
                if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(
                        PlayType.app,
                        ignoreCase = false
                    )
                ) {
                    LogFileHelper(this@HomeActivity).writeLog("Calling doOpenNextPage ")
                    doOpenNextPage(false)
                }
            }, 400)
        }
        CarvaanRemote.getInstance()?.let {
            val data = BrowsingEvent.EventData()
            // Logs the mapped playout, e.g. carvaan for a playWin selection.
            data.playout = playoutNewSelected
            it.analyticsManager.logOfflineEvent(it.tracker.logClickEvent(AnalyticUtils.playType, data))
        }
    }

    /**
     * Matching ignores case through default-locale lowercasing; any other gameType does nothing.
     */
    fun openUpcomingPage(gameType: String) {
        if (gameType.lowercase(Locale.getDefault())
                .equals("HOUSIE".lowercase(Locale.getDefault()))
        ) {
            doOpenUpomingEvents()
        } else if (gameType.lowercase(Locale.getDefault())
                .equals("housie_my_account".lowercase(Locale.getDefault()))
        ) {
            closeMiniPlayer()
            doOpenClaimProfile()
        }
    }

    fun onSwitchToSelectedProduct(selectedModel: String) {
        // An empty model name only resets the tutorial flag. A name equal to the stored one,
        // ignoring case, changes nothing.
        if (selectedModel.length > 0) {
            if (!CarvaanRemote.getInstance()!!.prefs.selectedModel.equals(selectedModel, ignoreCase = true)) {
                // The new model is stored before BLE is dropped, app playout is stopped and the
                // profile is reloaded, so getNewProfile sees the new model.
                CarvaanRemote.getInstance()!!.prefs.selectedModel = selectedModel
                if (isBleConnected())
                    disconnectBle()
                if (playType.equals(PlayType.app, ignoreCase = true))
                    stopPlayoutAndClosePlayer()

                getNewProfile()
            }
        } else {
            CarvaanRemote.getInstance()!!.prefs.tutorialShownForAppShown = false
        }
    }

    override fun onPlanSelected(planSelected: SubscriptionPlan, model: String) {
        val fragArguments = Bundle()
        fragArguments.putString(
            Constants.PRODUCT_IDENTIFIER,
            planSelected.product_name
        )
        fragArguments.putString(Constants.PLAN, planSelected.plan)
        fragArguments.putString(Constants.CURRENCY, planSelected.currency)
        fragArguments.putDouble(Constants.AMOUNT, planSelected.amount)
        fragArguments.putInt(Constants.PRODUCT_ID, planSelected.productId)
        // The serial is looked up for the stored selectedModel, while MODEL below carries the
        // `model` argument.
        fragArguments.putString(
            PaymentOptions.SERIAL,
            getAvailableSerialNo(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
        )
        fragArguments.putString(PaymentOptions.MODEL, model)
        performFragmentTranscation(
            R.id.container_layout,
            PaymentOptions.newInstance(fragArguments, this),
            PaymentOptions.TAG, BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
        )
    }

    /**
     * Hands the payment HTML and both result URLs to CcavenueFrag, which opens on the back stack.
     */
    override fun onPaymentOptionSelected(
        html: String,
        failureUrl: String,
        successUrl: String,
        model: String
    ) {
        val fragArguments = Bundle()
        fragArguments.putString(CcavenueFrag.HTML, html)
        fragArguments.putString(CcavenueFrag.FAIL_URL, failureUrl)
        fragArguments.putString(CcavenueFrag.SUCCESS_URL, successUrl)
        fragArguments.putString(CcavenueFrag.MODEL_NAME, model)
        performFragmentTranscation(
            R.id.container_layout,
            CcavenueFrag.newInstance(fragArguments),
            CcavenueFrag.TAG, BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
        )
    }


    override fun onProductSelected(item: CarvaanType) {

        // A confirmation is needed only when the model actually changes while the player is
        // playing or BLE is connected; otherwise the switch happens at once.
        if (!(CarvaanRemote.getInstance()!!.prefs.selectedModel.equals(item.carvaan_model, ignoreCase = true))
            &&
            ((getPlayerController()?.player != null
                    && getPlayerController()?.playWhenReady() == true)
                    || isBleConnected)
        ) {
            showAlert(getString(R.string.dialog_change_product),
                    getString(R.string.dialog_change_product_message),
                    getString(R.string.yes),
                    getString(R.string.no), object : AlertDialogFragment.AlertPositiveActionListener {
                override fun onPositiveAction() {
                    // BLE is disconnected before the model changes.
                    if (isBleConnected) {
                        disconnectBle()
                    }
                    CarvaanRemote.getInstance()!!.prefs.selectedModel = item.carvaan_model
                    homeFragment.syncDatabase()
                    // App playout is stopped only when playing through the app; Carvaan playback
                    // is left alone.
                    if (playType.equals(Factory.PlayType.app, ignoreCase = true)) {
                        stopPlayoutAndClosePlayer()
                    }

                    // A Carvaan-only model forces the play type to Carvaan.
                    if (Factory.isCarvaanOnlyModel()) {
                        playType = Factory.PlayType.carvaan
                    }
                }
            }, object : AlertDialogFragment.AlertNegativeActionListener {
                override fun onNegetiveAction() {
                    // Declining leaves the selected model unchanged.
                    backToHomePage()
                }
            }, false)

        } else {
            getChooseCarvaanDialog()?.dismiss()
            // This reads the subscription of the model still stored, before selectedModel is
            // overwritten below.
            Factory.user?.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())?.let {
                Factory.subscribed = it.subscribed
                Factory.planType = it.plan
            }

            CarvaanRemote.getInstance()!!.prefs.selectedModel = item.carvaan_model
            homeFragment!!.syncDatabase()
            if (Factory.isCarvaanOnlyModel()) {
                playType = Factory.PlayType.carvaan
            }
        }
        // This runs in both branches right away. In the alert branch it starts before the user
        // answers, so it may read the old model.
        CoroutineScope(Dispatchers.IO).launch {

            val eventData = BrowsingEvent.EventData()
            Factory.user?.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())?.let {
                Factory.subscribed = it.subscribed
                Factory.planType = it.plan
            }
            CarvaanRemote.getInstance()?.let {
                it.analyticsManager.logOfflineEvent(it.tracker.logClickEvent("PRODUCT_ITEM_CLICK", eventData))
            }

            if (NetworkUtils.isNetworkConnected(context)) {
                // Device info is sent only when a network is available.
                cmdUpdateDeviceInfo.execute()
            }
        }
        CarvaanRemote.getInstance()?.let {
            it.analyticsManager.logOfflineEvent(
                it.tracker.logClickEvent(
                    AnalyticUtils.carvaan, BrowsingEvent.EventData()
                )
            )
        }

    }

    fun showBannerDialogFragmet(bannerData: BannerData) {
        // The dialog is skipped only when one already exists and the pref says the big banner was
        // shown. Otherwise a new dialog replaces the reference.
        if ((bigBannerDialogFragment != null) && CarvaanRemote.getInstance()!!.prefs.isBigBannerShown) {
            return
        }

        bigBannerDialogFragment = BannerDialogFragment.create(this, bannerData, object : BannerDialogFragment.AlertPositiveActionListener {
            override fun onPositiveAction(bannerData: BannerData) {
                navigateToBannerClick(bannerData)
                val eventData = BrowsingEvent.EventData()
                eventData.channel_code = "${bannerData.id}"
                CarvaanRemote.getInstance()?.let {
                    it.analyticsManager.logOfflineEvent(
                        it.tracker.logClickEvent("HOME_PAGE_BIG_BANNER_CLICK", eventData)
                    )
                }

                // Clearing the reference lets a later call show a banner again.
                bigBannerDialogFragment = null
            }

        })

        // Back press and outside touches do not dismiss this dialog.
        bigBannerDialogFragment!!.setCancelable(false)
        val fm = supportFragmentManager
        bigBannerDialogFragment!!.show(fm!!, "setting_dialog")

    }

    fun updateBigBannerCount(id: String) {
        APIClient.updateBigBannerCount(object : APIClient.RetrofitCallbackListener {
            override fun onSuccessResponseListener(res: Response<Any>) {
                (context as BaseActivity).hideProgress()
                if (res.isSuccessful) {
                    val obj = res.body() as ResponseBody?
                    if (obj != null) {
                        obj.response.status
                    }
                } else {
                    val errObj = res.errorBody()
                    if(errObj != null) {
                        val gson = Gson()
                        // An OkHttp error body can be read only once, so its string is parsed
                        // directly.
                        val errorResponse = gson.fromJson(errObj.string(), ErrorResponse::class.java)
                        (context as HomeActivity).showAToast(errorResponse.meta.message)
                    }
                }
            }

            override fun onFailureResponseListener() {
                // The failure path checks context for null before hiding progress.
                val activity = context
                if(activity != null)
                (activity as HomeActivity).hideProgress()
            }

        }, id)
    }


    fun doPrepareApplication(item: CarvaanType) {
        carvaan = item
        artistList = ArrayList<String>()
        genreList = ArrayList<String>()
        backToHomePage()
        val oldDB = DataManager.dbName
        // Database names are the lowercased model, so a model "ABC" maps to "abc". The old
        // database is closed only when the name changes.
        val newDB = item.carvaan_model.lowercase(Locale.getDefault())
        if (oldDB != newDB) {
            DataManager.closeDb(context)
            DataManager.dbName = item.carvaan_model.lowercase(Locale.getDefault())
        }
        val lastDBUpdateTime = getSelectedModelLastDBUpdateTime(item)
        // An empty update time means no data exists for this model yet. The tutorial is flagged,
        // and selectedModel is not written here.
        if (lastDBUpdateTime.isEmpty()) {
            isTutorialShown = true
        } else {
            CarvaanRemote.getInstance()!!.prefs.selectedModel = item.carvaan_model.lowercase(Locale.getDefault())
            DataManager.dbName = item.carvaan_model.lowercase(Locale.getDefault())
        }
        if (NetworkUtils.isNetworkConnected(this)) {
            // Posting to the UI thread lets showProgress work whatever thread this runs on.
            runOnUiThread { showProgress() }
            // The update time is passed as is, empty on first setup.
            doGetConfig(item.carvaan_model, lastDBUpdateTime)
        } else {
            // Offline with no local data there is nothing to show, so an error appears. With data,
            // home loads from the local database.
            if (lastDBUpdateTime.isEmpty()) {
                showErrorMessage(getString(R.string.dialog_title_no_internet),
                    getString(R.string.dialog_message_no_internet))
            } else {
                doLoadHomeScreen(true)
            }
        }

        // The default model is set only when online and logged in.
        if (NetworkUtils.isNetworkConnected(this) && doCheckLogin() ) {
            doMakeDefaultModelForUser()

        }
    }

    fun doMakeDefaultModelForUser() {
        // The scope is not tied to the activity, so this keeps running after the activity is
        // destroyed.
        CoroutineScope(Dispatchers.IO).launch {
            defaultModelForUser()
        }
    }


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
                showSingleButtonAlert(
                    getString(R.string.location_title),
                    getString(R.string.location_message),
                    getString(R.string.ok),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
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

        else if (requestCode == Constants.REQUEST_CODE_BLUETOOTH) {
            if (grantResults.isEmpty()) {
                Logger.d("Permission has been denied by user")
            } else if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                Logger.d("Permission has been denied by user")
                // A permanently denied permission is refused with no prompt, and only the app's
                // settings can grant it.
                if (permissions.none { ActivityCompat.shouldShowRequestPermissionRationale(this, it) })
                    showSettingDialog(getString(R.string.permission_text_bluetooth))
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
                // A permanently denied permission is refused with no prompt, and only the app's
                // settings can grant it.
                if (permissions.none { ActivityCompat.shouldShowRequestPermissionRationale(this, it) })
                    showSettingDialog(getString(R.string.permission_text_location))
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
                                    showSingleButtonAlert(
                                        getString(R.string.error),
                                        getString(R.string.dialog_notification_error_massage),
                                        getString(R.string.ok),
                                        object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                            override fun onPositiveAction() {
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
                val song = DataManager.getSongFromDB(this, currentSongCode, "")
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


    /**
     * Runs a voice or typed command through CommandVoiceSearch and acts on the parsed result. An
     * empty command, or no network connection, returns without any feedback to the user.
     */
    fun getTextAndTakeAction(command: String) {
        if (command.isNotEmpty()) {
            if (NetworkUtils.isNetworkConnected(context)) {
                val commandVoiceSearch =
                    CommandVoiceSearch.getInstance(context)
                // The listener is assigned before execute() at the end of this block, so callbacks
                // for this query reach this object. `!!` throws if getInstance returns null.
                commandVoiceSearch!!.commandListener =
                    object : CommandListener {
                        override fun onStart() {
                            runOnUiThread { showProgress() }
                        }

                        override fun onFinish(status: Boolean, returnObject: Any) {
                            // The cast requires context to hold this activity; any other Context
                            // assigned to it makes this line throw ClassCastException.
                            runOnUiThread { (context as HomeActivity).hideProgress() }
                            // Only a successful call that returns an AllJson is acted on. Any
                            // other return object is dropped silently, in either branch.
                            if (status) {
                                if (returnObject is AllJson) {
                                    val allJson = returnObject
                                    // A response status of 1 dispatches on the command. Any other
                                    // status only shows the server's message, at the else below.
                                    if (allJson.response.status == 1) {
                                        if (allJson.response.data.geetmala.isEmpty() &&
                                            allJson.response.data.songs.isEmpty() &&
                                            allJson.response.data.artistes.isEmpty() &&
                                            allJson.response.data.moods.isEmpty() &&
                                            allJson.response.data.bollywood.isEmpty() &&
                                            allJson.response.data.userPlaylist.isEmpty() &&
                                            allJson.response.data.quavidor.isEmpty() &&
                                            allJson.response.data.recom.isEmpty()) {
                                        }
                                        // Each command gets its own if, not an else-if chain, so
                                        // every comparison runs for every response. A response
                                        // matches at most one only because the command strings
                                        // differ. The lowercase() step does not change the result,
                                        // because equals is called with ignoreCase = true.
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.PLAY.toString().lowercase(
                                                    Locale.getDefault()
                                                ), ignoreCase = true
                                            )
                                        ) {
                                            // This local mode shadows the companion-level mode, so
                                            // the when below switches on the response's mode and
                                            // never touches the shared field.
                                            val mode = allJson.response.mode
                                            when (mode) {
                                                // Only the first song in the results is used. If it
                                                // is not in the local DB, nothing is posted and no
                                                // toast is shown. An empty result list falls through
                                                // to resuming the current song instead.
                                                Constants.SONGS -> {
                                                    if (allJson.response.data.songs.size > 0) {
                                                        val songOfQuery: Song =
                                                            allJson.response.data.songs[0]
                                                        // A null result means the song is unknown locally.
                                                        // The voice command is then ignored without
                                                        // feedback.
                                                        val song_DB = DataManager.getSongFromDB(
                                                            this@HomeActivity.context, songOfQuery.songCode,
                                                            "search"
                                                        )

                                                        if (song_DB != null) {
                                                            val songClickedOnSearch =
                                                                Message("Song Clicked")
                                                            songClickedOnSearch.parentType =
                                                                "search"
                                                            songClickedOnSearch.parentId =
                                                                "0"
                                                            songClickedOnSearch.origin =
                                                                "search"
                                                            songClickedOnSearch.songId =
                                                                songOfQuery.songCode
                                                            songClickedOnSearch.song =
                                                                songOfQuery

                                                            songClickedOnSearch.action =
                                                                BTPlayer.ACTION.PLAY_FROM_SEARCH
                                                            // Set before the post, so any subscriber that reads
                                                            // the header while the message is delivered sees the
                                                            // new title.
                                                            mPlayerHeader =
                                                                this@HomeActivity.getString(R.string.music_player)
                                                            EventBus.getDefault()
                                                                .post(songClickedOnSearch)
                                                        }
                                                    } else if (currentSongCode != -1 && !mControlsFragment.isPlaying()) {
                                                        // With a single song loaded and the state not
                                                        // PLAYING, the repeat broadcast is sent in place of
                                                        // a toggle. The state is compared by its string
                                                        // form, ignoring case.
                                                        if (singleSongAvailable != -1 && !currentState.toString().equals(
                                                                BTPlayer.STATE.PLAYING.toString(),
                                                                ignoreCase = true
                                                            )
                                                        ) {
                                                            // Requires CarvaanRemote.instance to be set; `!!`
                                                            // throws otherwise. The analytics calls below check
                                                            // it for null first.
                                                            CarvaanRemote.instance!!.localBroadcastManager
                                                                .sendBroadcast(BaseFragment.repeatIntent)
                                                        } else {
                                                            togglePlayPause()
                                                        }
                                                    } else {
                                                        // Reached when nothing is loaded (currentSongCode is
                                                        // -1) or a song is already playing.
                                                        showAToast(getString(R.string.resume_song))
                                                    }
                                                }
                                                "ARTISTES" -> {
                                                    if (allJson.response.data.artistes.size > 0) {
                                                        val category: Category =
                                                            allJson.response.data.artistes[0]
                                                        val categoryOfQuery: Category? =
                                                           DataManager.seachCategoryById(
                                                                this@HomeActivity.context, category.code.toInt()
                                                            )
                                                        // A category missing from the local DB ends the
                                                        // branch: no radio starts, no analytics are logged,
                                                        // and closeIntent is left unchanged.
                                                        if (categoryOfQuery != null) {
                                                            val bundle = Bundle()

                                                            bundle.putString(
                                                                "category",
                                                                "OPEN"
                                                            )
                                                            bundle.putString(
                                                                "id",
                                                                categoryOfQuery.code
                                                            )
                                                            // putExtras merges into the shared static
                                                            // closeIntent. The "category" and "id" keys replace
                                                            // whatever an earlier command left there, and any
                                                            // other keys stay.
                                                            BaseFragment.closeIntent.putExtras(bundle)
                                                            val playArtistRadio =
                                                                Message("start radio")
                                                            playArtistRadio.action =
                                                                BTPlayer.ACTION.PLAY_RADIO
                                                            playArtistRadio.parentId =
                                                                categoryOfQuery.code
                                                            playArtistRadio.parentType =
                                                                categoryOfQuery.typeOfCategory
                                                            playArtistRadio.category =
                                                                categoryOfQuery
                                                            // Marks the message as started by voice, as every
                                                            // message posted from this handler is.
                                                            playArtistRadio.isVoice = true
                                                            mPlayerHeader =
                                                                Factory.getTitleWithStation(
                                                                    (this@HomeActivity.context),
                                                                    categoryOfQuery.name
                                                                )
                                                            EventBus.getDefault()
                                                                .post(playArtistRadio)
                                                            val eventData =
                                                                BrowsingEvent.EventData()
                                                            eventData.channel_code =
                                                                categoryOfQuery.code
                                                            // Analytics are skipped when CarvaanRemote.instance
                                                            // is null. Playback has already been posted by this
                                                            // point either way.
                                                            if (CarvaanRemote.instance != null) {
                                                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                                                                    CarvaanRemote.instance!!.tracker.logClickEvent(
                                                                        "PLAY_CHANNEL",
                                                                        eventData
                                                                    )
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                                "GEETMALA" -> {
                                                    if (allJson.response.data.geetmala.size > 0) {
                                                        val category: Category =
                                                            allJson.response.data.geetmala[0]
                                                        val categoryOfQuery: Category? =
                                                            DataManager.seachCategoryById(
                                                                this@HomeActivity.context, category.code.toInt()
                                                            )
                                                        if (categoryOfQuery != null) {
                                                            val playGeetmalaRadio =
                                                                Message("start radio")
                                                            playGeetmalaRadio.action =
                                                                BTPlayer.ACTION.PLAY_RADIO
                                                            playGeetmalaRadio.parentId =
                                                                categoryOfQuery.code
                                                            playGeetmalaRadio.parentType =
                                                                categoryOfQuery.typeOfCategory
                                                            playGeetmalaRadio.category =
                                                                categoryOfQuery
                                                            playGeetmalaRadio.isVoice = true
                                                            mPlayerHeader =
                                                                Factory.getTitleWithStation(
                                                                    (this@HomeActivity.context),
                                                                    categoryOfQuery.name
                                                                )
                                                            EventBus.getDefault()
                                                                .post(playGeetmalaRadio)
                                                            val eventData =
                                                                BrowsingEvent.EventData()
                                                            eventData.channel_code =
                                                                categoryOfQuery.code
                                                            if (CarvaanRemote.instance != null) {
                                                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                                                                    CarvaanRemote.instance!!.tracker.logClickEvent(
                                                                        "PLAY_CHANNEL",
                                                                        eventData
                                                                    )
                                                                )
                                                            }
                                                            // Same closeIntent extras as the ARTISTES branch,
                                                            // but written here after the post and the analytics
                                                            // call, not before them.
                                                            val bundle = Bundle()

                                                            bundle.putString(
                                                                "category",
                                                                "OPEN"
                                                            )
                                                            bundle.putString(
                                                                "id",
                                                                categoryOfQuery.code
                                                            )
                                                            BaseFragment.closeIntent.putExtras(bundle)
                                                        }
                                                    }
                                                }
                                                "PLAYLIST_GO" -> {
                                                    // Reads go_playlist, which is not among the lists
                                                    // checked for emptiness above.
                                                    if (allJson.response.data.go_playlist.size > 0) {
                                                        val category: Category =
                                                            allJson.response.data.go_playlist[0]
                                                        val categoryOfQuery: Category? =
                                                           DataManager.seachCategoryById(
                                                                this@HomeActivity.context,category.code.toInt()
                                                            )
                                                        if (categoryOfQuery != null) {
                                                            val playgoPlaylist = Message("start radio")
                                                            playgoPlaylist.action =
                                                                BTPlayer.ACTION.PLAY_RADIO
                                                            playgoPlaylist.parentId =
                                                                categoryOfQuery.code
                                                            playgoPlaylist.parentType =
                                                                categoryOfQuery.typeOfCategory
                                                            playgoPlaylist.category =
                                                                categoryOfQuery
                                                            playgoPlaylist.isVoice = true
                                                            mPlayerHeader =
                                                                Factory.getTitleWithStation(
                                                                    (context),
                                                                    categoryOfQuery.name
                                                                )
                                                            EventBus.getDefault()
                                                                .post(playgoPlaylist)
                                                            val eventData =
                                                                BrowsingEvent.EventData()
                                                            eventData.channel_code =
                                                                categoryOfQuery.code
                                                            if (CarvaanRemote.instance != null) {
                                                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                                                                    CarvaanRemote.instance!!.tracker.logClickEvent(
                                                                        "PLAY_CHANNEL",
                                                                        eventData
                                                                    )
                                                                )
                                                            }
                                                            val bundle = Bundle()

                                                            bundle.putString(
                                                                "category",
                                                                "OPEN"
                                                            )
                                                            bundle.putString(
                                                                "id",
                                                                categoryOfQuery.code
                                                            )
                                                            BaseFragment.closeIntent.putExtras(bundle)
                                                        }
                                                    }
                                                }
                                                "MOODS" -> {
                                                    if (allJson.response.data.moods.size > 0) {
                                                        val category: Category =
                                                            allJson.response.data.moods[0]
                                                        val categoryOfQuery: Category? =
                                                            DataManager.seachCategoryById(
                                                                this@HomeActivity.context,category.code.toInt()
                                                            )
                                                        if (categoryOfQuery != null) {
                                                            val playMoodRadio = Message("start radio")
                                                            playMoodRadio.action = BTPlayer.ACTION.PLAY_RADIO
                                                            playMoodRadio.parentId = categoryOfQuery.code
                                                            playMoodRadio.parentType =
                                                                categoryOfQuery.typeOfCategory
                                                            playMoodRadio.category = categoryOfQuery
                                                            playMoodRadio.isVoice = true
                                                            mPlayerHeader = Factory.getTitleWithStation(
                                                                    context,
                                                                    categoryOfQuery.name
                                                                )
                                                            EventBus.getDefault()
                                                                .post(playMoodRadio)
                                                            val eventData = BrowsingEvent.EventData()
                                                            eventData.channel_code =
                                                                categoryOfQuery.code
                                                            if (CarvaanRemote.instance != null) {
                                                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                                                                    CarvaanRemote.instance!!.tracker.logClickEvent(
                                                                        "PLAY_CHANNEL",
                                                                        eventData
                                                                    )
                                                                )
                                                            }
                                                            val bundle = Bundle()

                                                            bundle.putString(
                                                                "category",
                                                                "OPEN"
                                                            )
                                                            bundle.putString(
                                                                "id",
                                                                categoryOfQuery.code
                                                            )
                                                            BaseFragment.closeIntent.putExtras(bundle)
                                                        }
                                                    }
                                                }
                                                "USER" -> {
                                                    // Reads data.user, a separate list from
                                                    // data.userPlaylist.
                                                    if (allJson.response.data.user.size > 0) {
                                                        val playlist: Playlist =
                                                            allJson.response.data.user[0]
                                                        val playlistOfQuery: Playlist? =
                                                            DataManager.searchPlaylistById(this@HomeActivity.context,
                                                                playlist.id
                                                            )
                                                        if (playlistOfQuery != null) {
                                                            val playlistMapping: ArrayList<Int> =
                                                                DataManager.getPlaylistMapping(
                                                                    this@HomeActivity.context,playlistOfQuery.id
                                                                )

                                                            // A playlist with no mapped songs posts nothing, so
                                                            // the command does nothing.
                                                            if (playlistMapping.size > 0) {
                                                                val playlistUserSongs: java.util.ArrayList<Song> =
                                                                    DataManager.getSongsByIds(this@HomeActivity.context,
                                                                        playlistMapping,
                                                                        playlistOfQuery.type
                                                                    )
                                                                val playlstuserClickMessage =
                                                                    Message(
                                                                        "start playlist"
                                                                    )
                                                                playlstuserClickMessage.action =
                                                                    BTPlayer.ACTION.PLAY_PLAYLIST
                                                                playlstuserClickMessage.parentId =
                                                                    playlistOfQuery.id.toString()
                                                                // The REPEAT and SHUFFLE branches below act only
                                                                // when parent equals this same "playlistuser"
                                                                // string, ignoring case.
                                                                playlstuserClickMessage.type =
                                                                    "playlistuser"
                                                                // This writes to the Playlist object returned by the
                                                                // DB lookup, replacing its songIdList with the
                                                                // mapping just read.
                                                                playlistOfQuery.songIdList =
                                                                    playlistMapping
                                                                playlstuserClickMessage.playlist =
                                                                    playlistOfQuery
                                                                playlstuserClickMessage.songs =
                                                                    playlistUserSongs
                                                                // A user playlist started by voice always begins
                                                                // with repeat and shuffle off. The QUAVIDOR branch
                                                                // leaves both flags as they were.
                                                                isRepeatMode = false
                                                                isShuffleOn = false
                                                                playlstuserClickMessage.isVoice =
                                                                    true
                                                                mPlayerHeader =
                                                                    playlistOfQuery.name
                                                                EventBus.getDefault()
                                                                    .post(
                                                                        playlstuserClickMessage
                                                                    )
                                                            }
                                                        }
                                                    }
                                                }
                                                "QUAVIDOR" -> {
                                                    if (allJson.response.data.quavidor.size > 0) {
                                                        val playlist: Playlist =
                                                            allJson.response.data.quavidor[0]
                                                        val playlistOfQuery: Playlist? =
                                                            DataManager.searchPlaylistById(this@HomeActivity.context,
                                                                playlist.id
                                                            )
                                                        if (playlistOfQuery != null) {
                                                            val playlistMapping: ArrayList<Int> =
                                                                DataManager.getPlaylistMapping(
                                                                    this@HomeActivity.context,playlistOfQuery.id
                                                                )

                                                            if (playlistMapping.size > 0) {
                                                                val quavidorSongs: java.util.ArrayList<Song> =
                                                                    DataManager.getSongsByIds(
                                                                        this@HomeActivity.context,playlistMapping,
                                                                        playlistOfQuery.type
                                                                    )
                                                                val playQuavidor =
                                                                    Message("start playlist")
                                                                playQuavidor.action =
                                                                    BTPlayer.ACTION.PLAY_PLAYLIST
                                                                playQuavidor.type =
                                                                    "playlistsaregama"
                                                                playQuavidor.parentId =
                                                                    playlistOfQuery.id.toString()
                                                                playlistOfQuery.songIdList =
                                                                    playlistMapping
                                                                playQuavidor.playlist =
                                                                    playlistOfQuery
                                                                playQuavidor.songs = quavidorSongs
                                                                playQuavidor.isVoice = true
                                                                mPlayerHeader =
                                                                    playlistOfQuery.name
                                                                EventBus.getDefault()
                                                                    .post(playQuavidor)
                                                            }
                                                        }
                                                    }
                                                }
                                                "favourite" -> {
                                                    // Favourites are handled only when the selected play
                                                    // type is carvaan; for any other play type this mode
                                                    // does nothing. This comparison is case-sensitive,
                                                    // unlike the playType checks further down.
                                                    if (CarvaanRemote.instance!!.prefs.selectedPlayType.equals(
                                                            Factory.PlayType.carvaan
                                                        )
                                                    ) {
                                                        // When BLE is connected, the favourites message is
                                                        // posted directly. Otherwise the same request is
                                                        // stored in closeIntent and
                                                        // doInitSystemAndSendCommand is called.
                                                        if (isBleConnected) {
                                                            val openFavorite =
                                                                Message("fav Clicked")
                                                            openFavorite.action =
                                                                BTPlayer.ACTION.OPEN_FAV
                                                            openFavorite.isVoice = true
                                                            val bundleWithPlayOutOpen =
                                                                Bundle()
                                                            bundleWithPlayOutOpen.putBoolean(
                                                                "start_playout",
                                                                true
                                                            )
                                                            openFavorite.b =
                                                                bundleWithPlayOutOpen
                                                            EventBus.getDefault()
                                                                .post(openFavorite)
                                                        } else {
                                                            val bundleHome =
                                                                Bundle()
                                                            bundleHome.putString(
                                                                "category",
                                                                BTPlayer.ACTION.OPEN_FAV.toString()
                                                            )
                                                            bundleHome.putString(
                                                                "id",
                                                                "-501"
                                                            )
                                                            bundleHome.putBoolean(
                                                                "start_playout",
                                                                true
                                                            )
                                                            // The "start_playout" flag is set on both paths, so
                                                            // the request carries it whichever way it goes out.
                                                            BaseFragment.closeIntent.putExtras(
                                                                bundleHome
                                                            )
                                                            doInitSystemAndSendCommand()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.SEARCH_PLAY
                                                    .toString().lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            // Pop the back stack down to its first entry
                                            this@HomeActivity.runOnUiThread(Runnable {
                                                val count =this@HomeActivity.supportFragmentManager
                                                    .getBackStackEntryCount()
                                                // Pops count - 1 times, so the bottom entry stays.
                                                // With 4 entries there are 3 pops and 1 entry is
                                                // left; with 0 or 1 entries nothing is popped. The
                                                // count is read once, before any pop, because
                                                // popBackStack is asynchronous and the live count
                                                // does not drop inside the loop.
                                                for (i in 1 until count) {
                                                    supportFragmentManager.popBackStack()
                                                }
                                            })
                                            val bundle = Bundle()
                                            // These casts need non-null values. A null text or
                                            // criteria makes the cast throw before the fragment is
                                            // created.
                                            bundle.putSerializable(
                                                "SEARCH_STRING",
                                                allJson.response.text as Serializable
                                            )
                                            bundle.putSerializable(
                                                "CRITERIA_STRING",
                                                allJson.response.criteria as Serializable
                                            )
                                            // This extra is the only difference between the bundle
                                            // built here and the one in the SEARCH branch below.
                                            bundle.putSerializable(
                                                "SEARCH_PLAY_STRING",
                                                allJson.response.command as Serializable
                                            )
                                            performFragmentTranscation(
                                                R.id.container_layout,
                                                SearchFragment.newInstance(bundle),
                                                SearchFragment.TAG,
                                                BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                                            )
                                            // Only an EXPANDED panel is collapsed; every other
                                            // panel state is left as it is.
                                            if (slidingUpPanelLayout.panelState ==
                                                SlidingUpPanelLayout.PanelState.EXPANDED
                                            ) {
                                                collapsePanel()
                                            }
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.SEARCH
                                                    .toString().lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            // Pop the back stack down to its first entry
                                            this@HomeActivity.runOnUiThread(Runnable {
                                                val count =
                                                    this@HomeActivity.supportFragmentManager
                                                        .getBackStackEntryCount()
                                                for (i in 1 until count) {
                                                    this@HomeActivity.supportFragmentManager.popBackStack()
                                                }
                                            })
                                            val bundle = Bundle()
                                            bundle.putSerializable(
                                                "SEARCH_STRING",
                                                allJson.response.text as Serializable
                                            )
                                            bundle.putSerializable(
                                                "CRITERIA_STRING",
                                                allJson.response.criteria as Serializable
                                            )
                                            performFragmentTranscation(
                                                R.id.container_layout,
                                                SearchFragment.newInstance(bundle),
                                                SearchFragment.TAG,
                                                BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                                            )
                                            if (slidingUpPanelLayout.panelState ==
                                                SlidingUpPanelLayout.PanelState.EXPANDED
                                            ) {
                                                collapsePanel()
                                            }
                                        }

                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.OPEN
                                                    .toString().lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            // Separate local mode again. OPEN handles only
                                            // ARTISTES, MOODS and PLAYLIST_GO; any other mode is
                                            // ignored.
                                            val mode = allJson.response.mode
                                            when (mode) {
                                                "ARTISTES" -> {
                                                    if (allJson.response.data.artistes.size > 0) {
                                                        val category: Category =
                                                            allJson.response.data.artistes[0]
                                                        val categoryOfQuery: Category? =
                                                            DataManager.seachCategoryById(
                                                                this@HomeActivity.context,
                                                                category.code.toInt()
                                                            )

                                                        if (categoryOfQuery != null) {
                                                            val message =
                                                                Message(
                                                                    "Category Clicked"
                                                                )
                                                            // OPEN posts the category with ACTION.OPEN, where
                                                            // the PLAY branch uses ACTION.PLAY_RADIO for the
                                                            // same modes.
                                                            message.action =
                                                                BTPlayer.ACTION.OPEN
                                                            message.parentId =
                                                                categoryOfQuery.code
                                                            message.parentType =
                                                                categoryOfQuery.typeOfCategory
                                                            message.category =
                                                                categoryOfQuery
                                                            message.isVoice = true
                                                            mPlayerHeader =
                                                                Factory.getTitleWithStation(
                                                                    (this@HomeActivity.context), categoryOfQuery.name
                                                                )
                                                            EventBus.getDefault()
                                                                .post(message)
                                                            val eventData =
                                                               BrowsingEvent.EventData()
                                                            eventData.channel_code =
                                                                categoryOfQuery.code
                                                            if (CarvaanRemote.instance != null) {
                                                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                                                                    CarvaanRemote.instance!!.tracker.logClickEvent(
                                                                        "PLAY_CHANNEL",
                                                                        eventData
                                                                    )
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                                "MOODS" -> {
                                                    if (allJson.response.data.moods.size > 0) {
                                                        val category: Category =
                                                            allJson.response.data.moods[0]
                                                        val categoryOfQuery: Category? =
                                                           DataManager.seachCategoryById(
                                                                this@HomeActivity.context,
                                                                category.code.toInt()
                                                            )

                                                        if (categoryOfQuery != null) {
                                                            val message =
                                                                Message(
                                                                    "Category Clicked"
                                                                )
                                                            message.action =
                                                                BTPlayer.ACTION.OPEN
                                                            message.parentId =
                                                                categoryOfQuery.code
                                                            message.parentType =
                                                                categoryOfQuery.typeOfCategory
                                                            message.category =
                                                                categoryOfQuery
                                                            message.isVoice = true
                                                            mPlayerHeader =
                                                                Factory.getTitleWithStation(
                                                                    (this@HomeActivity.context), categoryOfQuery.name
                                                                )
                                                            EventBus.getDefault()
                                                                .post(message)
                                                            val eventData =
                                                               BrowsingEvent.EventData()
                                                            eventData.channel_code =
                                                                categoryOfQuery.code
                                                            CarvaanRemote.instance
                                                        }
                                                    }
                                                }
                                                "PLAYLIST_GO" -> {
                                                    if (allJson.response.data.go_playlist.size > 0) {
                                                        val category: Category =
                                                            allJson.response.data.go_playlist[0]
                                                        val categoryOfQuery: Category? =
                                                            DataManager.seachCategoryById(
                                                                this@HomeActivity.context,
                                                                category.code.toInt()
                                                            )

                                                        if (categoryOfQuery != null) {
                                                            val message =
                                                                Message(
                                                                    "Category Clicked"
                                                                )
                                                            message.action =
                                                                BTPlayer.ACTION.OPEN
                                                            message.parentId =
                                                                categoryOfQuery.code
                                                            message.parentType =
                                                                categoryOfQuery.typeOfCategory
                                                            message.category =
                                                                categoryOfQuery
                                                            message.isVoice = true
                                                            mPlayerHeader =
                                                                Factory.getTitleWithStation(
                                                                    (this@HomeActivity.context), categoryOfQuery.name
                                                                )
                                                            EventBus.getDefault()
                                                                .post(message)
                                                            val eventData =
                                                               BrowsingEvent.EventData()
                                                            eventData.channel_code =
                                                                categoryOfQuery.code
                                                            CarvaanRemote.instance
                                                            val bundle =
                                                                Bundle()

                                                            bundle.putString(
                                                                "category",
                                                                "OPEN"
                                                            )
                                                            bundle.putString(
                                                                "id",
                                                                categoryOfQuery.code
                                                            )
                                                            BaseFragment.closeIntent.putExtras(bundle)
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.PAUSE
                                                    .toString().lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            // Acts only when a song is loaded (currentSongCode is
                                            // not -1) and playing. Otherwise it tells the user
                                            // playback is already paused.
                                            if (currentSongCode != -1 && mControlsFragment.isPlaying()) {
                                                // For the app play type, only the play/pause images
                                                // are updated here. The argument is true when
                                                // playerController exists and its playWhenReady() is
                                                // false. Other play types go through
                                                // togglePlayPause.
                                                if (playType.equals(
                                                        Factory.PlayType.app,
                                                        ignoreCase = true
                                                    )
                                                ) {
                                                    if (mControlsFragment != null) {
                                                        mControlsFragment.updatePlayPauseImages(
                                                            playerController != null && !playerController!!.playWhenReady()
                                                        )
                                                    }
                                                } else {
                                                    togglePlayPause()
                                                }
                                            } else {
                                                showAToast(getString(R.string.already_paused))
                                            }
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.INCREASEVOLUME.toString()
                                                    .lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            volUpVoice()
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.DECREASEVOLUME.toString()
                                                    .lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            volDownVoice()
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.MAXVOLUME.toString()
                                                    .lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            volMax()
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.MINVOLUME.toString()
                                                    .lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            volDownVoice()
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.MUTE.toString().lowercase(
                                                    Locale.getDefault()
                                                ), ignoreCase = true
                                            )
                                        ) {
                                            volMin()
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.REPEAT.toString()
                                                    .lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            // Repeat applies only while a playlist is playing and
                                            // parent is "playlistuser". Anything else shows a
                                            // toast and leaves repeatMode unchanged.
                                            if (isPlaylistPlaying && Companion.parent.equals(
                                                    "playlistuser",
                                                    ignoreCase = true
                                                )
                                            ) {
                                                isRepeatMode = true
                                                CarvaanRemote.instance!!.localBroadcastManager
                                                    .sendBroadcast(BaseFragment.updateRepeatShuffleIntent)
                                            } else {
                                                showAToast(getString(R.string.repeat_playlist))
                                            }
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.SHUFFLE.toString()
                                                    .lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            if (isPlaylistPlaying
                                                && Companion.parent.toString()
                                                    .equals("playlistuser", ignoreCase = true)
                                            ) {
                                                // The queue is shuffled in place, and only when it
                                                // has entries. shuffleOn is set to true either way.
                                                if (playerQueue.isNotEmpty()) {
                                                    playerQueue.shuffle()
                                                }
                                                isShuffleOn = true
                                                CarvaanRemote.instance!!.localBroadcastManager
                                                    .sendBroadcast(BaseFragment.updateRepeatShuffleIntent)
                                            } else {
                                                showAToast(getString(R.string.shuffle_playlist))
                                            }
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.RESUME.toString()
                                                    .lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            // RESUME tests currentSong for null, where PAUSE tests
                                            // currentSongCode against -1.
                                            if (currentSong != null && !mControlsFragment.isPlaying()) {
                                                if (playType.equals(
                                                        Factory.PlayType.app,
                                                        ignoreCase = true
                                                    )
                                                ) {
                                                    if (mControlsFragment != null) {
                                                        mControlsFragment.updatePlayPauseImages(
                                                            playerController != null && !playerController!!.playWhenReady()
                                                        )
                                                    }
                                                } else {
                                                    togglePlayPause()
                                                }
                                            } else {
                                                showAToast(getString(R.string.resume_song))
                                            }
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.STOP.toString().lowercase(
                                                    Locale.getDefault()
                                                ), ignoreCase = true
                                            )
                                        ) {
                                            // STOP acts only when a song is loaded and playing.
                                            // For the app play type it stops the controller,
                                            // skipping the call if the controller is null, before
                                            // refreshing the images.
                                            if (currentSong != null && mControlsFragment.isPlaying()) {
                                                if (playType.equals(
                                                        Factory.PlayType.app,
                                                        ignoreCase = true
                                                    )
                                                ) {
                                                    playerController?.stop()
                                                    if (mControlsFragment != null) {
                                                        mControlsFragment.updatePlayPauseImages(
                                                            playerController != null && !playerController!!.playWhenReady()
                                                        )
                                                    }
                                                } else {
                                                    togglePlayPause()
                                                }
                                            } else {
                                                showAToast(getString(R.string.already_paused))
                                            }
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.NEXT.toString().lowercase(
                                                    Locale.getDefault()
                                                ), ignoreCase = true
                                            )
                                        ) {
                                            next()
                                        }
                                        if (allJson.response.command.equals(
                                                BTPlayer.VoiceCommand.PREVIOUS.toString()
                                                    .lowercase(
                                                        Locale.getDefault()
                                                    ), ignoreCase = true
                                            )
                                        ) {
                                            previous()
                                        }
                                    } else {
                                        // The server's message for any non-1 status is shown as it
                                        // arrives.
                                        showAToast(allJson.response.message)
                                    }
                                }
                            } else {
                                // A failed call that still returns an AllJson shows its message. A
                                // failed call with any other return object shows nothing.
                                if (returnObject is AllJson) {
                                    val allJson = returnObject
                                    showAToast(allJson.response.message)
                                }
                            }
                        }

                        override fun onError(
                            volleyError: VolleyError?,
                            errorResponse: ErrorResponse?,
                            message: String
                        ) {
                            // Only Error subclasses are caught and reported to Crashlytics. An
                            // Exception thrown while hiding the progress view or showing the toast
                            // is not caught here.
                            try {
                                runOnUiThread { hideProgress() }
                                showAToast(message)
                            } catch (error: Error) {
                                Logger.d("error  = $error")
                                FirebaseCrashlytics.getInstance().recordException(error)
                                FirebaseCrashlytics.getInstance().log("error  = $error")
                            }
                        }
                    }
                // The command is passed through Utils.encode before it is set as the query.
                // execute() is called only after the listener above is attached.
                commandVoiceSearch.setQuery(Utils.encode(command))
                commandVoiceSearch.execute()
                CarvaanRemote.instance
            }
        }
    }


    fun processVoiceResult(data: VData): Boolean {
        val command = data.command
        if (command == BTPlayer.VoiceCommand.PLAY.toString().lowercase(Locale.getDefault())
        ) {
            // A code of -1 resumes only when a song code is already set. It is not an early
            // return, so the type dispatch in the else branch below still runs for -1.
            if (data.code == -1 && currentSongCode != -1) {
                // resume from app
                togglePlayPause()
            }
            // -501 stands for favourites. The favourites screen always opens; playback of the
            // first favourite starts only when the list is non-empty, with the whole list passed
            // along as the queue.
            if (data.code == -501) {

                val m = Message("fav Clicked")
                m.action = BTPlayer.ACTION.OPEN_FAV
                EventBus.getDefault().post(m)

                val favs = Favourite.favSongs
                if (!favs.isEmpty()) {
                    val favSongs = DataManager.getSongsByIds(context, favs, "favourite")
                    val msg = Message("Song Clicked")
                    msg.parentType = "favourite"
                    msg.action = BTPlayer.ACTION.PLAY
                    msg.parentId = "-501"
                    msg.song = favSongs[0]
                    msg.songId = favSongs[0].songCode
                    msg.songs = favSongs
                    mPlayerHeader = Factory.getTitleWithStation(context, getString(R.string.title_fav))
                    EventBus.getDefault().post(msg)
                }


            } else {

                when (data.type) {
                    "QUAVIDOR", "USER" -> {
                        val playlist =
                            DataManager.searchPlaylistById(context, data.code)
                        if (playlist != null) {
                            val playListIds =
                                DataManager.getPlaylistMapping(context, playlist.id)
                            val songs = DataManager.getSongsByIds(
                                context,
                                playListIds,
                                playlist.type
                            )
                            val msg = Message("start playlist")
                            msg.action = BTPlayer.ACTION.PLAY_PLAYLIST
                            msg.parentId = playlist.id.toString()
                            msg.playlist = playlist
                            msg.songs = songs
                            mPlayerHeader = playlist.name
                            EventBus.getDefault().post(msg)
                        }
                    }

                    "GEETMALA", "ARTISTES", "MOODS" -> {
                        val category =
                            DataManager.seachCategoryById(context, data.code)
                        if (category != null) {
                            val msg = Message("start radio")
                            msg.action = BTPlayer.ACTION.PLAY_RADIO
                            msg.parentId = category.code
                            msg.parentType = category.typeOfCategory
                            msg.category = category
                            mPlayerHeader =
                                Factory.getTitleWithStation(context, category.name)
                            EventBus.getDefault().post(msg)
                            val eventData = BrowsingEvent.EventData()
                            eventData.channel_code = category.code
                        }
                    }

                    "s", "song" -> {
                        val song =
                            DataManager.getSongFromDB(context, data.code, "search")
                        if (song != null) {
                            val msg = Message("Song Clicked")
                            msg.parentType = "search"
                            msg.parentId = "0"
                            msg.origin = "search"
                            msg.songId = data.code
                            msg.song = song
                            msg.action = BTPlayer.ACTION.PLAY_FROM_SEARCH
                            mPlayerHeader = getString(R.string.music_player)
                            EventBus.getDefault().post(msg)
                        }
                    }

                    "favourite" -> {
                        // no action for favourites here
                    }
                }
            }
            return true
        }
        if (command == BTPlayer.VoiceCommand.PAUSE.toString()
                .lowercase(Locale.getDefault())
        ) {
            togglePlayPause()
            return true
        }
        if (command == BTPlayer.VoiceCommand.RESUME.toString()
                .lowercase(Locale.getDefault())
        ) {
            togglePlayPause()
            return true
        }
        if (command == BTPlayer.VoiceCommand.STOP.toString()
                .lowercase(Locale.getDefault())
        ) {
            togglePlayPause()
            return true
        }
        if (command == BTPlayer.VoiceCommand.NEXT.toString()
                .lowercase(Locale.getDefault())
        ) {
            next()
            return true
        }
        if (command == BTPlayer.VoiceCommand.PREVIOUS.toString()
                .lowercase(Locale.getDefault())
        ) {
            previous()
            return true
        }
        if (command == BTPlayer.VoiceCommand.DECREASE.toString()
                .lowercase(Locale.getDefault())
        ) {
            volDown()
            // Volume commands act but still return false, as does any unmatched command; only
            // play, pause, resume, stop, next and previous report true.
            return false
        }
        if (command == BTPlayer.VoiceCommand.LOW.toString()
                .lowercase(Locale.getDefault())
        ) {
            volDown()
            return false
        }
        if (command == BTPlayer.VoiceCommand.LOWER.toString()
                .lowercase(Locale.getDefault())
        ) {
            volDown()
            return false
        }
        if (command == BTPlayer.VoiceCommand.HIGH.toString()
                .lowercase(Locale.getDefault())
        ) {
            volUp()
            return false
        }
        if (command == BTPlayer.VoiceCommand.INCREASE.toString()
                .lowercase(Locale.getDefault())
        ) {
            volUp()
            return false
        }
        return false
    }

    override fun onResults(possibleTexts: Array<String>) {
        // Only the first recognition candidate is used. An empty array or an empty string does
        // nothing.
        val first = possibleTexts.firstOrNull()
        val text = first?.capitalize()
        if (text != null && !TextUtils.isEmpty(text)) {
            getTextAndTakeAction(text)
        }
    }


    // Only phrases containing "volume" reach the level checks, and the first keyword that matches
    // wins, so "volume up to max" steps up once rather than jumping to the maximum. A volume
    // phrase with none of the keywords falls through and returns false.
    fun didStartFromCommand(speechText: String): Boolean {
        // Volume words are matched anywhere in the phrase, while the other commands must start it.
        if (speechText.contains(BTPlayer.VoiceCommand.VOLUME.toString(), ignoreCase = true)) {
            if (speechText.contains(
                    BTPlayer.VoiceCommand.UP.toString(),
                    ignoreCase = true
                )
            ) {
                volUpVoice()
                return true
            }
            if (speechText.contains(
                    BTPlayer.VoiceCommand.INCREASE.toString(),
                    ignoreCase = true
                )
            ) {
                volUpVoice()
                return true
            }
            if (speechText.contains(
                    BTPlayer.VoiceCommand.HIGH.toString(),
                    ignoreCase = true
                )
            ) {
                volMax()
                return true
            }
            if (speechText.contains(BTPlayer.VoiceCommand.MAX.toString(), ignoreCase = true)) {
                volMax()
                return true
            }
            if (speechText.contains(
                    BTPlayer.VoiceCommand.LOWER.toString(),
                    ignoreCase = true
                )
            ) {
                volDownVoice()
                return true
            }
            if (speechText.contains(BTPlayer.VoiceCommand.LOW.toString(), ignoreCase = true)) {
                volDownVoice()
                return true
            }
            if (speechText.contains(
                    BTPlayer.VoiceCommand.DECREASE.toString(),
                    ignoreCase = true
                )
            ) {
                volDownVoice()
                return true
            }
            if (speechText.contains(
                    BTPlayer.VoiceCommand.DOWN.toString(),
                    ignoreCase = true
                )
            ) {
                volDownVoice()
                return true
            }
            if (speechText.contains(BTPlayer.VoiceCommand.MUTE.toString(), ignoreCase = true)) {
                volMin()
                return true
            }
        } else if (speechText.startsWith(
                BTPlayer.VoiceCommand.PAUSE.text,
                ignoreCase = true
            )
        ) {
            // Pause and resume report the phrase as handled even when no song is set, so the
            // caller takes no further action on it.
            if (currentSong != null) {
                togglePlayPause()
            }
            return true
        } else if (speechText.startsWith(
                BTPlayer.VoiceCommand.RESUME.text,        ignoreCase = true
            )) {
                if (currentSong != null) {
                    togglePlayPause()
                }
                return true
        } else if (speechText.startsWith(
                BTPlayer.VoiceCommand.STOP.text,
                ignoreCase = true
            )
        ) {
            // stop is not acted on here
        } else if (speechText.startsWith(
                BTPlayer.VoiceCommand.NEXT.text,
                ignoreCase = true
            )
        ) {
            next()
            return true
        } else if (speechText.startsWith(
                BTPlayer.VoiceCommand.PREVIOUS.text,        ignoreCase = true
            )) {
                previous()
                return true
        }
        return false
    }

    fun playSongWithSearch(text: String) {
        val searchResult =
            offlineSearchSong(text.trim())
        // Only the top offline search hit is played; with no hits nothing is posted.
        if (searchResult.isNotEmpty()) {
            val song = searchResult[0]
            val msg = Message("Song Clicked")
            msg.parentType = "search"
            msg.parentId = "0"
            msg.origin = "search"
            msg.song = song
            msg.songId = song.songCode
            if (msg.parentId == "0") {
                msg.action = BTPlayer.ACTION.PLAY_FROM_SEARCH
                mPlayerHeader = getString(R.string.music_player)
            }
            EventBus.getDefault().post(msg)
        }
    }

    fun playStationWithSearch(text: String) {
        val searchResult =
            offlineSearchArtist(text.trim())
        // Only the top artist hit is started as a radio station; with no hits nothing happens.
        if (!searchResult.isEmpty()) {
            val category = searchResult[0]
            val msg = Message("start radio")
            msg.action = BTPlayer.ACTION.PLAY_RADIO
            msg.parentId = category.code
            msg.parentType = category.typeOfCategory
            msg.category = category
            mPlayerHeader = Factory.getTitleWithStation(context, category.name)
            EventBus.getDefault().post(msg)
            val eventData = BrowsingEvent.EventData()
            eventData.channel_code = category.code
            // The analytics event is logged only while a CarvaanRemote instance exists.
            if (CarvaanRemote.getInstance() != null) {
                CarvaanRemote.getInstance()!!.analyticsManager
                    .logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("PLAY_CHANNEL", eventData))
            }
        }
    }


    override fun reconnectWithNewAddress() {
        super.reconnectWithNewAddress()
        // Any mini player still showing is hidden once super has reconnected to the new address.
        hideMiniPlayer()
    }

    private fun doAddLogToSongplay(song: Song, isDownloaded: Boolean = false) {
        // The play log is written on the IO dispatcher in a fresh scope that is never cancelled,
        // so the write is not bound to this activity's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            addLogToSongplay(song, isDownloaded)
        }
    }

    override fun play(song: Song): Boolean {
        var ret = false
        val instance = CarvaanRemote.getInstance()
        if (instance != null && doCheckLogin()) {
            currentSong = song
            // In app mode playback stays on the phone and the result is always true. The recent
            // list, the play log and currentState are only touched on the device path below.
            if (playType.equals(Factory.PlayType.app, ignoreCase = true)) {
                LogFileHelper(this).writeLog("Play Type is APP")
                doPlayOnAppOrShowDialog(true, song)
                ret = true
            } else {
                // Pending device commands are dropped first, so nothing queued earlier is sent
                // after the new song starts.
                if (Factory.commandQueue.size > 0) {
                    Factory.commandQueue.clear()
                }
                // The song is recorded as recent before the command is sent, so it is listed even
                // if sending fails.
                DataManager.addSongInRecent(this, song.songCode)
                // Karaoke songs, type "k", are addressed on the device by ISRC; all others by song
                // code.
                ret = if (song.type == "k") {
                    val command =
                        DeviceProfile.getCommandForKaraokeSong(song.isrc)
                    sendCommand(command)
                } else {
                    val command = DeviceProfile.getCommandPlaySong(0, song.songCode)
                    sendCommand(command)
                }
                // The play log is written only when the command was sent. playWifi logs after the
                // send on either outcome.
                if (ret) {
                    currentState = BTPlayer.STATE.PLAYING
                    doAddLogToSongplay(song)
                } else {
                    currentState = BTPlayer.STATE.STOPPED
                }
            }
        } else {
            // Without a CarvaanRemote instance or a login, this opens login with
            // REQUEST_LOGIN_AND_CONNECT, marks the state stopped and returns false.
            LogFileHelper(this).writeLog("User Not Logged in -> Opening LoginActivity")
            startActivityForResult( Intent(this, LoginActivity::class.java)
                , Constants.REQUEST_LOGIN_AND_CONNECT
            )
            currentState = BTPlayer.STATE.STOPPED
        }
        return ret
    }

    override fun playWifi(song: Song, hh: String, mm: String, ss: String): Boolean {
        var ret = false
        val instance = CarvaanRemote.getInstance()
        // With no CarvaanRemote instance nothing is played and false is returned.
        if (instance != null) {
            currentSong = song
            if (playType.equals(Factory.PlayType.app, ignoreCase = true)) {
                if (NetworkUtils.isNetworkConnected(context)) {
                    LogFileHelper(CarvaanRemote.getInstance()!!.applicationContext).writeLog("")
                }
                // In app mode the song is streamed on the phone and true is returned whether or
                // not a network is connected.
                doStreamSong(song)
                ret = true
            } else if (isWifiConnected()) {
                // Pending device commands are dropped first so the new Wi-Fi command goes out
                // alone.
                if (Factory.commandQueue.size > 0) {
                    Factory.commandQueue.clear()
                }
                val command = DeviceProfile.getWifiCommandForSong(
                    song.parent_id.toString(),
                    song.songCode.toString(),
                    hh, mm, ss
                )
                ret = sendCommand(command)
                if (ret) {
                    currentState = BTPlayer.STATE.PLAYING
                    updatePlayer(song)
                } else {
                    currentState = BTPlayer.STATE.STOPPED
                }
                doAddLogToSongplay(song)
            }
            else {
                // Without Wi-Fi the caller gets false and a broadcast asks for Wi-Fi settings,
                // carrying the extras of oldMessage when one is set.
                CarvaanRemote.getInstance()?.localBroadcastManager?.sendBroadcast( Intent(
                            BTPlayer.ACTION.OPEN_WIFI_SETTING.toString()
                        ).apply {
                            oldMessage?.let {
                                putExtras(it.b)
                            }
                        }
                )
            }

        }
        return ret
    }


    // Does nothing when currentSong is null.
    override fun repeatSingle() {
        currentSong?.let {
            play(it)
        }
    }


    // In app mode, the local player is stopped and currentSong is cleared, provided a song is
    // found in memory or in the database. Otherwise pending commands are dropped first, and the
    // state becomes PAUSED only when sendCommand reports success.
    override fun pause(songId: Int) {
        if (playType.equals(Factory.PlayType.app, true)) {

            val song = currentSong ?: DataManager.getSongFromDB(this, songId, "")
            song?.let {
                playerController?.stop()
                mControlsFragment.updatePlayPauseImages(false)
                currentSong = null
            }
        } else {
            if (Factory.commandQueue.size > 0) {
                Factory.commandQueue.clear()
            }


            if(sendCommand((-127).toByte())){
                currentState = BTPlayer.STATE.PAUSED
            }

        }


    }

    // Sends the same byte as pause but never changes currentState.
    override fun togglePlayPause() {
        sendCommand((-127).toByte())
    }

    // singleSongAvailable is reset before every attempt and set again only when no next song
    // exists.
    override fun next() {

        singleSongAvailable = -1

        val durationSec = playerController?.player?.duration?.div(1000)
        Log.e("Duration", "Player Duration" + durationSec)
        val positionSec = playerController?.player?.contentPosition?.div(1000)
        Log.e("Duration", "Player Current" + positionSec)
        if (playType.equals(Factory.PlayType.app, true)) {
            playerController?.let {
                it.next()
            }
        } else {

            val nextSong = getNextSong()
            nextSong?.let {
                if (playType.equals(Factory.PlayType.app, true)) {
                    if (NetworkUtils.isNetworkConnected(context)) {
                        getSubscriptionStatus(it)
                    } else if (checkSubscribeStatusLocally()) {
                        if (Companion.parent.equals("o", true) || Companion.parent.equals("b", true) || Companion.parent.equals("s", true)) {
                            playWifi(nextSong)
                        } else {
                            play(it)
                        }
                    } else {
                        showSubscriptionDialog()
                    }
                } else {
                    // Parents "o", "b" and "s" are played through playWifi, all others through
                    // play.
                    if (Companion.parent.equals("o", true) || Companion.parent.equals("b", true) || Companion.parent.equals("s", true)) {
                        playWifi(nextSong)
                    } else {
                        play(it)
                    }
                }
            } ?: kotlin.run {
                // The "no next" toast is suppressed while the housie game fragment is showing.
                if (showingFragmentName.length > 0 && showingFragmentName.equals(HousieGameFrag.NAME, true)) {
                    // no toast while the housie game is showing
                } else {
                    showToast(getString(R.string.toast_no_next))
                }

                // While playing, the state is left as it is. Otherwise playback is marked stopped
                // and the current song code is remembered in singleSongAvailable.
                if (currentState.toString().equals(BTPlayer.STATE.PLAYING.toString(), true)) {
                    // leave the state as it is while playing
                } else {
                    currentState = BTPlayer.STATE.STOPPED
                    singleSongAvailable = getCurrentSongCode()
                    mControlsFragment.setPlaying(false)
                    mControlsFragment.updatePlayPauseImages(mControlsFragment.isPlaying())
                }
            }
        }
    }

    // Wrapped in runOnUiThread so it can be called from any thread.
    fun showToast(text: String) {
        runOnUiThread { toast(text) }
    }

    override fun previous() {
        if (playType.equals(Factory.PlayType.app, true)) {
            playerController?.let {
                it.prev()
            }
        } else {
            val previousSong = getPreviousSong()
            previousSong?.let {
                currentSong = it
                if (playType.equals(Factory.PlayType.app, true)) {
                    if (NetworkUtils.isNetworkConnected(context)) {
                        getSubscriptionStatus(it)
                    } else if (checkSubscribeStatusLocally()) {
                        if (Companion.parent.equals("o", true) || Companion.parent.equals("b", true) || Companion.parent.equals("s", true)) {
                            playWifi(it)
                        } else {
                            play(it)
                        }

                    } else {
                        showSubscriptionDialog()
                    }
                } else {
                    if (Companion.parent.equals("o", true) || Companion.parent.equals("b", true) || Companion.parent.equals("s", true)) {
                        playWifi(it)
                    } else {
                        play(it)
                    }
                }
            } ?: kotlin.run {
                // Same housie rule as next: no "no previous" toast while that fragment is showing.
                if (showingFragmentName.length > 0 && showingFragmentName.equals(HousieGameFrag.NAME, true)) {
                    // no toast while the housie game is showing
                } else {
                    showToast(getString(R.string.toast_no_prev))
                }
            }

        }

    }

    // Both directions are reported available only in repeat mode, whatever the queue holds.
    override fun hasNext(): Boolean {
        return isRepeatMode
    }

    override fun hasPrevious(): Boolean {
        return isRepeatMode
    }

    // False when there is no current song, for any id.
    override fun isPlaying(id: Int): Boolean {
        return currentSong?.let {
            it.songCode == id
        } ?: kotlin.run {
            false
        }
    }

    // Sets isTypeAPlaying when a type A song is taken; the index wraps to the start of the list. A
    // song among the recent 20 is passed over for the next one, up to the end of the list, where
    // the recent song is taken and typeAIndex resets to 0. An empty type A list falls back
    // to type B when getFromQueue is set, and to radio otherwise.
    fun getNextTypeASong(index: Int): Song? {
        var song: Song? = null
        if (typeAList.isNotEmpty()) {
            song = typeAList[index % typeAList.size]
            if (song != null) {
                isTypeAPlaying = true

                if (isInRecent20(song.songCode)) {
                    if (++typeAIndex % typeAList.size == 0) {
                        typeAIndex = 0
                    } else {
                        song = getNextTypeASong(typeAIndex)
                    }
                }
            }
        } else {
            //in case this type A is also having no song available then play type B song
            if (getFromQueue) {
                song = getNextTypeBSong(index)
            } else {
                song = getNextSongForRadio()
            }

        }
        return song
    }

    // Same rules as getNextTypeASong with the lists swapped. Taking a type B song clears
    // isTypeAPlaying.
    fun getNextTypeBSong(index: Int): Song? {
        var song: Song? = null
        if (typeBList.isNotEmpty()) {
            song = typeBList[index % typeBList.size]
            if (song != null) {
                isTypeAPlaying = false
                if (isInRecent20(song.songCode)) {
                    if (++typeBIndex % typeBList.size == 0) {
                        typeBIndex = 0
                    } else {
                        song = getNextTypeBSong(typeBIndex)
                    }
                }
            }
        } else {
            //in case this type B is also having no song available then play type A song
            if (getFromQueue) {
                song = getNextTypeASong(index)
            } else {
                song = getNextSongForRadio()
            }
        }
        return song
    }
    // Picks the next song by parentId, then parent. "0" never has a next song. "-501" plays
    // favourites. "b" and "s" return currentSong, so next replays the same item. Every other
    // parent walks playerQueue by currentIndex. Any IndexOutOfBoundsException ends as null rather
    // than a crash.
    override fun getNextSong(): Song? {

        try {
            if (parentId.equals("0", true)) {
                return null
            } else if (parentId.equals("-501", true)) {
                // Favourites are loaded only while the queue is empty, and the same list becomes
                // both favouriteList and playerQueue.
                if (playerQueue.size == 0) {
                    val favSongs = DataManager.getFavSongs(context, Favourite.favSongs, Factory.PARENT.FAVOURITE.text)
                    favouriteList = favSongs
                    playerQueue = favSongs
                }
                // currentIndex is advanced before the bound check. Past the end without repeat,
                // the step is undone, so the index stays on the last song. Example: size 3,
                // currentIndex 2 gives index 3, which becomes 0 with repeat, or 2 and null without
                // it.
                var index = ++currentIndex
                return if (index >= playerQueue.size) {
                    if (isRepeatMode) {
                        currentIndex = 0
                        playerQueue[0]
                    } else {
                        currentIndex = currentIndex - 1
                        null
                    }
                } else {
                    if (index >= 0) {
                        playerQueue[index]
                    } else {
                        currentIndex = index - 1
                        null
                    }
                }

            } else if (Companion.parent.equals("b", true)) {
                return currentSong
            } else if (Companion.parent.equals("s", true)) {
                return currentSong
            } else if(Companion.parent.equals("o", true)){

                var index = ++currentIndex
                return if (index > playerQueue.size) {
                    if (isRepeatMode) {
                        currentIndex = 0
                        playerQueue[0]
                    } else {
                        --currentIndex
                        playerQueue[currentIndex]
                    }
                } else {
                    if (index >= 0) {
                        playerQueue[index]
                    } else {
                        currentIndex = index - 1
                        null
                    }
                }

            } else {
                // Radio in repeat mode alternates between the type A and type B lists. Each call
                // advances the index of the list it switches to.
                if (isRadioPlaying && isRepeatMode) {
                    if (isTypeAPlaying) {
                        isTypeAPlaying = false
                        return getNextTypeBSong(++typeBIndex)
                    } else {
                        isTypeAPlaying = true
                        return getNextTypeASong(++typeAIndex)
                    }
                } else {
                    var index = ++currentIndex
                    return if (index >= playerQueue.size) {
                        if (isRepeatMode) {
                            currentIndex = 0
                            playerQueue[0]
                        } else {
                            currentIndex = currentIndex - 1
                            null
                        }
                    } else {
                        if (index >= 0) {
                            playerQueue[index]
                        } else {
                            currentIndex = index - 1
                            null
                        }
                    }
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            Logger.e(e.toString(), e)
            return null
        }
    }

    // Each recursive call moves currentIndex one step lower until a song whose type is not "a" is
    // found.
    private fun getPreviousSongFromPlayerQueueWithOutAd(index: Int): Song? {

        if (playerQueue.size > 0) {
            currentIndex = index - 1
            if (currentIndex < 0) {
                playerQueue.size
            }
            val song = playerQueue[currentIndex]
            // skip ads ("a" type) while walking back
            if (song.type.equals("a", true)) {
                return getPreviousSongFromPlayerQueueWithOutAd(currentIndex)
            } else {
                return song
            }
        } else {
            return null
        }


    }

    // Mirrors getNextSong going backwards. Stepping below 0 wraps to the last song with repeat.
    // Without repeat, the step is undone and null is returned. Example: size 4, currentIndex 0
    // gives -1, which becomes 3 with repeat, or 0 and null without it.
    override fun getPreviousSong(): Song? {

        try {
            if (parentId.equals("0", true)) {
                return null
            } else if (parentId.equals("-501", true)) {
                if (playerQueue.size == 0) {
                    val favSongs = DataManager.getFavSongs(context, Favourite.favSongs, Factory.PARENT.FAVOURITE.text)
                    favouriteList = favSongs
                    playerQueue = favSongs
                }
                var index = --currentIndex
                return if (index < 0) {
                    if (isRepeatMode) {
                        currentIndex = playerQueue.size - 1
                        playerQueue[currentIndex]
                    } else {
                        currentIndex = currentIndex + 1
                        null
                    }
                } else {
                    playerQueue[index]
                }

            } else if (Companion.parent.equals("b", true)) {
                return currentSong
            } else if (Companion.parent.equals("s", true)) {
                return currentSong
            } else if (Companion.parent.equals("o", true)) {
                // For "o", walking back skips entries whose type is "a".
                return getPreviousSongFromPlayerQueueWithOutAd(currentIndex)
            } else {
                if ((isRadioPlaying) && (isRepeatMode)) {
                    var index = --currentIndex
                    return if (index < 0) {
                        if (isRepeatMode) {
                            currentIndex = playerQueue.size - 1
                            playerQueue[currentIndex]
                        } else {
                            currentIndex = currentIndex + 1
                            null
                        }
                    } else {
                        playerQueue[index]
                    }
                } else {
                    var index = --currentIndex
                    return if (index < 0) {
                        if (isRepeatMode) {
                            currentIndex = playerQueue.size - 1
                            playerQueue[currentIndex]
                        } else {
                            currentIndex = currentIndex + 1
                            null
                        }
                    } else {
                        playerQueue[index]
                    }
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("", e)
            return null
        }
    }

    fun openBlePage(bundle: Bundle, allAllowed: Boolean = false) {
        getBluetoothAdapterAndLeScanner(bundle)
    }

    // Posted to mHandler so the dialog is shown from that handler's thread. The dialog cannot be
    // dismissed by back or an outside tap.
    fun doShowCbtUserOnlyDialog() {
        mHandler.post {
            var dialog = CbtUserOnlyDialogFragment.create()
            dialog.isCancelable = false
            dialog.setPlayoutListener(this)
            dialog.show(supportFragmentManager, "cbtuseronly dialog")
        }
    }

    fun doShowCarvaanResponseDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Carvaan response")
        val root = layoutInflater.inflate(R.layout.dialog_carvaan_response, null)
        val responseCarvaan = root.findViewById<EditText>(R.id.responseCarvaan)
        responseCarvaan.setText(carvaanResponse.toString())

        builder.setView(root)
        builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
        }
        // Clear replaces the buffer, discarding all response text collected so far.
        builder.setNegativeButton(R.string.clear) { dialog, _ ->
            carvaanResponse = StringBuffer()
            dialog.dismiss()
        }
        builder.show()
    }


    // With shouldCAlculateIndex, the songs are shuffled and currentIndex is set to the current
    // song's position in the shuffled list. An empty result leaves currentIndex unchanged. Without
    // it, the given index is taken as is.
    fun getSongsFromDatabase(ids: ArrayList<Int>, parentString: String, shouldCAlculateIndex: Boolean, index: Int): ArrayList<Song> {

        val resultList = ArrayList<Song>()

        val songs = DataManager.getFavSongs(context, ids, parentString)
        resultList.addAll(songs)


        if (shouldCAlculateIndex) {
            if (resultList.size > 0) {
                resultList.shuffle()
                currentIndex = Utils.getSongPosition(resultList, getCurrentSongCode())
            }
            return resultList
        } else {
            currentIndex = index
            return resultList
        }

    }

    // The request runs asynchronously, and ConfigCallback handles the response. This method always
    // returns null.
    private fun doGetConfig(model: String, oldHashCode: String?): ConfigResponse? {
        val apiService = APIClient.getMRetrofit().create(APIService::class.java)
        val call = apiService.getConfig(model)

        call.enqueue(ConfigCallback(oldHashCode.orEmpty(), this, model))

        return null
    }

    // Starts an immediate in-app update when one is available and allowed. Otherwise it opens the
    // store page, trying the market scheme first. It falls back to the web URL when no activity
    // handles that scheme.
    fun appUpdateListener() {
        val appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo, AppUpdateType.IMMEDIATE, this,
                        Constants.REQUEST_APP_UPADTE)
            } else {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
            }
        }
    }


    // Returns an empty string when the package is not found. It can return null when the package
    // info has no versionName.
    fun getAppVersion(): String? {
        var version: String?
        try {
            val pInfo = context?.packageManager?.getPackageInfo(context?.packageName.toString(), 0)
            version = pInfo?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            version = ""
        }
        return version
    }


    // Loads the saved configuration of the given carvaan model into the prefs and returns the
    // last-updated timestamp, or "" when no configuration is saved for that model.
    fun getSelectedModelLastDBUpdateTime(item: CarvaanType): String
    {
        // Remains null when the model is unknown or its stored config is empty, which skips the
        // run block below.
        var configresponse: ConfigResponse? =null
        // Both sides are lowercased, so the model id matches regardless of case. Every literal is
        // already lowercase, so the calls on the literals change nothing. An id that matches no
        // branch leaves configresponse null and the method returns "".
        when (item.carvaan_model.lowercase()) {
            "c_hindi_go".lowercase() -> {
                // An empty stored string means nothing is saved for this model, so Gson is never
                // called. A non-empty string is parsed as JSON, and Gson throws
                // JsonSyntaxException on malformed input, which this method does not catch.
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_go.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_go, ConfigResponse::class.java)
            }
            "c_go_gold".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_go_gold.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_go_gold, ConfigResponse::class.java)
            }
            "c_hindi_gold".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_gold.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_gold, ConfigResponse::class.java)
            }
            "c_hindi".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_premium.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_premium, ConfigResponse::class.java)
            }
            "c_hindi_wifi".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_wifi.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_wifi, ConfigResponse::class.java)
            }
            "c_hindi_gold_wifi".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_wifi_gold.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_wifi_gold, ConfigResponse::class.java)
            }
            "c_punjabi".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_punjabi.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_punjabi, ConfigResponse::class.java)
            }
            "c_marathi".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_marathi.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_marathi, ConfigResponse::class.java)
            }
            "c_bengali".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_bengali.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_bengali, ConfigResponse::class.java)
            }
            "c_tamil".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_tamil.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_tamil, ConfigResponse::class.java)
            }
            "c_tamil_go".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_tamil_go.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_tamil_go, ConfigResponse::class.java)
            }
            "c_telugu".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_telugu.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_telugu, ConfigResponse::class.java)
            }
            "c_malayalam".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_malayalam.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_malayalam, ConfigResponse::class.java)
            }
            "c_mini_plus".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_mini_plus.toString().isEmpty()) null else Gson().fromJson(
                    CarvaanRemote.getInstance()!!.prefs.config_response_mini_plus,
                    ConfigResponse::class.java
                )
            }
            "c_mini_plus_tamil".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_mini_plus_tamil.toString().isEmpty()) null else Gson().fromJson(
                    CarvaanRemote.getInstance()!!.prefs.config_response_mini_plus_tamil,
                    ConfigResponse::class.java
                )
            }
            "c_mini_plus_bengali".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_mini_plus_bengali.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_mini_plus_bengali, ConfigResponse::class.java)
            }
            "c_music_bar".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_music_bar.toString().isEmpty()) null else Gson().fromJson(
                    CarvaanRemote.getInstance()!!.prefs.config_response_music_bar,
                    ConfigResponse::class.java
                )
            }
            "c_music_bar_telugu".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_music_bar_telugu.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_music_bar_telugu, ConfigResponse::class.java)
            }
            "c_music_bar_malayalam".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_music_bar_malayam.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_music_bar_malayam, ConfigResponse::class.java)
            }
            "c_music_bar_tamil".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_music_bar_tamil.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_music_bar_tamil, ConfigResponse::class.java)
            }
            "c_music_bar_tamil_v2".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_music_bar_tamil_v2.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_music_bar_tamil_v2, ConfigResponse::class.java)
            }
            "c_lata".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_lata.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_lata, ConfigResponse::class.java)
            }
            "c_karaoke".lowercase(Locale.getDefault()) -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_karaoke.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_karaoke, ConfigResponse::class.java)
            }
        }

        // Default return value, meaning no saved configuration was found for the model.
        var updatedtime: String = ""
        configresponse?.run {
                // The timestamp comes from a single shared pref, not from the parsed response, so
                // every model with a saved config returns the same value. It is read only when
                // that model has a config.
                updatedtime=CarvaanRemote.getInstance()!!.prefs.config_last_updated_timestamp.toString()
                 // Inside run, this is the parsed ConfigResponse rather than the activity, so the
                 // saved model's data is what gets loaded. The timestamp is read on the line above
                 // before this call, so any change loadPrefWithData makes to the stored timestamp
                 // is not reflected in the returned value.
                 loadPrefWithData(this)
        }
        // Non-empty only when a saved config was found and parsed to a non-null object.
        return updatedtime
    }


    /**
     * Copies the config response into prefs, overwriting any earlier values.
     */
    internal fun loadPrefWithData(body: ConfigResponse) {
        CarvaanRemote.getInstance()!!.prefs.configImageUrl = body.response.image_url
        CarvaanRemote.getInstance()!!.prefs.configAlbumImageUrl = body.response.album_image
        CarvaanRemote.getInstance()!!.prefs.feedback_mobile = body.response.feedback_mobile
        CarvaanRemote.getInstance()!!.prefs.feedback_email = body.response.feedback_email
        CarvaanRemote.getInstance()!!.prefs.json_url = body.response.json_song_hindi_meta_data
        CarvaanRemote.getInstance()!!.prefs.config_last_updated_timestamp = body.response.last_updated_timestamp
        // The server's voice flag is used only on devices that have a microphone. Without one,
        // voice is forced off whatever the server sends.
        val enabled = hasMicrophone()
        if (enabled) {
            CarvaanRemote.getInstance()!!.prefs.enableVoice = body.response.voiceEnable.android
        } else {
            CarvaanRemote.getInstance()!!.prefs.enableVoice = false
        }

        val prefs = CarvaanRemote.getInstance()!!.prefs
        // A null bank_account_type list stores an empty set, so a set from an earlier config is
        // not kept.
        val bankSet = body.response.bank_account_type?.toSet()
        if (bankSet != null) {
            prefs.bank_types = bankSet
        } else {
            prefs.bank_types = HashSet<String>()
        }

    }

    /**
     * Pops backStackEntryCount - 1 entries so exactly one back stack entry stays. For example, 4
     * entries give i = 2..4, three pops, one left. With 0 or 1 entries the range is empty and
     * nothing is popped.
     */
    fun backToHomePage() {
        val count = supportFragmentManager.backStackEntryCount
        for (i in 2..count) {
            supportFragmentManager.popBackStack();
        }
    }

    /**
     * Like backToHomePage, but a fragment tagged "HOME_FRAGMENT" (compared case-insensitively) is
     * not popped for. popBackStack is asynchronous, so the getFragments() list keeps the same
     * indices for the whole loop. It holds only the fragments still added, so it can be shorter
     * than the back stack; an index past its end is popped for.
     */
    fun backToHomePageForNotification() {
        val count = supportFragmentManager.backStackEntryCount
        for (i in 2..count) {
            val frag = supportFragmentManager.getFragments().getOrNull(i);
            if (!"HOME_FRAGMENT".equals(frag?.tag, true))
                supportFragmentManager.popBackStack();
        }
    }

    /**
     * Same pattern as backToHomePageForNotification, with UpcomingEventsFrag.TAG as the tag that
     * is not popped for.
     */
    fun backToUpcomingGameList() {
        val count = supportFragmentManager.backStackEntryCount
        for (i in 2..count) {
            val frag = supportFragmentManager.getFragments().getOrNull(i);
            if (!UpcomingEventsFrag.TAG.equals(frag?.tag, true))
                supportFragmentManager.popBackStack();
        }
    }

    fun hasMicrophone(): Boolean {
        val pmanager = packageManager
        return pmanager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
    }

    fun openSubscriptionPage(isByGame: Boolean = false) {
        // byGame lives in the companion object, so it survives this activity instance.
        // paymentDoneSuccessfully reads it after payment to choose where to go next.
        byGame = isByGame;
        chooseSubscriptionPlans(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
    }

    /**
     * Does nothing when no user detail is stored. A subscription for the selected model that
     * already has a serial shows the subscription dialog. Anything else, including no
     * subscription, opens the BLE page.
     */
    fun checkSerialNumberValidation() {
        var sub: SubscriptionDetail?
        val userJsonData = CarvaanRemote.getInstance()!!.prefs.userDetail
        if (userJsonData!!.isNotEmpty()) {
            val gson = Gson()
            val myProfile = gson.fromJson(
                CarvaanRemote.getInstance()!!.prefs.userDetail,
                User::class.java
            )
            sub = myProfile.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
            if (sub != null && sub!!.serial.isNotEmpty()) {
                showSubscriptionDialog()
            } else {
                openBlePage(Bundle(), true)
            }

        }
    }

    private fun addMacAddress(
        macAddress: String,
        serialNumber: String,
        selectedModel: String,
        wifiStatus: String = Factory.WIFI_STATUS_INIT
    ) {
        // Sent with APIService.addMacToCarvaan (?type=mac); a successful reply counts the send and
        // reloads the silent profile.
        addMacAddressRequest(macAddress, serialNumber, wifiStatus, selectedModel, this)
    }

    fun addSerialNumber(bundle: Bundle) {
        // The device name comes from the current BLE device. SetModelCallback handles the reply:
        // registered, user limit (notify the primary user), already registered, error.
        CoroutineScope(Dispatchers.IO).launch {
            val service = APIClient.mRetrofit.create(APIService::class.java)
            service.addCarvaanToUser(
                Factory.getBleDeviceName(),
                CarvaanRemote.getInstance()!!.prefs.selectedPlayType.toString(),
                CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()
            ).enqueue(SetModelCallback(this@HomeActivity))
        }
    }

    fun checkWifiModel() {
        if (isWifiModel()) {
            showDialogToUserToConnectWIFI()
        }
    }

    fun setModel(setModel: String) {
        // Sent with APIService.addCarvaanToUser (?type=set_model); SetModelCallback handles the
        // reply.
        SetModelRequest.setModelRequest(setModel, this)
    }

    fun getSilentProfile() {

        // Skipped when offline, leaving the stored profile as it was. Only response.data is saved
        // as JSON in userDetail.
        if (NetworkUtils.isNetworkConnected(this)) {
            val silentProfile = object : APIClient.RetrofitCallbackListener {
                override fun onSuccessResponseListener(response: Response<Any>) {
                    if (response.isSuccessful()) {
                        val profile = (response.body() as UserResponse?)
                        if (profile != null) {
                            CarvaanRemote.getInstance()!!.prefs.userDetail =
                                Gson().toJson(profile.response.data).toString()
                        }
                    }
                }


                override fun onFailureResponseListener() {

                }
            }
            APIClient.getProfileAPI(silentProfile);
        }
    }

    fun getNewProfile() {
        if (NetworkUtils.isNetworkConnected(this)) {

            val silentProfile = object : APIClient.RetrofitCallbackListener {
                override fun onSuccessResponseListener(response: Response<Any>) {
                    if (response.isSuccessful()) {
                        val profile: UserResponse? = response.body() as UserResponse?
                        if (profile != null) {

                            val serverSubscribeModel = profile!!.response.data.selected_model
                            CarvaanRemote.getInstance()!!.prefs.userDetail =
                                Gson().toJson(profile.response.data).toString()

                            // An empty server model leaves the local selection unchanged. Models
                            // are compared case-insensitively.
                            if (serverSubscribeModel.isNotEmpty()) {
                                if (!CarvaanRemote.getInstance()!!.prefs.selectedModel.equals(serverSubscribeModel, true)) {
                                    // The BLE link is dropped before the selected model changes,
                                    // so no connection stays open for the previous model.
                                    if (isBleConnected) {
                                        disconnectBle()
                                    }
                                    // The stored value is the result of
                                    // Factory.getLeastModelOrPremium, not the raw server value.
                                    // Listeners get "UPDATE_PROFILE" before the app is prepared
                                    // for the new type.
                                    CarvaanRemote.getInstance()!!.prefs.selectedModel = Factory.getLeastModelOrPremium(serverSubscribeModel)
                                    if (CarvaanRemote.getInstance() != null) {
                                        CarvaanRemote.getInstance()!!.localBroadcastManager
                                            .sendBroadcast(Intent("UPDATE_PROFILE"))
                                    }
                                    doPrepareApplication(Constants.getCarvaanType(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()))
                                }
                            }

                            // getNewProfileAndDisconnect runs only while no T&C update has been
                            // flagged by carvaanRegisteredSuccessfully.
                            if (!isTncUpdateAdded) {
                                getNewProfileAndDisconnect(profile!!.response.data);
                                isTncUpdateAdded = false;
                            }
                        }
                    }
                }

                override fun onFailureResponseListener() {
                    hideProgress()
                }
            }
            APIClient.getProfileAPI(silentProfile);

        }
    }


    /**
     * methodToCall selects the follow-up after the profile is saved: 1 shows the subscription
     * error dialog, 2 handles a completed registration, 3 handles a completed payment. Any other
     * value only refreshes the stored profile. Unlike the other profile calls, this one does not
     * check the network first.
     */
    fun getProfileData(methodToCall: Int, header: String = "", message: String = "") {
        val silentProfile = (object : APIClient.RetrofitCallbackListener {
            override fun onSuccessResponseListener(response: Response<Any>) {
                if (response.isSuccessful()) {
                    val profile: UserResponse? = response.body() as UserResponse?
                    if (profile != null) {
                        val user = profile.response.data
                        CarvaanRemote.getInstance()!!.prefs.userDetail =
                            Gson().toJson(profile.response.data).toString()
                        when (methodToCall) {
                            1 -> showSubscriptionErrorDialog(header, message)
                            2 -> carvaanRegisteredSuccessfully(user, header, message)
                            3 -> paymentDoneSuccessfully(user)
                        }
                    }

                }
            }

            override fun onFailureResponseListener() {

            }
        })


        APIClient.getProfileAPI(silentProfile);
    }


    fun setPlayoutSelected(selectedPlayout: String) {
        // Runs only when logged in and online. A successful response triggers a silent profile
        // refresh so the stored profile reflects the new selection.
        if (doCheckLogin() && NetworkUtils.isNetworkConnected(context)) {

            val callback = object : APIClient.RetrofitCallbackListener {
                override fun onSuccessResponseListener(response: Response<Any>) {
                    if (response.isSuccessful()) {
                        val profile: UserResponse? = response.body() as UserResponse?
                        if (profile != null) {
                            getSilentProfile();
                        }
                    }
                }

                override fun onFailureResponseListener() {

                }
            }
            APIClient.setSelectedModel(callback, selectedPlayout);
        }
    }

    fun carvaanRegisteredSuccessfully(
        user: User, header: String = "", message: String = ""
    ) {
        val selectedModel = user.selected_model
        // For Wi-Fi models with a live BLE link, the Wi-Fi status is requested before the MAC
        // command is sent to the device.
        if (Factory.isWifiModel(selectedModel)) {
            if (isBleConnected) {
                getWifiStatus()
                Logger.d("Now we send mac to server.")
                doSendMacCommandToCarvaan()
            }
        }

        val sub = user.subscriptionDetail(selectedModel)
        val isTnCUpdate = Factory.isAppTNCUpdate(user);
        // The flag stops getNewProfile from calling getNewProfileAndDisconnect. Confirming the
        // dialog then refreshes the profile.
        if (isTnCUpdate) {
            isTncUpdateAdded = true;
        }
        // The dialog is shown only when the user has a subscription for the selected model.
        if (sub != null) {
            showTNCAlertDialog(header,
                message,
                getString(R.string.ok),
                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                    override fun onPositiveAction() {
                        if (isTnCUpdate) {
                            //now getProfile
                            getSilentProfile();
                        }
                    }
                },
                isTnCUpdate,
                isTnCUpdate,
                true,
                false
            )
        }
        // Unlike getNewProfile, the server model is stored as given, without
        // getLeastModelOrPremium. The app is prepared again only when the model actually changes,
        // compared case-insensitively.
        if (selectedModel.length > 0) {
            if (!CarvaanRemote.getInstance()!!.prefs.selectedModel.equals(selectedModel, true)) {
                CarvaanRemote.getInstance()!!.prefs.selectedModel = selectedModel
                doPrepareApplication(Constants.getCarvaanType(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()))
            }
        }
    }


    fun checkForWifiModel() {
        // When the status is "87" the Wi-Fi connect prompt is not shown.
        if (!Factory.doGetWifiStatus().equals(Factory.WIFI_STATUS_CONNECTED)) {
            checkWifiModel()
        }
    }

    fun paymentDoneSuccessfully(user: User) {
        if (user.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()) != null) {
            val sub = user.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
            // The success dialog needs play type app (case-sensitive match) and a status of
            // "subscribed" (any case). Otherwise nothing happens.
            if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.app, false) && sub != null && sub.subStatus.equals(
                    "subscribed", true
                )
            ) {
                // Both texts end with the expiry date and the same closing string. Only the
                // leading string depends on auto-renewal.
                val secondTitle = if (sub.autorenewal) {
                    "${getString(R.string.dialog_subscription_success_auto_renew_massage)} ${
                        DateTimeHelper.parseDatefromMilisecond(
                            sub.expiryTimestamp
                        )
                    }. ${getString(R.string.dialog_subscription_success_normal_massage_end)}"
                } else {
                    "${getString(R.string.dialog_subscription_success_normal_massage)} ${
                        DateTimeHelper.parseDatefromMilisecond(
                            sub.expiryTimestamp
                        )
                    }. ${getString(R.string.dialog_subscription_success_normal_massage_end)}"
                }
                // Listeners get the payment intent before the dialog appears, not after the user
                // confirms it.
                CarvaanRemote.getInstance()!!.localBroadcastManager
                    .sendBroadcast(Factory.paymentDoneIntent)
                showSingleButtonAlert(title = getString(R.string.dialog_subscription_success_title),
                    message = secondTitle,
                    positveBtnText = getString(R.string.ok),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
                            // After a game-initiated purchase the user goes to upcoming events.
                            // Otherwise the stored "Song Clicked" message (exact-case match) is
                            // posted to EventBus again, but only when a serial number is already
                            // available.
                            if (byGame) {
                                doOpenUpomingEvents();
                            } else if (doAlreadyAvailableSerialNo()) {
                                val message = oldMessage;
                                if (message != null && message.message.equals("Song Clicked", false)) {
                                    EventBus.getDefault().post(message);
                                }
                            }

                        }
                    },
                    false)
            }
        }
    }


    fun checkSubscribeStatusLocally(): Boolean {
        //Get user detail from pref
        if (CarvaanRemote.instance!!.prefs.getUserDetail()!!.isEmpty()) {
            return false
        }

        //Parse to user object
        val objMain = Gson().fromJson(CarvaanRemote.instance!!.prefs.getUserDetail(), User::class.java)
        val detail: SubscriptionDetail? = objMain.subscriptionDetail(CarvaanRemote.instance!!.prefs.selectedModel.toString())

        //Check for subscription detail is empty or not for the selected model
        if (detail == null || detail.serial.isEmpty()) {
            return false
        }

        //Check subscription detail for play type app and expiry date should be more than current date
        if (CarvaanRemote.instance!!.prefs.selectedPlayType == Factory.PlayType.app) {
            return DateTimeHelper.compareExpDate(detail.expiryTimestamp)
        }

        return false
    }

    fun showWebViewWithoutTitle(url: String) {
        if (NetworkUtils.isNetworkConnected(context)) {
            // Hands the URL to an external app through ACTION_VIEW instead of the in-app
            // DialogWebView.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            showErrorMessage(
                getString(R.string.dialog_title_no_internet),
                getString(R.string.dialog_message_no_internet)
            )
        }
    }

    fun showWebView(title: String, url: String) {
        if (NetworkUtils.isNetworkConnected(context)) {
            val dialog = DialogWebView()
            val args = Bundle()
            args.putString(Constants.WEBVIEW_TITLE, title)
            // An empty URL leaves the key out of the arguments rather than storing an empty
            // string.
            if (!TextUtils.isEmpty(url)) {
                args.putString(Constants.WEBVIEW_URL, url)
            }
            dialog.arguments = args
            dialog.show(supportFragmentManager, "WEB_VIEW")
        } else {
            showErrorMessage(
                getString(R.string.dialog_title_no_internet),
                getString(R.string.dialog_message_no_internet)
            )
        }
    }

    fun showWebView(url: String) {
        if (NetworkUtils.isNetworkConnected(context)) {
            val dialog = DialogWebView()
            val args = Bundle()
            if (!TextUtils.isEmpty(url)) {
                args.putString(Constants.WEBVIEW_URL, url)
            }
            dialog.arguments = args
            dialog.show(supportFragmentManager, "WEB_VIEW")
        } else {
            showErrorMessage(
                getString(R.string.dialog_title_no_internet),
                getString(R.string.dialog_message_no_internet)
            )
        }
    }

    fun lastVisibleFragment(): Boolean {
        // Expects at least one attached fragment, because lastIndex is -1 on an empty list.
        // Returns true unless the topmost fragment is a ViewAllFragment.
        return supportFragmentManager.fragments[supportFragmentManager.fragments.lastIndex] !is ViewAllFragment
    }

    /**
     * Stop playout here and close the player.
     */
    fun stopPlayoutAndClosePlayer() {
        // The player is reset before playback is stopped. If playerController is null, stop is
        // skipped.
        resetPlayer(true)
        playerController?.stop()
    }

    /**
     * Send call to server to update the status for
     * saving the mac address of Wi Fi model.
     * @param mac String
     */
    fun doSendMacToServer(mac: String) {

        // Needs a login, a network connection and a Wi-Fi model. Any one missing returns silently.
        if (!doCheckLogin() || !NetworkUtils.isNetworkConnected(this) || !isWifiModel()) return
        //Get user detail from pref
        if (CarvaanRemote.instance!!.prefs.getUserDetail()!!.isEmpty()) {
            return
        }
        //Parse to user object
        val objMain = Gson().fromJson(CarvaanRemote.instance!!.prefs.getUserDetail(), User::class.java)
        val detail: SubscriptionDetail? = objMain.subscriptionDetail(CarvaanRemote.instance!!.prefs.selectedModel.toString())

        // A model with no subscription detail sends nothing, since the request needs its serial.
        if (detail != null) {
            //Check for detail mac address is empty or not for the selected model
            if (detail.macAddress.isNotEmpty() && detail.macAddress.equals(
                    mac,
                    ignoreCase = true
                ) && detail.wifi_connect
            ) {
                Logger.d("Server has either wifi status = 87 or same mac address found, API will not be called")
                return
            }

            //Check how many times the mac address has already been sent to the server
            if (Factory.mac_send_server_count >= Factory.mac_sent_server_count_max) {
                Logger.d("We already tried max time to send mac to server, this will discard the next call to server.")
                return
            }
            addMacAddress(
                mac,
                detail.serial,
                CarvaanRemote.instance!!.prefs.selectedModel.toString(),
                Factory.doGetWifiStatus()
            )
        }
    }

    fun showNotificationDialog(title: String, message: String, image: String) {
        // The "OK" label goes into create() as negativeButtonText.
        val negativeButtonText = "OK"
        val dialog = NotificationDialogFragment.create(
            title,
            message,
            image,
            negativeButtonText,
            object : NotificationDialogFragment.AlertPositiveActionListener {
                // The positive action does nothing more.
                override fun onPositiveAction() {
                }
            }
        )

        dialog.show(supportFragmentManager, "dialog")
    }

    fun getNotificationList() {
        // When offline this does nothing and shows no error, unlike the web view helpers.
        if (NetworkUtils.isNetworkConnected(this)) {
            CoroutineScope(Dispatchers.IO).launch {
                val apiService = APIClient.getMRetrofit().create(APIService::class.java)
                val getNotificationListUrl = RequestCreator.getNotificationListUrl(CarvaanRemote.instance!!.prefs.selectedModel.toString())
                val safeApiCall = apiService.getNotificationList(getNotificationListUrl)
                // The request runs on IO. The result goes back to Main so the handler runs on the
                // UI thread.
                withContext(Dispatchers.Main) {
                    handleNotificationList(safeApiCall, this@HomeActivity)
                }
            }
        }
    }

    private fun openCategory(category: Category) {

        // Sequential categories open the Wi-Fi song list, added over the current screen. Nothing
        // happens if one is already present, so repeated taps don't stack copies.
        if (Factory.isSequential(CarvaanRemote.instance!!.prefs.selectedModel.toString(), category)) {
            if (supportFragmentManager.findFragmentByTag("WifiSongListFragment") == null) {
                performFragmentTranscation(
                    R.id.container_layout,
                    WifiSongListFragment.newInstance(category),
                    "WifiSongListFragment",
                    BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                )
            }
        } else {
            if (supportFragmentManager.findFragmentByTag("CategoryDetailFrag") == null) {
                performFragmentTranscation(
                    R.id.container_layout,
                    CategoryDetailFrag.newInstance(category, category.name, category.type),
                    "CategoryDetailFrag",
                    BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                )
            } else {
                // An existing detail screen does not block a new one. backToHomePage runs first,
                // then the new category replaces the container content.
                backToHomePage()
                performFragmentTranscation(
                    R.id.container_layout,
                    CategoryDetailFrag.newInstance(category, category.name, category.type),
                    "CategoryDetailFrag",
                    BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                )
            }
        }
    }

    //Ask the user whether to connect to Wi-Fi
    fun showDialogToUserToConnectWIFI() {
        showAlertForWifi(
            "Connect to Wi-Fi",
            "Do you want to connect to Wi-Fi?",
            getString(R.string.yes),
            getString(R.string.no),
            object : NotificationDialogFragment.AlertPositiveActionListener {
                override fun onPositiveAction() {
                    performFragmentTranscation(
                        R.id.container_layout,
                        ChooseWifiFragment.newInstance(),
                        ChooseWifiFragment.NAME,
                        BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                    )
                }
            },
            object : NotificationDialogFragment.AlertNegativeActionListener {
                // Declining only closes the dialog. No Wi-Fi screen is opened.
                override fun onNegetiveAction() {
                }
            },
            false
        )
    }

    //Show simple wifi dialog
    fun showAlertForWifi(title: String, message: String, positveBtnText: String, negativeBtnText: String, alertPositiveActionListener: NotificationDialogFragment.AlertPositiveActionListener, alertNegativeActionListener: NotificationDialogFragment.AlertNegativeActionListener, isCancelable: Boolean) {
        // The dialog gets no image and the "WIFI_DIALOG" tag. It is shown under the same "dialog"
        // tag as the notification dialog.
        val dialog = NotificationDialogFragment.create(title, message, "", positveBtnText, negativeBtnText, alertPositiveActionListener, alertNegativeActionListener, "WIFI_DIALOG")
        dialog.show(supportFragmentManager, "dialog")
    }

    fun playVideo() {
        val playVideoDialog = FullScreenVideoDialog()
        // Set before show(), so back and outside touches don't close the video.
        playVideoDialog.isCancelable = false
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Passing a transaction lets the dialog commit it itself.
        playVideoDialog.show(ft, "FullScreenDialog")

    }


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
                                            // The complete logout (server logout, local state
                                            // cleared) runs before LoginActivity opens.
                                            doLogout()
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
                                   // marks the phone unverified, forces the login screen and
                                   // logs out. Otherwise this button just dismisses the
                                   // dialog.
                                   if(isUpdatePhone.element){
                                       GlobalScope.launch(Dispatchers.Main) {
                                           if(isBleConnected()) disconnectBle()
                                           CarvaanRemote.instance!!.prefs.isPhoneVerify = false
                                           CarvaanRemote.instance!!.prefs.isForcefullyShowLoginScreen = true
                                           doLogout()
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
                            showSingleButtonAlert(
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


    /**
     * A computed getter that always returns 10; no field backs it.
     */
    private val startCount: Int
        get() = 10


        fun openWebViewActivity(contentType: String) {
            if (NetworkUtils.isNetworkConnected(this)) {
            // Both a non-zero title resource and a non-empty url are required; if either is
            // missing the call silently does nothing.
            if (Factory.getTitleWebView(contentType) != 0 && !(Factory.getWebViewUrl(contentType).isNullOrEmpty())) {
                val webViewActivityIntent = Intent(this, WebViewActivity::class.java)
                webViewActivityIntent.putExtra("title", Factory.getTitleWebView(contentType))
                webViewActivityIntent.putExtra("url", Factory.getWebViewUrl(contentType))
                startActivity(webViewActivityIntent)
            }
        } else {
                showErrorMessage(resources.getString(R.string.dialog_title_no_internet), resources.getString(R.string.dialog_message_no_internet))
            }
        }
    fun navigateToBannerClick(bannerData: BannerData) {
        // The comparison is case-sensitive; a deep_link_type other than exactly "INTERNAL" or
        // "EXTERNAL" is ignored.
        if (bannerData.deep_link_type.equals("INTERNAL")) {
            // Matching is case-insensitive: both the banner's content_type and every label are
            // lowercased with the same default locale, so "Moods" and "MOODS" pick the same
            // branch. A type matching no label does nothing.
            when (bannerData.content_type.toLowerCase(Locale.getDefault())) {
                "ARTISTES".toLowerCase(Locale.getDefault()),
                "MOODS".toLowerCase(Locale.getDefault()), "GEETMALA".toLowerCase(Locale.getDefault()),
                "PLAYLIST_GO".toLowerCase(Locale.getDefault()), "BOLLYWOOD".toLowerCase(Locale.getDefault()),
                "SPECIALS".toLowerCase(Locale.getDefault()), "ERAS".toLowerCase(Locale.getDefault()),
                "DEVOTIONAL".toLowerCase(Locale.getDefault()), "CARNATIC".toLowerCase(Locale.getDefault()),
                "RABINDRA_SANGEET".toLowerCase(Locale.getDefault()), "LANGUAGES".toLowerCase(Locale.getDefault()) -> {
                    val category: Category? = DataManager.getCategoryFromDB(context, bannerData.url)
                    // When no category is stored under this url, the branch ends without
                    // navigating and nothing is shown to the user.
                    if (category != null) {
                        if (slidingUpPanelLayout.panelState === SlidingUpPanelLayout.PanelState.EXPANDED) {
                            collapsePanel()
                        }
                        performFragmentTranscation(
                            R.id.container_layout,
                            CategoryDetailFrag.newInstance(category, category.name, this.from) as Fragment,
                            "CategoryDetailFrag",
                            BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                        )
                        return
                    }
                }
                "b".toLowerCase(Locale.getDefault()), "s".toLowerCase(Locale.getDefault()),
                "o".toLowerCase(Locale.getDefault()), "WIFI".toLowerCase(Locale.getDefault()) -> {
                    if (slidingUpPanelLayout.panelState === SlidingUpPanelLayout.PanelState.EXPANDED) {
                        collapsePanel()
                    }
                    val category =
                        Category()
                    // The banner url must hold an integer id here; any non-numeric text makes
                    // toInt() throw NumberFormatException.
                    category.id = bannerData.url.toInt()
                    category.type = bannerData.content_type
                    performFragmentTranscation(
                        R.id.container_layout,
                        WifiSongListFragment.newInstance(category) as Fragment,
                        "WifiSongListFragment",
                        BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                    )
                }
                "QUAVIDOR".toLowerCase(Locale.getDefault()), "USER".toLowerCase(Locale.getDefault()) -> {
                    if (slidingUpPanelLayout.panelState === SlidingUpPanelLayout.PanelState.EXPANDED) {
                        collapsePanel()
                    }
                    val playList: Playlist =
                        DataManager.searchPlaylistById(context, bannerData.url.toInt())
                    val message =
                        Message("playlist Clicked")
                    message.action = BTPlayer.ACTION.OPEN_PLAYLIST
                    message.playlist = playList
                    EventBus.getDefault().post(message)
                }
                "HOUSIE".toLowerCase(Locale.getDefault()) ->{
                    // The banner's type is kept in the field only for the length of this call and
                    // is cleared right after, so later playout selections do not inherit it.
                    this.content_type = bannerData.content_type
                    onPlayoutSelected(Factory.PlayType.playWin, content_type)
                    this.content_type = ""

                }
            }
        } else if (bannerData.deep_link_type.equals("EXTERNAL")) {
            // A null or empty url shows a toast instead of starting a view intent.
            if (!TextUtils.isEmpty(bannerData.url)) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(bannerData.url)))
            } else {
                showToast("Error")
            }
        }
    }

    fun doOpenShareDialog() {
        performFragmentTranscation(
            R.id.container_layout,
            ShareDialog() as Fragment,
            ShareDialog.TAG,
            BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
        )
        CarvaanRemote.getInstance()

    }

    fun updateTNC(gameType: String, tncVersion: String) {
        APIClient.updateTNCVersion(object : APIClient.RetrofitCallbackListener {
            @Throws(IOException::class)
            override fun onSuccessResponseListener(res: Response<Any>) {
                (context as BaseActivity).hideProgress()

                // Only a body with status 1 counts as success and goes on to the Wi-Fi model
                // check; any other status is dropped without a message.
                if (res.isSuccessful) {
                    val response = res.body() as TNCUpdateResponse?
                    if (response != null && response.response.status == 1) {
                        //success
                        checkForWifiModel()
                    }
                } else {
                    if (res.errorBody() != null) {
                        val errorResponse: ErrorResponse = Gson().fromJson(
                            res.errorBody()!!.string(),
                            ErrorResponse::class.java
                        )
                        (context as HomeActivity).showAToast(errorResponse.meta.message)
                    }
                }
            }

            override fun onFailureResponseListener() {
                if (context != null) {
                    (context as HomeActivity).hideProgress()
                }
            }
        }, gameType, tncVersion)
    }

    private fun updateFragmentState() {
    }

    override fun addToPlaylist(songId: String, playlistId: Int): Boolean {
        return false
    }

    override fun doChangeFragmentTitle(title: String) {
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_home
    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The controller is fetched lazily from the application and then cached; while the lookup
     * yields null, each call tries again.
     */
    fun getPlayerController() : PlayerController? {
        if(_playerController == null) {
            _playerController = (application as CarvaanRemote).playServiceModule.playerController
        }
        return _playerController
    }

    // Most callers read the controller in property form.
    @get:JvmName("playerControllerOrNull") val playerController get() = getPlayerController()


    private enum class Tag {
        Permission, Voice
    }
}

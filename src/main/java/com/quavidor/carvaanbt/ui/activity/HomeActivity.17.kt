package com.quavidor.carvaanbt.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentManager
import androidx.media3.common.MediaItem
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.bluetooth.DeviceProfile
import com.quavidor.carvaanbt.ext.toMediaItem
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.BaseFragment.FragmentTransactionType
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.custom.SongDetailDialog
import com.quavidor.carvaanbt.ui.frag.CategoryDetailFrag
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.FavouriteFragment
import com.quavidor.carvaanbt.ui.frag.GameSplashFragment
import com.quavidor.carvaanbt.ui.frag.GenresDetailGridFragment
import com.quavidor.carvaanbt.ui.frag.HousieGameFrag
import com.quavidor.carvaanbt.ui.frag.LinkDevicesFragment
import com.quavidor.carvaanbt.ui.frag.MyPlaylistFragment
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.PlaylistEditFragment
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.ui.frag.SearchFragment
import com.quavidor.carvaanbt.ui.frag.ViewAllFragment
import com.quavidor.carvaanbt.ui.frag.WifiSongListFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.DateTimeHelper
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.LogFileHelper
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.Utils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, SlidingPanelController,
    NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener, BTPlayer, VoiceSpeechRecognizer.ResultsListener,
    ChoosePlayout.OnPlayoutSelectedListener, QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener, PaymentOptions.OnPaymentOptionSelectedListener,
    FragmentManager.OnBackStackChangedListener, DrawerLocker, CountDownAnimation.CountDownListener {

    /**
     * Playback and queue state lives in the companion object, so it is shared by all HomeActivity
     * instances and outlives any single one.
     */
    companion object {
        private var currentSong: Song? = null
        private var getFromQueue: Boolean = false
        private var instance: HomeActivity? = null
        private var isPlaylistPlaying: Boolean = false
        private var isRadioPlaying: Boolean = false
        private var isRepeatMode: Boolean = false
        private var isShuffleOn: Boolean = false
        private var playingMonde: Boolean = false
        private var selectedChannel: Category? = null
        private var currentIndex = 0
        /**
         * The type indexes start at -1, meaning no song from that pool has been taken yet.
         */
        private var typeAIndex = -1
        private var typeBIndex = -1
        private var playerQueue: ArrayList<Song> = ArrayList()
        private var typeAList: MutableList<Song> = ArrayList()
        private var typeBList: MutableList<Song> = ArrayList()
        private var wifiSongList: ArrayList<Song> = ArrayList()
        private var playlistName: String = ""
        /**
         * A playlistId of -1 with an empty name means no playlist is playing; each non-playlist
         * path resets both together.
         */
        private var playlistId: Int = -1
        private var mode = BTPlayer.PLAYING_MODE.SEQUENTIAL
        private var parent: String = Factory.PARENT.DEFAULT.text
        private var parentId: String = ""
    }

    lateinit var context: Context
    private var isKaraokeModeOn: Boolean = false
    private var isTypeAPlaying: Boolean = false

    private var oldMessage: Message? = null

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
                parent = "search"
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
                            CoroutineScope(Dispatchers.IO).launch {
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
                    parent = event.parentType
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
                    parent = event.parentType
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
                    parent = event.parentType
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
                    parent = event.type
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
                    GameSplashFragment.newInstance(),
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
        // song is not played. After the user confirms, the command is sent and the flag is set on
        // a background thread 500 ms later. Only a later request that arrives with the flag
        // already set reaches the playback branch.
        if (!isKaraokeModeOn) {
            //SHow Alert and turn on Karaoke mode
            showAlert(
                getString(R.string.alert_title),
                getString(R.string.dialog_message_karaoke_on), getString(R.string.yes), getString(R.string.no),
                object : AlertDialogFragment.AlertPositiveActionListener {
                    override fun onPositiveAction() {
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
            parent = event.parentType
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
}

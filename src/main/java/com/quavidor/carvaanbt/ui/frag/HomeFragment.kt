/*
 * Builds a music home screen as stacked sections inside three RecyclerViews, each backed by a
 * GroupAdapter, and picks section headers and content from the model string and play type stored
 * in prefs. A network change or loadData(true) calls loadData1, which posts homeLoadRunnable to
 * the main looper. The runnable clears every adapter and re-adds the sections in a fixed order:
 * banner header, karaoke, wifi genres, then artists, moods and geetmala or a song list, then
 * playlists and downloads. Each section gets its header at once and its carousel later, when a
 * DataManager or Retrofit callback returns. Local broadcast receivers and a network callback are
 * registered in onResume and removed in onPause, except commandChangeReceiver, which lives from
 * initUi to onDestroy. statusCall blocks overlapping playlist fetches, and carouselAdapter is
 * shared by every song carousel.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.groupie.GroupAdapter
import com.quavidor.carvaanbt.groupie.Section
import com.quavidor.carvaanbt.groupie.ViewHolder
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.model.AllChannel
import com.quavidor.carvaanbt.model.AllPlaylistResponse
import com.quavidor.carvaanbt.model.BannerResponse
import com.quavidor.carvaanbt.model.BigBannerResp
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.DownloadCategory
import com.quavidor.carvaanbt.model.Favourite
import com.quavidor.carvaanbt.model.NotificationPojo
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.model.SuperstarResponse
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BasePlayerFragment
import com.quavidor.carvaanbt.ui.custom.Banners
import com.quavidor.carvaanbt.ui.custom.CarouselCategoryItem
import com.quavidor.carvaanbt.ui.custom.CarouselItem
import com.quavidor.carvaanbt.ui.custom.CarouselItemDecoration
import com.quavidor.carvaanbt.ui.custom.CarouselItemErrorMessage
import com.quavidor.carvaanbt.ui.custom.CarouselItemVertical
import com.quavidor.carvaanbt.ui.custom.CarouselSongItem
import com.quavidor.carvaanbt.ui.custom.HeaderItem
import com.quavidor.carvaanbt.ui.custom.PlaylistSquare
import com.quavidor.carvaanbt.ui.custom.SearchButtonHome
import com.quavidor.carvaanbt.ui.custom.SuperStarItem
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.LogFileHelper
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.UninitializedPropertyAccessException

/**
 * Clicks are handled by lambdas set in initUi; the onClick override below has an empty body, so
 * implementing View.OnClickListener adds no behaviour here.
 */
class HomeFragment : BasePlayerFragment(), View.OnClickListener {

    /**
     * These lateinit views are bound in initUi from onCreateView, so reading them before the view
     * exists throws UninitializedPropertyAccessException; nowVisibleToUser catches that exception
     * for this reason.
     */
    lateinit var titleTextView: TextView
    lateinit var searchButtonText: TextView
    lateinit var mBackButton: ImageView
    lateinit var mSearchIcon: ImageView


    /**
     * Unlike the other views this one is nullable, so updateBleIcon and the click setup use safe
     * calls, and the setter lets outside code swap or clear the button.
     */
    private var mBleButton: ImageView? = null

    private var mWifiButton: ImageView? = null

    lateinit var micBtn: ImageView

    /**
     * The three adapters are created with the fragment rather than the view. groupAdapter holds
     * the main section list, songGroupAdapter holds the song list for the mini-plus and music-bar
     * models, and playlistGroupAdapter holds the playlist section for those same models.
     * homeLoadRunnable clears all three before each rebuild.
     */
    val groupAdapter: GroupAdapter<ViewHolder> = GroupAdapter()
    val songGroupAdapter: GroupAdapter<ViewHolder> = GroupAdapter()
    val playlistGroupAdapter: GroupAdapter<ViewHolder> = GroupAdapter()
    lateinit var recyclerView: RecyclerView

    lateinit var songRecyclerView: RecyclerView

    lateinit var playlistRecyclerView: RecyclerView

    lateinit var groupLayoutManager: LinearLayoutManager
    lateinit var songGroupLayoutManager: LinearLayoutManager
    lateinit var playlistGroupLayoutManager: LinearLayoutManager

    /**
     * Padding between items in carousel
     */
    val betweenPadding: Int by lazy {
        // Read lazily because resources are only reachable once the fragment is attached; the
        // first read happens in onCreate when playlistDecoration is built.
        resources.getDimensionPixelSize(R.dimen.padding_zero)
    }
    /**
     * Position of the create-playlist tile in playlistAdapter. Both initPlaylistSection and
     * homeLoadRunnable insert that tile here before fetched playlists are appended, so it always
     * comes first.
     */
    private val createPlaylistIndex = 0

    var mListener: ChoosePlayout.OnPlayoutSelectedListener? = null

    /**
     * Holds the PlaylistSquare tiles. A single CarouselItem wraps this adapter inside
     * sectionPlaylist, and addMoreItemsToPlaylist appends to it without clearing.
     */
    val playlistAdapter: GroupAdapter<ViewHolder> = GroupAdapter()

    /**
     * Set in onCreate to the platform transparent colour, then used as the background for error
     * carousels and the playlist decoration.
     */
    private var gray: Int = 0
    lateinit var playlistDecoration: CarouselItemDecoration

    /**
     * sectionWifi and sectionKaraoke are replaced by a new Section on every rebuild, so
     * updateWifiChannels and updateKaraoke always write into the section now shown.
     * sectionPlaylist, by contrast, is kept and reused across rebuilds.
     */
    private var sectionWifi: Section = Section()
    private var sectionKaraoke: Section = Section()
    private var sectionPlaylist: Section = Section()

    /**
     * Set to true in the playlist request's onStart and back to false in onError or onFinish.
     * While it is true, updateListOfPlaylist starts no second fetch.
     */
    private var statusCall: Boolean = false

    /**
     * Starts true; homeLoadRunnable sets it to false the first time a rebuild actually runs while
     * the fragment is visible.
     */
    var shouldCallLoadOnceMore: Boolean = true

    var data: BrowsingEvent.EventData = BrowsingEvent.EventData()

    /**
     * Both gaining and losing a network rebuild the whole screen, so sections switch between
     * online and offline content. It is registered through checkConnectivity in onResume and
     * unregistered in onPause. When a matching network already exists, the system reports it right
     * after registration, so each resume with internet access also triggers a rebuild.
     */
    val connectivityCallback = object: ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) { onNetworkAvailable() }
        override fun onLost(network: Network) { onNetworkLost() }
    }

    /**
     * Which actions reach this receiver depends on which reAttach method registered it last.
     * LOGIN_SUCCESSFUL matches a branch with an empty body, and LOGOUT_SUCCESSFUL is in both
     * filters but matches no branch, so both are ignored.
     */
    private var commandChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // A null or empty action returns before the when, so only real action strings are
            // compared.
            if (action != null) {
                if (action.length == 0) return
            } else {
                return
            }

            // Actions are compared as the toString of the BTPlayer.ACTION values, the same form
            // used when the filters are built and the intents are sent.
            when (action.toString()) {
                BTPlayer.ACTION.UPDATE_PLAYLIST_LIST.toString() -> updateListOfPlaylist()
                BTPlayer.ACTION.LOGIN_SUCCESSFUL.toString() -> { }
                BTPlayer.ACTION.ADDED_PLAYLIST.toString() -> updateListOfPlaylist()
                // The status is stored through Factory and the icon is redrawn; then any
                // oldMessage the activity is holding is replayed through
                // checkValidationAndDoAction.
                BTPlayer.ACTION.WIFI_STATUS_ON_CARVAAN.toString() -> {
                    if (intent.hasExtra("wifi_current_Status")) {
                        val b = intent.extras
                        // The non-null assertion holds because hasExtra was true just above, which
                        // means the extras bundle exists.
                        val status = b!!.getString("wifi_current_Status")
                        if (status != null) {
                            Factory.doUpdateWifiStatus(status)
                        }
                        // This runs even when the status string is null, so the icon then shows
                        // whatever status Factory already held. updateWifiIcon may also
                        // re-register this same receiver with a different filter.
                        updateWifiIcon()
                        if ((homeContext as HomeActivity).oldMessage != null) {
                            (homeContext as HomeActivity).checkValidationAndDoAction((homeContext as HomeActivity).oldMessage!!)
                        }
                    }
                }
            }
        }
    }

    private
    /**
     * One adapter shared by every song carousel. makeCarouselSongItem clears and refills it, so
     * only the latest song list is kept, and onSongChange rebinds its items when the playing song
     * changes.
     */
    val carouselAdapter = GroupAdapter<ViewHolder>()
    /**
     * Overrides from the base player fragment. They change only clickability; initUi has already
     * made the button visible. micBtn must be bound before these run.
     */
    override fun enableMicBtn() {
        micBtn.isClickable = true
    }

    override fun disableMicBtn() {
        micBtn.isClickable = false
    }


    /**
     * The accessors below expose private fields and the create-tile index to code outside this
     * class, which reads and replaces sections and flags through them.
     */
    fun getCreatePlaylistIndex(): Int {
        return createPlaylistIndex
    }

    fun getMBleButton(): ImageView? {

        return mBleButton
    }

    fun setMBleButton(mBleButton: ImageView?) {
        this.mBleButton = mBleButton
    }

    fun getMWifiButton(): ImageView? {
        return mWifiButton
    }

    fun setMWifiButton(mWifiButton: ImageView?) {
        this.mWifiButton = mWifiButton
    }

    fun getSectionWifi(): Section {
        return sectionWifi
    }

    fun setSectionWifi(sectionWifi: Section) {
        this.sectionWifi = sectionWifi
    }

    fun getSectionKaraoke(): Section {
        return sectionKaraoke
    }

    fun setSectionKaraoke(sectionKaraoke: Section) {
        this.sectionKaraoke = sectionKaraoke
    }

    fun getSectionPlaylist(): Section {
        return sectionPlaylist
    }

    fun setSectionPlaylist(sectionPlaylist: Section) {
        this.sectionPlaylist = sectionPlaylist
    }

    fun getGray(): Int {
        return gray
    }

    fun setGray(gray: Int) {
        this.gray = gray
    }

    fun getStatusCall(): Boolean {
        return statusCall
    }

    fun setStatusCall(statusCall: Boolean) {
        this.statusCall = statusCall
    }

    /**
     * Resets playlistAdapter to hold only the create tile. getPlaylistList calls it when a fetch
     * that clears the playlist table succeeds, so the server list replaces the old tiles instead
     * of being appended to them.
     */
    fun initPlaylistSection() {
        playlistAdapter.clear()

        playlistAdapter.add(createPlaylistIndex, PlaylistSquare(Factory.getPlaylistCreateComponent(), ContextCompat.getColor(homeContext, R.color.white)))
        playlistAdapter.notifyDataSetChanged()
    }
    /**
     * Fetches only when online and no playlist request is in flight; otherwise it does nothing.
     * Unlike getAllPlaylists, it has no offline database fallback.
     */
    fun updateListOfPlaylist() {
        if (NetworkUtils.isNetworkConnected(context) && !getStatusCall()) {
            getAllPlaylists()
        }
    }

    /**
     * Runs before any view exists, so only the colour, the decoration and the one-time big banner
     * request are set up here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        gray = ContextCompat.getColor(homeContext, android.R.color.transparent)
        playlistDecoration = CarouselItemDecoration(gray, betweenPadding)
        // The big banner is requested only while prefs say it has not been shown; the response
        // handler checks the same flag again before showing it.
        if (!CarvaanRemote.getInstance()!!.prefs.isBigBannerShown) {
            getBigBannerDetails()
        }

    }

    /**
     * The refresh is skipped while the fragment is being removed and while the shared song
     * carousel is empty.
     */
    override fun onSongChange() {
        if (!isRemoving && carouselAdapter.itemCount > 0) {
            carouselAdapter.notifyDataSetChanged()
        }

    }

    /**
     * The button shows only while the fragment is visible, the user is logged in and the play type
     * is carvaan. Its image then follows the activity's BLE connection state. In every other case,
     * including when the fragment is hidden, the button is GONE.
     */
    fun updateBleIcon() {
        //If we are visible to user.
        if (isVisible) {
            if ((homeContext as HomeActivity).doCheckLogin() && CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.carvaan)) {
                mBleButton?.visibility = View.VISIBLE
                if ((homeContext as HomeActivity).isBleConnected()) {
                    mBleButton?.setImageResource(R.drawable.ic_bluetooth_connected_24dp)
                } else {
                    mBleButton?.setImageResource(R.drawable.ic_bluetooth_24dp)
                }
            } else {
                mBleButton?.visibility = View.GONE
            }
        } else {
            mBleButton?.visibility = View.GONE
        }
    }

    /**
     * homeContext is assigned here, and every later cast to HomeActivity relies on it. Attaching
     * to any other activity throws ClassCastException at this cast.
     */
    override fun onAttach(context: Context) {

        super.onAttach(context)
        homeContext = context as HomeActivity
    }

    /**
     * Marks the player as visible. If a BLE device is connected and the activity reports the
     * current song as playing, the player is refreshed with that song and the panel collapse is
     * scheduled.
     */
    override fun nowVisibleToUser() {
        super.nowVisibleToUser()
        try {
            HomeActivity.setShouldPlayerVisible(true)
            // If the current song is playing, update the player and collapse its panel.
            if ( (homeContext as HomeActivity).isBleConnected() && HomeActivity.getCurrentSong() != null && (homeContext as HomeActivity).isPlaying(HomeActivity.getCurrentSong()!!.songCode)) {
                (homeContext as HomeActivity).updatePlayer(HomeActivity.getCurrentSong()!!)
                try {

                    // The collapse is posted on mHandler with a 500 ms delay instead of running
                    // immediately after updatePlayer.
                    mHandler.postDelayed( {
                        (homeContext as HomeActivity).collapsePanel()
                    }
                            , 500)
                } catch (e: Error) {
                    Logger.e(e.toString())
                }

            }
        }catch (testError: UninitializedPropertyAccessException){
            Log.d("HOME_FRAGMENT", testError.toString())
        }


    }

    /**
     * Brings the player in line with the current song before the base class restores view state,
     * but only when that song is still playing.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        val currentSong = HomeActivity.getCurrentSong()
        if (currentSong != null && (homeContext as HomeActivity).isPlaying(currentSong.songCode)) {
            (homeContext as HomeActivity).updatePlayer(currentSong)
        }
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * Left empty; the view setup happens in initUi, called from onCreateView.
     */
    override fun initializeUi() {

    }

    /**
     * The icon shows only for wifi models with a logged-in user in carvaan play type, and its
     * image follows the activity's wifi connection. Nothing here runs while the fragment is
     * hidden, including the receiver update below.
     */
    fun updateWifiIcon() {
        //If we are visible to user.
        if (isVisible) {
            if ((homeContext as HomeActivity).isWifiModel() && (homeContext as HomeActivity).doCheckLogin() && CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.carvaan)) {
                mWifiButton?.visibility = View.VISIBLE
                if ((homeContext as HomeActivity).isWifiConnected()) {
                    mWifiButton?.setImageResource(R.drawable.ic_wifi_connected_24dp)
                } else {
                    mWifiButton?.setImageResource(R.drawable.ic_wifi_24dp)
                }
            } else {
                mWifiButton?.visibility = View.GONE
            }

            // Re-register the command receiver with or without the wifi status action.
            if (Factory.doGetWifiStatus() == Factory.WIFI_STATUS_CONNECTED) {
                reAttachIntentFilterWithoutWifiStatus()
            } else {
                reAttachIntentFilterWithWifiStatus()
            }
        }
    }

    /**
     * These base-class callbacks have empty bodies, so playback and download events do not change
     * this screen.
     */
    override fun onPlaybackStateChanged(state: BTPlayer.STATE) {
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {

    }

    override fun updateDownloadInfo() {

    }

    /**
     * Runs after onCreateView, so the views used by doChangeHeader are already bound. Every
     * registration made here is undone in onPause.
     */
    override fun onResume() {
        super.onResume()
        (this.activity as DrawerLocker).setDrawerEnabled(true)
        /**
         * Filter for initializing broad cast receiver.
         */
        songChangeIntentFilter.addAction(BTPlayer.ACTION.ENABLE_MIC.toString())
        // The mic actions are added to the shared song-change filter, so listenerBroadcastReceiver
        // also receives ENABLE_MIC and DISABLE_MIC.
        songChangeIntentFilter.addAction(BTPlayer.ACTION.DISABLE_MIC.toString())
        CarvaanRemote.getInstance()!!.localBroadcastManager.registerReceiver(listenerBroadcastReceiver,
                songChangeIntentFilter)

        val filter = IntentFilter()
        // The same action string is checked again inside notificationListenerBroadcastReceiver.
        filter.addAction("Notification_List")

        CarvaanRemote.getInstance()!!.localBroadcastManager.registerReceiver(notificationListenerBroadcastReceiver, filter)

        // When the model saved in prefs differs from the activity's current product, the new model
        // is recorded and syncDatabase runs. A model changed on another screen therefore takes
        // effect on return here.
        if (!HomeActivity.getCurrentProduct().equals(CarvaanRemote.getInstance()!!.prefs.selectedModel)) {
            HomeActivity.setCurrentProduct(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
            syncDatabase()
        }
        doChangeHeader()

        (activity as HomeActivity).getNotificationList()

        // The network callback registered here may itself trigger loadData1, as described on
        // connectivityCallback.
        checkConnectivity()

    }

    /**
     * commandChangeReceiver is not unregistered here; it stays registered until onDestroy, so
     * playlist and wifi broadcasts are still handled while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        CarvaanRemote.getInstance()!!.localBroadcastManager.unregisterReceiver(listenerBroadcastReceiver)
        CarvaanRemote.getInstance()!!.localBroadcastManager.unregisterReceiver(notificationListenerBroadcastReceiver)

        // activity is null once the fragment is detached, and the let then skips the unregister.
        activity?.let { (it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .unregisterNetworkCallback(connectivityCallback) }
    }

    /**
     * Only networks with the internet capability are reported to connectivityCallback.
     */
    private fun checkConnectivity(){
        activity?.let {
            (it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .registerNetworkCallback(
                    NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), connectivityCallback) }
    }

    /**
     * Left empty, so no screen-visit event is logged through this hook; onCreateView sets the
     * analytics screen name instead.
     */
    override fun logScreenVisitAnalyticsEvent() {
    }


    /**
     * Unregisters commandChangeReceiver, which was registered in initUi and possibly re-registered
     * by updateWifiIcon.
     */
    override fun onDestroy() {
        super.onDestroy()
        CarvaanRemote.getInstance()!!.localBroadcastManager.unregisterReceiver(commandChangeReceiver)
    }

    /**
     * Online, a logged-in user fetches their own playlists first (recommended false), and that
     * request then chains a recommended fetch; a guest fetches the recommended list directly.
     * Offline, playlists from the local database are appended without clearing playlistAdapter.
     */
    fun getAllPlaylists() {
        if (NetworkUtils.isNetworkConnected(context)) {
            if (CarvaanRemote.getInstance()!!.prefs.isUserLoggedIn) {
                getPlaylistList(false, true, true)
            } else {
                getPlaylistList(true, true, true)
            }
        } else {
            addMoreItemsToPlaylist(DataManager.getPlaylistFromDB(homeContext))
        }
    }


    /**
     * Inflates the layout, binds views and listeners through initUi, then sends NAME to Firebase
     * Analytics as the current screen.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.content_home, container, false)

        //Initialize the view
        initUi(rootView)

        FirebaseAnalytics.getInstance(homeContext).setCurrentScreen(requireActivity(), NAME, NAME)

        return rootView
    }

    /**
     * Unregistering first means only one registration exists at a time; LocalBroadcastManager
     * returns without error for a receiver it does not hold, so the first call also works.
     */
    fun reAttachIntentFilterWithoutWifiStatus() {
        CarvaanRemote.getInstance()!!.localBroadcastManager.unregisterReceiver(commandChangeReceiver)
        val filter = IntentFilter()
        filter.addAction(BTPlayer.ACTION.UPDATE_PLAYLIST_LIST.toString())
        filter.addAction(BTPlayer.ACTION.LOGIN_SUCCESSFUL.toString())
        filter.addAction(BTPlayer.ACTION.LOGOUT_SUCCESSFUL.toString())
        filter.addAction(BTPlayer.ACTION.ADDED_PLAYLIST.toString())
        CarvaanRemote.getInstance()!!.localBroadcastManager.registerReceiver(commandChangeReceiver, filter)
    }

    /**
     * Same as the method above, but with WIFI_STATUS_ON_CARVAAN added, so wifi status broadcasts
     * reach commandChangeReceiver.
     */
    fun reAttachIntentFilterWithWifiStatus() {
        CarvaanRemote.getInstance()!!.localBroadcastManager.unregisterReceiver(commandChangeReceiver)

        val filter = IntentFilter()
        filter.addAction(BTPlayer.ACTION.UPDATE_PLAYLIST_LIST.toString())
        filter.addAction(BTPlayer.ACTION.LOGIN_SUCCESSFUL.toString())
        filter.addAction(BTPlayer.ACTION.LOGOUT_SUCCESSFUL.toString())
        filter.addAction(BTPlayer.ACTION.ADDED_PLAYLIST.toString())
        filter.addAction(BTPlayer.ACTION.WIFI_STATUS_ON_CARVAAN.toString())
        CarvaanRemote.getInstance()!!.localBroadcastManager.registerReceiver(commandChangeReceiver, filter)
    }

    /**
     * The command receiver is registered with the wifi status action before any view is bound, so
     * status broadcasts are received from the start. Each button posts either an EventBus message
     * or a local broadcast, and most also log a click event.
     */
    fun initUi(view: View) {
        reAttachIntentFilterWithWifiStatus()
        titleTextView = view.findViewById(R.id.tool_bar_title)
        searchButtonText = view.findViewById(R.id.editText)
        mBackButton = view.findViewById(R.id.back_button)
        mSearchIcon = view.findViewById(R.id.search_button)

        mBleButton = view.findViewById(R.id.ble_button)
        mWifiButton = view.findViewById(R.id.button_wifi)
        micBtn = view.findViewById(R.id.mic_btn)

        micBtn.visibility = View.VISIBLE
        recyclerView = view.findViewById(R.id.recycler_view_home) as RecyclerView
        songRecyclerView = view.findViewById(R.id.recycler_view_song) as RecyclerView
        playlistRecyclerView = view.findViewById(R.id.recycler_view_playlist) as RecyclerView

        groupLayoutManager = LinearLayoutManager(homeContext)
        songGroupLayoutManager = LinearLayoutManager(homeContext)
        playlistGroupLayoutManager = LinearLayoutManager(homeContext)
        // With voice enabled, a mic tap sends VOICE_BTN_CLICKED as a local broadcast; otherwise
        // the icon is only tinted and no click listener is set.
        if (CarvaanRemote.getInstance()!!.prefs.enableVoice) {
            micBtn.setOnClickListener {
                val intent = Intent(BTPlayer.ACTION.VOICE_BTN_CLICKED.toString())
                LocalBroadcastManager.getInstance(homeContext).sendBroadcast(intent)
            }
        } else {
            micBtn.setColorFilter(ContextCompat.getColor(view.context, R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN)
        }
        // The drawer is opened through EventBus, not through a local broadcast.
        mBackButton.setOnClickListener {
            val message = Message("OPEN_DRAWER")
            message.action = BTPlayer.ACTION.OPEN_DRAWER
            EventBus.getDefault().post(message)
        }
        // The wifi settings request goes out as a local broadcast, and the click is then logged as
        // HOME_WIFI_CLICK. Both steps are skipped when CarvaanRemote has no instance.
        mWifiButton?.setOnClickListener {
            if (CarvaanRemote.getInstance() != null) {
                val intent = Intent(BTPlayer.ACTION.OPEN_WIFI_SETTING.toString())
                CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(intent)
            }

                val data = BrowsingEvent.EventData()
                if (CarvaanRemote.getInstance() != null) {
                    val analyticsManager = CarvaanRemote.getInstance()!!.analyticsManager
                    analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("HOME_WIFI_CLICK", data))
                }
             }
        // The message carries the selected model under ChooseBtDeviceFragment.MODEL for whatever
        // handles OPEN_BLE_SETTING.
        mBleButton?.setOnClickListener {
                val message = Message("OPEN_BLE_SETTING")
                message.action = BTPlayer.ACTION.OPEN_BLE_SETTING
                message.b.putString(ChooseBtDeviceFragment.MODEL, CarvaanRemote.getInstance()!!.prefs.selectedModel)
                EventBus.getDefault().post(message)

                val data = BrowsingEvent.EventData()
                if (CarvaanRemote.getInstance() != null) {
                    val analyticsManager = CarvaanRemote.getInstance()!!.analyticsManager
                    analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("HOME_BLUETOOTH_CLICK", data))
                }
            }

        // The search icon and the search bar below post the same OPEN_SEARCH message and log the
        // same HOME_SEARCH event.
        mSearchIcon.setOnClickListener {
                val message = Message("OPEN_SEARCH")
                message.action = BTPlayer.ACTION.OPEN_SEARCH
                EventBus.getDefault().post(message)

                val data = BrowsingEvent.EventData()
                if (CarvaanRemote.getInstance() != null) {
                    val analyticsManager = CarvaanRemote.getInstance()!!.analyticsManager
                    analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("HOME_SEARCH", data))
                }
            }

        view.findViewById<LinearLayout>(R.id.search_image_button).setOnClickListener{
            val message = Message("OPEN_SEARCH")
            message.action = BTPlayer.ACTION.OPEN_SEARCH
            EventBus.getDefault().post(message)

            val data = BrowsingEvent.EventData()
            if (CarvaanRemote.getInstance() != null) {
                val analyticsManager = CarvaanRemote.getInstance()!!.analyticsManager
                analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("HOME_SEARCH", data))
            }
        }

        // Each RecyclerView gets its layout manager and its adapter here; the adapters stay empty
        // until homeLoadRunnable fills them.
        recyclerView.layoutManager = groupLayoutManager
        recyclerView.setAdapter(groupAdapter)
        songRecyclerView.layoutManager = songGroupLayoutManager
        songRecyclerView.setAdapter(songGroupAdapter)
        playlistRecyclerView.layoutManager = playlistGroupLayoutManager
        playlistRecyclerView.setAdapter(playlistGroupAdapter)
    }

    override fun onClick(v: View) {

    }

    /**
     * Both network events call the same full rebuild.
     */
    private fun onNetworkAvailable() {
        loadData1()
    }

    private fun onNetworkLost() {
        loadData1()
    }


    /**
     * The header depends on the model: c_lata shows languages, the mini-plus and music-bar models
     * show top songs, and all others show artists. The section joins groupAdapter at once, so its
     * place on screen follows call order rather than the order in which responses arrive.
     */
    private fun getArtistList() {
        val sectionArtist = Section()
        if (CarvaanRemote.getInstance()?.prefs?.selectedModel?.equals("c_lata") == true) {
            val headerItem = HeaderItem(R.string.title_languages, ContextCompat.getColor(homeContext, R.color.gray_bg), Gravity.START)

            headerItem.setViewAllListener(LanguagesViewAllListener())
            sectionArtist.setHeader(headerItem)
        } else {
            if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus") || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus_tamil") || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus_bengali")
                    || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar") ||
                    CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_telugu") ||
                    CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_malayalam")||
                    CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_tamil")||
                    CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_tamil_v2")){
                val headerItem = HeaderItem(R.string.title_top_songs, ContextCompat.getColor(homeContext, R.color.gray_bg), Gravity.START)
                headerItem.setViewAllListener(TopSongsViewAllListener())
                sectionArtist.setHeader(headerItem)
            } else {
                val headerItem = HeaderItem(R.string.title_artist, ContextCompat.getColor(homeContext, R.color.gray_bg), Gravity.START)
                headerItem.setViewAllListener(ArtistViewAllListener())
                sectionArtist.setHeader(headerItem)
            }
        }

        groupAdapter.add(sectionArtist)


        // Taken right after the header is set and before the request. If the count is above zero,
        // the carousel becomes the section's placeholder; otherwise it is added as a normal item.
        val shouldUpdate = sectionArtist.itemCount > 0

        // Fetched with the application context. The callbacks show and hide the loading dialog and
        // write the selected model to the log file.
        DataManager.getArtists(requireContext().applicationContext, object : CommandListener {
            override fun onStart() {
                LogFileHelper(requireContext()).writeLog("DataManager.getArtists : SELECTED MODEL = " + CarvaanRemote.getInstance()!!.prefs.selectedModel)
                mFragmentInteractionListener?.showLoadingDialog()
            }

            override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?
                                 , message: String) {
                LogFileHelper(requireContext()).writeLog("DataManager.getArtists")
                mFragmentInteractionListener?.hideLoadingDialog()
            }

            override fun onFinish(status: Boolean, returnObject: Any) {
                LogFileHelper(requireContext()).writeLog("DataManager.getArtists")
                mFragmentInteractionListener?.hideLoadingDialog()
                // A result that is not a List adds nothing, and non-Category entries are dropped
                // by filterIsInstance.
                if (returnObject is List<*>) {
                    val l = returnObject.filterIsInstance<Category>()
                    if (shouldUpdate) {
                        sectionArtist.setPlaceholder(makeCarouselItem(l, ContextCompat.getColor(homeContext, R.color.white), "ARTISTES"))
                    } else {
                        sectionArtist.add(makeCarouselItem(l, ContextCompat.getColor(homeContext, R.color.white), "ARTISTES"))
                    }
                }
            }
        })
    }

    /**
     * Used in place of the artist, mood and geetmala sections for the mini-plus and music-bar
     * models. The artist request keeps only the first category, for the view-all header; the song
     * request fills songList, which replaces any previous group in songGroupAdapter.
     */
    private fun getSongList() {
        Log.d("SONG LIST","ADDED SONG LIST")
        val sectionArtist = Section()
        val songList = Section()
        var categoryData : Category? = null
        DataManager.getArtists(homeContext, object : CommandListener {
            override fun onStart() {
                mFragmentInteractionListener?.showLoadingDialog()
            }

            override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?
                                 , message: String) {

                mFragmentInteractionListener?.hideLoadingDialog()
            }

            override fun onFinish(status: Boolean, returnObject: Any) {

                mFragmentInteractionListener?.hideLoadingDialog()
                if (returnObject is List<*>) {
                    val l = returnObject.filterIsInstance<Category>()
                    // Only the first category is kept; the view-all listener reads it later.
                    categoryData = l.get(0)
                }
            }
        })


            // This section is added with no header; the header is set further down, and only for
            // the listed models.
            groupAdapter.add(sectionArtist)
            val shouldUpdate = sectionArtist.itemCount > 0
        // Requests the song list for the home screen with 0 as the second argument.
        DataManager.getSongListHome(homeContext, 0,object : CommandListener {
            override fun onStart() {
                mFragmentInteractionListener?.showLoadingDialog()
            }

            override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
                mFragmentInteractionListener?.hideLoadingDialog()
            }

            override fun onFinish(status: Boolean, returnObject: Any) {
                Log.d("time","Search end time by rank=  "+ DateFormat.getDateTimeInstance().format(Date())+".....")
                mFragmentInteractionListener?.hideLoadingDialog()
                if (returnObject is List<*>) {

                    val l = returnObject.filterIsInstance<Song>()
                    if (shouldUpdate) {
                        // The same shouldUpdate rule as in getArtistList decides between
                        // placeholder and plain item, but the count comes from sectionArtist while
                        // the carousel goes into songList.
                        songList.setPlaceholder(makeCarouselSongItem(l, ContextCompat.getColor(homeContext, R.color.white), "ARTISTES"))
                    } else {

                        songList.add(makeCarouselSongItem(l, ContextCompat.getColor(homeContext, R.color.white), "ARTISTES"))
                    }
                }
            }
        })
        if(CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus")||
                CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus_tamil")||
                CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus_bengali")||
                CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar")||
                CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_telugu")||
                CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_malayalam")||
                CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_tamil")||
                CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_tamil_v2")){
            val headerItem = HeaderItem(R.string.title_top_songs, ContextCompat.getColor(homeContext, R.color.gray_bg), Gravity.START)
            // The lambda reads categoryData only when it is invoked, so it sees the value set by
            // the artist callback; before that callback runs, the value is null.
            headerItem.setViewAllListener(SongListViewAllListener { categoryData })
            sectionArtist.setHeader(headerItem)
        }
        // Removes the group at position 0 so that only one song section is held at a time.
        if(songGroupAdapter.itemCount > 0){
            songGroupAdapter.removeGroup(0)
        }
        songGroupAdapter.add(songList)


    }

    /**
     * The header is devotional for c_tamil, c_telugu and c_malayalam, mood for c_bengali, and a
     * second mood title for every other model. When the moods arrive, the listed models in carvaan
     * play type get the Favourite category placed first.
     */
    private fun getMoodList() {
        val headerItem: HeaderItem
        val sectionArtist = Section()
        if (CarvaanRemote.getInstance()!!.prefs.selectedModel
                        .equals("c_tamil") || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_telugu")
                || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_malayalam")
        ) {

            headerItem = HeaderItem(R.string.title_devotional, ContextCompat.getColor(homeContext, R.color.gray_bg), Gravity.START)
            headerItem.setViewAllListener(DevotionalViewAllListener())
            sectionArtist.setHeader(headerItem)
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_bengali")) {
            headerItem = HeaderItem(R.string.title_mood, ContextCompat.getColor(homeContext, R.color.gray_bg), Gravity.START)
            headerItem.setViewAllListener(BengaliMoodViewAllListener())
            sectionArtist.setHeader(headerItem)

        } else {

            headerItem = HeaderItem(R.string.title_mood_1, ContextCompat.getColor(homeContext, R.color.gray_bg), Gravity.START)
            headerItem.setViewAllListener(MoodViewAllListener())
            sectionArtist.setHeader(headerItem)
        }
        groupAdapter.add(sectionArtist)


        DataManager.getMoods(homeContext, object : CommandListener {
            override fun onStart() {
                mFragmentInteractionListener?.showLoadingDialog()
            }

            override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?
                                 , message: String) {
                mFragmentInteractionListener?.hideLoadingDialog()
            }

            override fun onFinish(status: Boolean, returnObject: Any) {
                mFragmentInteractionListener?.hideLoadingDialog()
                if (returnObject is List<*>) {
                    // The cast relies on filterIsInstance returning an ArrayList, which the Kotlin
                    // standard library does; that makes the list mutable so Favourite can be
                    // inserted.
                    val l = returnObject.filterIsInstance<Category>() as ArrayList<Category>
                    // These model checks ignore case, unlike the header checks above, which
                    // compare exactly.
                    if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_gold", ignoreCase = true)
                            || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi", ignoreCase = true)
                            || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_wifi", ignoreCase = true)
                            || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_gold_wifi", ignoreCase = true)
                            || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_punjabi", ignoreCase = true)
                            || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil", ignoreCase = true)
                            || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_telugu", ignoreCase = true)
                            || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_malayalam", ignoreCase = true)
                            || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_bengali", ignoreCase = true)
                            || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_marathi", ignoreCase = true)
                            || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_lata", ignoreCase = true)
                            || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_karaoke", ignoreCase = true)


                    ) {
                        if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.carvaan)) {//Add Favourite as first category in carvaan mode
                            l.add(0, Favourite.getCategory())
                        }
                    }

                    // Mood carousels use the gray_bg colour as background, where the other
                    // carousels use white.
                    sectionArtist.add(makeCarouselItem(l, ContextCompat.getColor(homeContext, R.color.gray_bg), "MOODS"))
                }
            }
        })

    }

    /**
     * The coroutine on Dispatchers.IO only builds the service and enqueues the call. Retrofit's
     * enqueue runs the request asynchronously, and WifiChannelsCallback receives this fragment so
     * it can update the wifi section. The request includes the selected model and play type.
     */
    private fun getWifiChannels() {
        CoroutineScope(Dispatchers.IO).launch {
            val service = APIClient.mRetrofit.create(APIService::class.java)
            val call = service.getWifiGenre("https://media.example/apis/carvaan_gold/?type=get_wifi_genre&model=${CarvaanRemote.getInstance()!!.prefs.selectedModel}&api=v2&playout=${CarvaanRemote.getInstance()!!.prefs.selectedPlayType}")
            call.enqueue(WifiChannelsCallback(this@HomeFragment))
        }
    }

    /**
     * Needs more than one category to show a carousel. For example, a list of one category goes to
     * the else branch and shows the karaoke error text, while two categories show a carousel.
     */
    fun updateKaraoke(shows: List<Category>) {
        if (shows.size > 1) {
            sectionKaraoke.removePlaceholder()
            sectionKaraoke.setPlaceholder(makeCarouselItem(shows, ContextCompat.getColor(homeContext, R.color.white), "karaoke"))
        } else {
            sectionKaraoke.removePlaceholder()
            sectionKaraoke.setPlaceholder(makeCarouselErrorItem(getString(R.string.dialog_message_karaoke), getGray()))
        }
        sectionKaraoke.notifyChanged()
    }

    /**
     * Needs only one channel: an empty list, such as the one passed while offline, shows the
     * no-wifi message, and any non-empty list shows a carousel.
     */
    fun updateWifiChannels(shows: ArrayList<Category>) {
        if (shows.size >= 1) {
            sectionWifi.removePlaceholder()
            sectionWifi.setPlaceholder(makeCarouselItem(shows, ContextCompat.getColor(homeContext, R.color.white), "genre"))
        } else {
            sectionWifi.removePlaceholder()
            sectionWifi.setPlaceholder(makeCarouselErrorItem(getString(R.string.dialog_message_no_wifi_section), getGray()))
        }
        sectionWifi.notifyChanged()
    }

    /**
     * Builds a new adapter on each call with one CarouselCategoryItem per category, so separate
     * carousels never share items. The typeOfContent argument is not read.
     */
    private fun makeCarouselItem(a: List<Category>, bgColor: Int, typeOfContent: String): CarouselItem {
        val carouselItemDecoration = CarouselItemDecoration(ContextCompat.getColor(homeContext, R.color.gray_bg), this.betweenPadding)
        val adapter = GroupAdapter<ViewHolder>()

        for (category in a) {
            adapter.add(CarouselCategoryItem(category, bgColor))
        }

        return CarouselItem(carouselItemDecoration, adapter, bgColor)
    }

    fun getCarouselAdapter(): GroupAdapter<ViewHolder> {
        return carouselAdapter
    }

    /**
     * Empties the shared song carousel and redraws it.
     */
    private fun clearCarouselAdapter() {
        carouselAdapter.clear()
        carouselAdapter.notifyDataSetChanged()
    }

    /**
     * Refills the shared carouselAdapter instead of creating a new one, so a CarouselItem built
     * earlier by this method shows the new songs too. The fourth CarouselItem argument here is 1.
     */
    private fun makeCarouselSongItem(a: List<Song>, bgColor: Int, typeOfContent: String): CarouselItem {
        val carouselItemDecoration = CarouselItemDecoration(ContextCompat.getColor(homeContext, R.color.gray_bg), this.betweenPadding)

        carouselAdapter.clear()

        for (song in a) {
            carouselAdapter.add(CarouselSongItem(song, bgColor, homeContext))
        }

        return CarouselItem(carouselItemDecoration, carouselAdapter, bgColor, 1)
    }

    private fun makeCarouselErrorItem(errorText: String, bgColor: Int): CarouselItemErrorMessage {
        return CarouselItemErrorMessage(errorText, bgColor)
    }

    /**
     * Chooses the header title and category type by model. The tamil, telugu and malayalam models
     * use the CARNATIC type; the go models use the playlists title; every other model falls
     * through to its own title or to geetmala. getHeaderItem ignores its colour argument, so the
     * -1 here has no effect.
     */
    private fun getGeetmalaList() {
        val sectionGeetMala = Section()
        if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_go")) {
            sectionGeetMala.setHeader(getHeaderItem(R.string.title_playlists, -1, "GEETMALA"))
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_go_gold")) {
            sectionGeetMala.setHeader(getHeaderItem(R.string.title_playlists, -1, "GEETMALA"))
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil_go")) {
            sectionGeetMala.setHeader(getHeaderItem(R.string.title_playlists, -1, "GEETMALA"))
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_marathi")) {
            sectionGeetMala.setHeader(getHeaderItem(R.string.title_geetmala, -1, "GEETMALA"))
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_bengali")) {
            sectionGeetMala.setHeader(getHeaderItem(R.string.title_rabindra_sangeet, -1, "GEETMALA"))
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil")) {
            sectionGeetMala.setHeader(getHeaderItem(R.string.title_carnatic, -1, "CARNATIC"))
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_telugu")) {
            sectionGeetMala.setHeader(getHeaderItem(R.string.title_carnatic, -1, "CARNATIC"))
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_malayalam")) {
            sectionGeetMala.setHeader(getHeaderItem(R.string.title_carnatic, -1, "CARNATIC"))
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_telugu")) {
            sectionGeetMala.setHeader(getHeaderItem(R.string.title_carnatic, -1, "CARNATIC"))
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_malayalam")) {
            sectionGeetMala.setHeader(getHeaderItem(R.string.title_carnatic, -1, "CARNATIC"))
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_punjabi")) {
            sectionGeetMala.setHeader(getHeaderItem(R.string.title_bollywood, -1, "GEETMALA"))
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel
                        .equals("c_lata")) {
            sectionGeetMala.setHeader(getHeaderItem(R.string.title_eras, -1, "GEETMALA"))
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus") || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus_tamil") || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus_bengali")
                ||  CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar")||  CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_telugu")
                ||  CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_malayalam")||  CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_tamil")
                ||  CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_tamil_v2")) {
            sectionGeetMala.setHeader(getHeaderItem(R.string.title_top_songs, -1, "TOPSONGS"))
        } else {
            sectionGeetMala.setHeader(getHeaderItem(R.string.title_geetmala, -1, "GEETMALA"))
        }

        groupAdapter.add(sectionGeetMala)

        // The result is either a Category list or an AllChannel. For the list, the go models in
        // carvaan play type get Favourite placed first, and notifyChanged redraws the section
        // after the carousel is added.
        DataManager.getListGeetMala(homeContext, object : CommandListener {
            override fun onStart() {
                mFragmentInteractionListener?.showLoadingDialog()
            }

            override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?
                                 , message: String) {
                mFragmentInteractionListener?.hideLoadingDialog()
            }

            override fun onFinish(status: Boolean, returnObject: Any) {
                mFragmentInteractionListener?.hideLoadingDialog()
                if (returnObject is List<*>) {
                    val l = returnObject.filterIsInstance<Category>() as ArrayList<Category>
                    if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_go", ignoreCase = true)
                            || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_go_gold", ignoreCase = true) || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil_go", ignoreCase = true)) {
                        if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.carvaan)) {//Add Favourite as first category in carvaan mode
                            l.add(0, Favourite.getCategory())
                        }
                    }

                    // The carnatic models label their carousel CARNATIC and all others GEETMALA;
                    // makeCarouselItem does not read this label.
                    if (CarvaanRemote.getInstance()!!.prefs.selectedModel
                                    .equals("c_tamil", ignoreCase = true) || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_telugu", ignoreCase = true) || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_malayalam", ignoreCase = true)
                    ) {
                        sectionGeetMala.add(makeCarouselItem(l, ContextCompat.getColor(homeContext, R.color.white), "CARNATIC"))
                    } else {
                        sectionGeetMala.add(makeCarouselItem(l, ContextCompat.getColor(homeContext, R.color.white), "GEETMALA"))
                    }
                    sectionGeetMala.notifyChanged()
                } else if (returnObject is AllChannel) {
                    val data = returnObject.response.data
                    sectionGeetMala.add(makeCarouselItem(data, ContextCompat.getColor(homeContext, R.color.white), "GEETMALA"))
                    sectionGeetMala.notifyChanged()
                }
            }
        })

    }

    /**
     * The header background is always gray_bg whatever colour is passed. categoryType goes to
     * HeaderViewAllListener, which opens the view-all list for that type.
     */
    fun getHeaderItem(title: Int, color: Int = -1, categoryType: String): HeaderItem {
        //set header item with filter type of content

        val headerItem = HeaderItem(title, ContextCompat.getColor(homeContext, R.color.gray_bg), Gravity.START)
        headerItem.setViewAllListener(HeaderViewAllListener(categoryType))

        return headerItem
    }


    /**
     * The flags pass straight to DataManager, and clearPlaylistTable also decides whether the
     * tiles are reset on success. For a logged-in user, (false, true, true) clears the tiles and
     * adds the user's playlists, then calls (true, false, true), which appends the recommended
     * ones and stops.
     */
    private fun getPlaylistList(recommended: Boolean, clearPlaylistTable: Boolean, ShouldAddToDb: Boolean
    ) {
        DataManager.getListPlaylist(homeContext, recommended, clearPlaylistTable, ShouldAddToDb, object : CommandListener {
            override fun onStart() {
                setStatusCall(true)
            }

            override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?
                                 , message: String) {
                setStatusCall(false)
            }

            override fun onFinish(status: Boolean, returnObject: Any) {
                setStatusCall(false)
                // A failed status leaves the tiles untouched, but the chained recommended fetch
                // below still runs; the onError path chains nothing.
                if (status) {
                    if (clearPlaylistTable) {
                        initPlaylistSection()
                    }
                    if (returnObject is List<*>) {
                        addMoreItemsToPlaylist(returnObject.filterIsInstance<Playlist>())
                    } else if (returnObject is AllPlaylistResponse) {
                        addMoreItemsToPlaylist(returnObject.response.data)
                    }
                }
                if(!recommended) {
                    getPlaylistList(true, false, true)
                }

            }
        })
    }

    /**
     * Builds a header-only section holding one DownloadCategory carousel; homeLoadRunnable adds it
     * only in app play type.
     */
    private fun getDownload() {
        val sectionArtist = Section()
        val headerItem: HeaderItem = HeaderItem(R.string.downloads, -1, Gravity.START, true)
        sectionArtist.setHeader(headerItem)
        groupAdapter.add(sectionArtist)
        val channels = ArrayList<Category>()
        channels.add(0, DownloadCategory.getCategory())
        sectionArtist.add(makeCarouselItem(channels, ContextCompat.getColor(homeContext, R.color.white), "downloads"))
    }


    /**
     * Appends tiles after whatever the adapter already holds, then notifies both the adapter and
     * the section so the wrapping carousel redraws.
     */
    fun addMoreItemsToPlaylist(a: List<Playlist>) {
        for (playlist in a) {
            playlistAdapter.add(PlaylistSquare(playlist, ContextCompat.getColor(homeContext, R.color.white)))
        }
        playlistAdapter.notifyDataSetChanged()
        sectionPlaylist.notifyChanged()
    }

    /**
     * Maps the selected model to a type through Constants.getCarvaanType and hands it to the
     * activity's doPrepareApplication.
     */
    fun syncDatabase() {
        (homeContext as HomeActivity).doPrepareApplication(Constants.getCarvaanType(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()))
    }

    /**
     * Redraws both connection icons and sets the title. Locale.ROOT keeps the upper-casing the
     * same whatever the device language.
     */
    fun doChangeHeader() {
        updateBleIcon()
        updateWifiIcon()

        titleTextView.text = Factory.getRequestedProductNameAlies(homeContext).toUpperCase(Locale.ROOT)
        searchButtonText.text = getString(R.string.btn_search_a_song)


    }

    /**
     * The superstar data comes from the logged-in user's stored JSON, or else from the model's
     * config. Nothing is added when the model has no config.
     */
    fun doAddHeader() {
        val modelPojo = Factory.getCurrentConfig(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())

        if (modelPojo != null) {
            if (CarvaanRemote.getInstance()!!.prefs.isUserLoggedIn) {
                val user = Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.userDetail, User::class.java)
                getBannerDetails(user.superstar)
            } else {
                getBannerDetails(modelPojo.response.superstar)
            }
        }
    }

    /**
     * Only c_hindi_wifi, c_hindi_gold_wifi and c_karaoke get a wifi section. It is rebuilt as a
     * new Section each time; offline, an empty list is passed, which shows the no-wifi message.
     */
    private fun updateWifiSectionBasedOnNetwork() {
        //if we are wifi, check if network.
        if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_wifi", ignoreCase = true)
                || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_gold_wifi", ignoreCase = true)
                || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_karaoke", ignoreCase = true)) {
            sectionWifi = Section()
            sectionWifi.setHeader(getHeaderItem(R.string.title_wifi_genre, ContextCompat.getColor(homeContext, R.color.gray_bg), "genre"))
            groupAdapter.add(sectionWifi)
            if (NetworkUtils.isNetworkConnected(homeContext)) {
                getWifiChannels()
            } else {
                //No internet connection available, show the empty wifi section.
                val channels = ArrayList<Category>()
                updateWifiChannels(channels)
            }


        }
    }

    /**
     * The categories go to updateKaraoke, which needs at least two of them to show a carousel.
     */
    private fun getKaraokeDataAndLoad() {
        DataManager.getKaraoke(homeContext, "CATEGORY", object : CommandListener {
            override fun onStart() {
                mFragmentInteractionListener?.showLoadingDialog()
            }

            override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?
                                 , message: String) {

                mFragmentInteractionListener?.hideLoadingDialog()
            }

            override fun onFinish(status: Boolean, returnObject: Any) {

                mFragmentInteractionListener?.hideLoadingDialog()
                if (returnObject is List<*>) {
                    val l = returnObject.filterIsInstance<Category>()
                    updateKaraoke(l)
                }
            }
        })
    }

    /**
     * Both the ENABLE_K build flag and the c_karaoke model are required, and homeLoadRunnable
     * calls this only in carvaan play type.
     */
    private fun doAddKaraokeSection() {
        if (BuildConfig.ENABLE_K) {
            if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_karaoke", ignoreCase = true)) {
                sectionKaraoke = Section()
                sectionKaraoke.setHeader(getHeaderItem(R.string.title_karaoke, ContextCompat.getColor(homeContext, R.color.gray_bg), "karaoke"))
                groupAdapter.add(sectionKaraoke)
                getKaraokeDataAndLoad()
            }
        }
    }


    /**
     * Does not load anything; only loadData(true) triggers a reload. A link that starts the app
     * calls it before this fragment is attached, so it logs through the application.
     */
    fun loadData() {
        LogFileHelper(CarvaanRemote.getInstance()!!).writeLog("nothing to do, Not adding any data")
    }

    /**
     * Passing false does nothing; true starts a full rebuild.
     */
    fun loadData(shouldReloadData: Boolean) {
        if (shouldReloadData) {
            loadData1()
        }
    }

    /**
     * Rebuilds the home screen through homeLoadRunnable on the main thread.
     */
    fun loadData1() {
        // Each call queues another post of the runnable, even when already on the main thread, so
        // repeated calls run one full rebuild each, in order.
        mUiHandler.post(homeLoadRunnable)
    }
    fun getMUiHandler(): Handler {
        return mUiHandler
    }

    /**
     * Bound to the main looper, so homeLoadRunnable always touches the views and adapters on the
     * UI thread.
     */
    private val mUiHandler: Handler = Handler(Looper.getMainLooper())
    fun getHomeLoadRunnable(): Runnable {
        return homeLoadRunnable
    }
    /**
     * The order of the calls below sets the order of the sections, because each method adds its
     * section to groupAdapter before its request starts.
     */
    private val         homeLoadRunnable = Runnable {
            // While the fragment is hidden the rebuild is dropped; nothing here posts it again.
            if (isVisible) {
                shouldCallLoadOnceMore = false
                (activity as HomeActivity).getNotificationList()
                doChangeHeader()
                // All adapters are emptied and notified before any section is added, so nothing
                // from the previous model remains on screen.
                groupAdapter.clear()
                playlistAdapter.clear()
                playlistGroupAdapter.clear()
                songGroupAdapter.clear()



                    groupAdapter.notifyDataSetChanged()
                    songGroupAdapter.notifyDataSetChanged()
                    playlistGroupAdapter.notifyDataSetChanged()
                    playlistAdapter.notifyDataSetChanged()
                songGroupAdapter.clear()

                songGroupAdapter.notifyDataSetChanged()

                // Builds with IS_CHINA set skip the banner and superstar header.
                if (!BuildConfig.IS_CHINA) {
                    doAddHeader()
                }

                /**
                 * add karaoke section.
                 */
                if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.carvaan)) {
                    doAddKaraokeSection()
                }

                /**
                 * Add wifi section if model is wifi.
                 */
                updateWifiSectionBasedOnNetwork()

                /**
                 * Add artist section.
                 */
                if (!(CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus") || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus_tamil") || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus_bengali")
                                ||  CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar")||
                                CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_telugu")||
                                CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_malayalam")||
                                CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_tamil")||
                                CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_tamil_v2"))) {
                    getArtistList()

                    /**
                     * Add moods section.
                     */
                    getMoodList()

                    /**
                     * Add geetmala section.
                     */
                    getGeetmalaList()
                } else {
                    // The mini-plus and music-bar models show the song list in its own
                    // RecyclerView instead of the artist, mood and geetmala sections.
                    songRecyclerView.visibility = View.VISIBLE
                    getSongList()
                }
                // The go models title the playlist section as my music; every other model uses the
                // playlist title.
                if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_go",true) || CarvaanRemote.getInstance()?.prefs?.selectedModel?.equals("c_go_gold",true) == true
                        || CarvaanRemote.getInstance()?.prefs?.selectedModel?.equals("c_tamil_go",true) == true){
                    sectionPlaylist.setHeader(getHeaderItem(R.string.title_my_music, ContextCompat.getColor(homeContext, R.color.gray_bg), getString(R.string.title_my_music)))

                }else {
                    sectionPlaylist.setHeader(getHeaderItem(R.string.title_playlist, ContextCompat.getColor(homeContext, R.color.gray_bg), getString(R.string.title_playlist)))
                }

                // Puts the create tile back at index 0, since playlistAdapter was just cleared.
                playlistAdapter.add(createPlaylistIndex, PlaylistSquare(Factory.getPlaylistCreateComponent(),
                        ContextCompat.getColor(homeContext, R.color.white)))

                // sectionPlaylist is reused across rebuilds, so the carousel wrapping
                // playlistAdapter is added only while the section has at most one item; this stops
                // repeat rebuilds from stacking carousels.
                if (sectionPlaylist.itemCount <= 1) {
                    sectionPlaylist.add(CarouselItem(playlistDecoration, playlistAdapter, ContextCompat.getColor(homeContext, R.color.white)))
                }

                // These models show playlists in a separate RecyclerView; all others place the
                // section at the end of groupAdapter.
                if ((CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus",true)||
                                CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus_tamil",true)||
                                CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus_bengali",true))||
                        CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar",true)
                        ||  CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_telugu",true)||
                        CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_malayalam",true)||
                        CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_tamil",true)||
                        CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_tamil_v2",true)) {
                    playlistRecyclerView.visibility = View.VISIBLE
                    playlistGroupAdapter.add(sectionPlaylist)
                } else {
                    groupAdapter.add(sectionPlaylist)
                }

                // Started after the section is in place, so fetched tiles appear inside it as they
                // arrive.
                getAllPlaylists()

                if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.app)) {
                    getDownload()
                }

            }

        }

    /**
     * The section goes into groupAdapter at once, so it keeps its place near the top while the
     * banner request runs. The items hold the superstar entry when enabled, the search button and,
     * on a successful response with status 1, the banners. They are wrapped in one vertical
     * carousel, and the list then scrolls to that carousel.
     */
    fun getBannerDetails(data: SuperstarResponse) {

        val sectionHeader = Section()
        groupAdapter.add(sectionHeader)

        val items = GroupAdapter<ViewHolder>()

        val dividerItemDecoration = CarouselItemDecoration(ContextCompat.getColor(homeContext, R.color.white), betweenPadding)
        if (data.enable) {
            val superStarItem = SuperStarItem(data)
            items.add(superStarItem)
        }
        if (NetworkUtils.isNetworkConnected(context)) {
            if (Factory.isSelectedModelAdded()) {
                APIClient.getBannerDetails(object : APIClient.RetrofitCallbackListener {

                    override fun onSuccessResponseListener(res: Response<Any>) {
                        if (res.isSuccessful) {
                            val response = res.body() as BannerResponse?
                            if (response != null) {
                                if (shouldShowSearchButtonHome()) {
                                    val searchButtonHome = SearchButtonHome(homeContext)
                                    items.add(searchButtonHome)
                                }

                                // Banners are added only when the response status is 1; the search
                                // button was added before this check.
                                if (response.response.status == 1) {
                                    val banner = Banners(homeContext, response.response)
                                    items.add(banner)
                                }

                                // Save the game list to prefs
                                if (response.response.game_list != null && response.response.game_list.size > 0) {
                                    CarvaanRemote.getInstance()!!.prefs.gameList = Gson().toJson(response.response.game_list).toString()
                                }

                                sectionHeader.add(CarouselItemVertical(dividerItemDecoration, items, Color.WHITE))

                                // The position is -1 when the section is no longer in
                                // groupAdapter, for example after a rebuild cleared it, and the
                                // scroll is then skipped.
                                val adapterPosition = groupAdapter.getAdapterPosition(sectionHeader)
                                if (adapterPosition > -1) {
                                    recyclerView.smoothScrollToPosition(adapterPosition)
                                }
                            }
                        }
                    }

                    override fun onFailureResponseListener() {
                        if (shouldShowSearchButtonHome()) {
                            val searchButtonHome = SearchButtonHome(homeContext)
                            items.add(searchButtonHome)
                        }

                        sectionHeader.add(CarouselItemVertical(dividerItemDecoration, items, Color.WHITE))
                        val adapterPosition = groupAdapter.getAdapterPosition(sectionHeader)
                        Log.d("HomeFragment", "onFailureResponseListener: Scrolling to position $adapterPosition")
                        if (adapterPosition > -1){
                            recyclerView.smoothScrollToPosition(adapterPosition)
                        }
                    }
                }, "HOME")
            } else {
                if (shouldShowSearchButtonHome()) {
                    val searchButtonHome = SearchButtonHome(homeContext)
                    items.add(searchButtonHome)
                }
                sectionHeader.add(CarouselItemVertical(dividerItemDecoration, items, Color.WHITE))
                // This path runs synchronously, right after the section was added, so its position
                // is still valid.
                recyclerView.smoothScrollToPosition(groupAdapter.getAdapterPosition(sectionHeader))
            }
        } else {
            if (shouldShowSearchButtonHome()) {
                val searchButtonHome = SearchButtonHome(homeContext)
                items.add(searchButtonHome)
            }
            sectionHeader.add(CarouselItemVertical(dividerItemDecoration, items, Color.WHITE))
            recyclerView.smoothScrollToPosition(groupAdapter.getAdapterPosition(sectionHeader))
        }
    }

    /**
     * A big banner is shown only when the response status is 1, and only its first data entry is
     * used. The prefs flag is checked again because the banner may have been shown since the
     * request began.
     */
    fun getBigBannerDetails() {

        APIClient.getBigBannerDetails(object : APIClient.RetrofitCallbackListener {

            override fun onSuccessResponseListener(res: Response<Any>) {
                if (res.isSuccessful) {
                    val resp = res.body() as BigBannerResp?
                    if (resp != null) {

                        if (resp.response.status != 0) {
                            if (resp.response.status == 1) {
                                //show big banner.
                                if (!CarvaanRemote.getInstance()!!.prefs.isBigBannerShown) {
                                    (homeContext as HomeActivity).showBannerDialogFragmet(resp.response.data[0])
                                }

                            }
                        }

                    }
                }
            }

            override fun onFailureResponseListener() { //Nothing To Do.
            }
        }, "HOME")
    }

    /**
     * Rebinds the first row of groupAdapter. After a rebuild with the banner header, that row
     * belongs to the header section, which holds the search button.
     */
    fun resetSearchTab(){
        groupAdapter.notifyItemChanged(0)
    }

    /**
     * Returns true unconditionally, so every path in getBannerDetails adds the search button.
     */
    private fun shouldShowSearchButtonHome(): Boolean {
        return  true
    }

    /**
     * The unread count is rebuilt from scratch on each broadcast: it is reset to zero, then
     * incremented once for each notification whose is_read is 0. For example, entries with is_read
     * values 0, 1, 0 give a count of 2. The activity's menu counter is then refreshed.
     */
    val notificationListenerBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && intent.action.equals("Notification_List")) {
                val list = intent.getSerializableExtra("Notifications") as ArrayList<NotificationPojo>
                HomeActivity.setNotificationCount(0)
                if (list.size>0) {
                    for ( i in list) {
                        if (i.is_read == 0) {
                            HomeActivity.setNotificationCount(HomeActivity.getNotificationCount() + 1)
                        }
                    }
                }
                (activity as HomeActivity).setMenuCounter()
            }
        }
    }

    companion object {
        private const val TAG = "HomeFragment"
        /**
         * Sent to Firebase Analytics as both the screen name and the screen class in onCreateView.
         */
        const val NAME = "HOME_FRAGMENT"
    }
}

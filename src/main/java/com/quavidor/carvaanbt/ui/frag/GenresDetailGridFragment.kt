/*
 * Shows a two-column grid of categories, channels or playlists, and picks what to load from the
 * "origin", "title" and karaoke arguments that onCreateView reads first. With origin
 * "type_view_all", the title either selects one loader (artists, moods, geetmala-style lists,
 * genres, karaoke) or switches the grid to the playlist adapter. Any other origin loads karaoke
 * components by title, or pages channels of the passed Category 20 at a time. Each loader gets its
 * data from DataManager callbacks or Retrofit calls and appends it to one of two adapters,
 * toggling noResult and recyclerView. While resumed, the fragment listens on the local broadcast
 * manager for playlist and song changes.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.firebase.analytics.FirebaseAnalytics
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.listener.EndlessRecyclerViewScrollListener
import com.quavidor.carvaanbt.model.AllChannel
import com.quavidor.carvaanbt.model.AllPlaylistResponse
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.Favourite
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.BasePlayerFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Most player hooks inherited from BasePlayerFragment are left empty here; only onSongChange
 * reacts, by redrawing the genre grid.
 */
class GenresDetailGridFragment : BasePlayerFragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var mTitleTextView: TextView
    lateinit var noResult: TextView
    /**
     * Genre grid adapter; every loader except the playlist ones appends to it, and it is the
     * grid's adapter in every case except the my-music and playlist titles.
     */
    lateinit var adapter: GenresGridRecyclerViewAdapter
    /**
     * Filled by getAllPlaylists; it becomes the grid's adapter only for the my-music and playlist
     * titles under origin "type_view_all".
     */
    lateinit var playlistAdapter: PlaylistGridRecyclerViewAdapter
    lateinit var mLayoutManager: GridLayoutManager

    lateinit var baseView: View
    /**
     * Stays empty in this class and is passed unchanged to both adapter constructors.
     */
    var playerHeader = ""
    var searchString = ""
    /**
     * Set only when origin is not "type_view_all", so the paged channel loader and the browsing
     * event that read it must stay on that branch.
     */
    lateinit var mCategory: Category
    /**
     * Always assigned by readArguments, which onCreateView calls before onResume compares it
     * against the playlist titles.
     */
    lateinit var title: String
    lateinit var mBackButton: ImageView
    lateinit var micButton: ImageView
    lateinit var searchButton: ImageView

    var isKaraokeEnabled = false

    /**
     * Both accepted actions lead to the same full playlist reload. The receiver is registered in
     * onResume and unregistered in onPause, so broadcasts sent while paused are not seen.
     */
    private var commandChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action

            // A null or empty action is ignored instead of compared.
            if (action != null && action.isNotEmpty()) {
                if (action.toString() == BTPlayer.ACTION.UPDATE_PLAYLIST_LIST.toString()) {
                    updateListOfPlaylist()

                } else if (action.toString() == BTPlayer.ACTION.ADDED_PLAYLIST.toString()) {
                    updateListOfPlaylist()
                }

            }
        }
    }
    /**
     * Any value other than "type_view_all" takes the category branch. A missing "origin" argument
     * becomes the text "null" through toString, and that also lands there.
     */
    var origin = "none"
    var isloading = false
    /**
     * Last page requested. The network callbacks read it when they complete, so only page 0
     * results change the empty-state views.
     */
    var currentPage: Int = 0


    /**
     * Creating the fragment through one of the newInstance variants guarantees title and origin
     * are present. Only the title-only variant omits the Category, so that variant must be paired
     * with origin "type_view_all"; otherwise the cast below has nothing to read.
     */
    fun readArguments() {
        val arguments = arguments
        if (arguments != null) {
            origin = arguments.getString("origin").toString()
            isKaraokeEnabled = arguments.getBoolean(KARAOKE, false)
            when {
                // Prefixing with "" makes a missing title become the text "null" rather than a
                // null String.
                origin == "type_view_all" -> title = "" + arguments.getString("title")
                else -> {
                    mCategory = arguments.getSerializable("TypeOfContent") as Category
                    title = "" + arguments.getString("title")
                    // Reports the category's name as the current analytics screen for this
                    // activity.
                    FirebaseAnalytics.getInstance(homeContext!!).setCurrentScreen(requireActivity(), mCategory.name, "CategoryDetailFrag")
                }
            }
        }

    }

    /**
     * Entry point used by the broadcast receiver; it delegates to the same reset-and-fetch path as
     * onResume.
     */
    fun updateListOfPlaylist() {
        getAllPlaylists()
    }

    override fun initializeUi() {
    }

    override fun updateLeftDrawerSelection(fragment: Fragment) {

    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    /**
     * Registration here is paired with the unregistration in onPause, keeping each receiver
     * registered once per resume.
     */
    override fun onResume() {
        super.onResume()

        val filter = IntentFilter()
        filter.addAction(BTPlayer.ACTION.UPDATE_PLAYLIST_LIST.toString())
        filter.addAction(BTPlayer.ACTION.ADDED_PLAYLIST.toString())

        CarvaanRemote.getInstance()!!.localBroadcastManager.registerReceiver(commandChangeReceiver, filter)
        // The shared song-change receiver from BaseFragment drives onSongChange while this
        // fragment is visible.
        CarvaanRemote.getInstance()!!.localBroadcastManager.registerReceiver(listenerBroadcastReceiver, BaseFragment.songChangeIntentFilter)
        (activity as DrawerLocker).setDrawerEnabled(false)

        // Titles are compared with the localized string resources, so playlists reload on every
        // resume only for these two screens.
        if (title == getString(R.string.title_my_music) || title == getString(R.string.title_playlist)) {
            getAllPlaylists()
        }

    }

    override fun onPause() {
        super.onPause()
        CarvaanRemote.getInstance()!!.localBroadcastManager.unregisterReceiver(listenerBroadcastReceiver!!);
        CarvaanRemote.getInstance()!!.localBroadcastManager.unregisterReceiver(commandChangeReceiver)

    }

    override fun onPlaybackStateChanged(state: BTPlayer.STATE) {
    }

    override fun onSongChange() {
        // Skips the redraw while the fragment is being removed, because the adapter's views may be
        // going away.
        if (!isRemoving) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun updateDownloadInfo() {

    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {

    }

    override fun disableMicBtn() {
    }

    override fun enableMicBtn() {
    }

    /**
     * readArguments must run before the header text and adapters are set up, because title and
     * isKaraokeEnabled feed both.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        baseView = inflater.inflate(R.layout.grid_layout, container, false)
        recyclerView = baseView!!.findViewById<RecyclerView>(R.id.list)
        noResult = baseView!!.findViewById(R.id.no_result)


        readArguments()
        mBackButton = baseView!!.findViewById<ImageView>(R.id.back_button)
        mTitleTextView = baseView!!.findViewById<TextView>(R.id.tool_bar_title)
        mTitleTextView.text = Factory.getHeaderNameForGrid(homeContext, title)

        // Two items per row for every content type.
        mLayoutManager = GridLayoutManager(context, 2)
        recyclerView.layoutManager = mLayoutManager
        // Both adapters start empty; the loaders below append to whichever one is attached.
        playlistAdapter = PlaylistGridRecyclerViewAdapter(requireContext(), ArrayList(), playerHeader)
        adapter = GenresGridRecyclerViewAdapter(requireContext(), ArrayList<Category>(), playerHeader, isKaraokeEnabled)

        when {

            origin == "type_view_all" -> {

                when {
                    // My-music and playlist titles get the playlist adapter and load nothing here;
                    // onResume triggers their fetch.
                    title == getString(R.string.title_my_music) || title == getString(R.string.title_playlist) -> recyclerView.adapter = playlistAdapter
                    else -> {
                        recyclerView.adapter = adapter
                        when {
                            // Titles are matched exactly and case-sensitively; a title matching
                            // none of these attaches an empty grid and loads nothing.
                            title == "ARTISTES" -> {
                                getArtistes()
                            }
                            title == "TOPSONGS" -> {
                                // "TOPSONGS" uses the same artist loader as "ARTISTES".
                                getArtistes()
                            }
                            title == "MOODS" || title == "SPECIALS" || title == "DEVOTIONAL" -> {
                                getMoods()
                            }
                            title == "GEETMALA" || title == "CARNATIC" || title == "RABINDRA_SANGEET" -> {
                                getGeetmalaList()
                            }
                            title == "genre" -> {
                                getWifiChannels()
                            }
                            title == "karaoke" -> {
                                getKaraoke()

                            }

                        }
                    }
                }

            }
            else -> {

                // In karaoke mode the title chooses which karaoke component to fetch, and no
                // paging listener is added.
                if (isKaraokeEnabled) {
                    getKaraokeComponentBasedOnTitle()
                } else {
                    // The listener calls onLoadMore with increasing page numbers as the user nears
                    // the end of the grid; offline calls are dropped without advancing
                    // currentPage.
                    recyclerView.addOnScrollListener(object : EndlessRecyclerViewScrollListener(mLayoutManager) {
                        override fun onLoadMore(page: Int, totalItemsCount: Int) {
                            if (NetworkUtils.isNetworkConnected(homeContext)) {
                                currentPage = page
                                getWifiChannels(currentPage)
                            }
                        }

                        override fun getFooterViewType(defaultNoFooterViewType: Int): Int {
                            return defaultNoFooterViewType
                        }

                    })
                    // The first page is requested explicitly, since the scroll listener only asks
                    // for later pages.
                    currentPage = 0
                    getWifiChannels(currentPage)
                }
                // The genre adapter serves both karaoke and channel results on this branch.
                recyclerView.adapter = adapter
                // Mark: - Browsing event
                CarvaanRemote.getInstance()?.let { instance ->
                    val data = BrowsingEvent.EventData()
                    data.apply {
                        channel_code = mCategory!!.code
                    }

                    val props = instance.tracker.logEventMannual("NAVIGATION", "CHOOSE_CARVAAN_SCREEN", data)
                    instance.analyticsManager.logOfflineEvent(props)
                }
            }

        }
        mBackButton.setOnClickListener { activity?.onBackPressed() }
        micButton = baseView.findViewById(R.id.mic_btn)
        // The mic button is always shown. When voice is disabled, it is tinted with the accent
        // colour and gets no click handler.
        micButton!!.visibility = View.VISIBLE
        if (CarvaanRemote.getInstance()!!.prefs.enableVoice) {
            micButton!!.setOnClickListener {

                // The voice request is handed to whoever listens for VOICE_BTN_CLICKED on the
                // local broadcast manager.
                val intent = Intent(BTPlayer.ACTION.VOICE_BTN_CLICKED.toString())
                LocalBroadcastManager.getInstance(homeContext!!).sendBroadcast(intent)
            }
        } else {

            micButton!!.setColorFilter(ContextCompat.getColor(baseView!!.context, R.color.colorAccent), PorterDuff.Mode.SRC_IN)

        }

        searchButton = baseView.findViewById(R.id.search_button)
        searchButton!!.visibility = View.VISIBLE
        searchButton!!.setOnClickListener {

            // Pops every back-stack entry above "HOME_FRAGMENT" (flag 0 keeps that entry), then
            // posts OPEN_SEARCH on the EventBus so the home screen can open search.
            homeContext.hideProgress()
            activity?.supportFragmentManager?.popBackStackImmediate("HOME_FRAGMENT", 0)

            var message = Message("OPEN_SEARCH")
            message.setAction(BTPlayer.ACTION.OPEN_SEARCH)
            EventBus.getDefault().post(message)

            // Search clicks are logged as a "HOME_SEARCH" click event with empty event data.
            val data = BrowsingEvent.EventData()

            if (CarvaanRemote.getInstance() != null) {
                CarvaanRemote.getInstance()?.let { instance ->
                    instance.analyticsManager.logOfflineEvent(instance.tracker.logClickEvent("HOME_SEARCH", data))
                }
            }
        }


        return baseView
    }

    /**
     * Requests one page of channels for mCategory. The offset is page times 20, so page 0 gives
     * offset 0 and page 3 gives offset 60, always with limit 20. The play type is lowercased in
     * the query.
     */
    fun getWifiChannels(page: Int) {

        CoroutineScope(Dispatchers.IO).launch {
            // The coroutine only builds and enqueues the call; Retrofit runs the request
            // asynchronously and invokes the callback later.
            launch(Dispatchers.IO) {
                var offset = 0
                if (page > 0) {
                    offset = page * 20
                }
                // A service instance is created per request from the shared APIClient.mRetrofit.
                val mRetrofit = APIClient.mRetrofit.create(APIService::class.java)
                val call: Call<AllChannel> = mRetrofit
                    .getWifiChannels("https://media-api.example/apis/carvaan_gold/?type=get_wifi_channels&model="
                            + CarvaanRemote.getInstance()!!.prefs.selectedModel + "&gid=" + mCategory!!.id
                            + "&offset=" + offset + "&limit=" + 20 + "&api=v2&playout=" + "${CarvaanRemote.getInstance()!!.prefs.selectedPlayType}".lowercase())

                call.enqueue(object : Callback<AllChannel> {
                    override fun onResponse(call: Call<AllChannel>, response: Response<AllChannel>) {

                        if (response.isSuccessful && response.body() != null) {
                            val channelArrayList = response.body()!!.response.data
                            // The server time is stored before the attached check, so it is saved
                            // even if the fragment is gone.
                            CarvaanRemote.getInstance()!!.prefs.serverTime = response.body()!!.response.server_time
                            // The response can arrive after the fragment is detached, so views are
                            // touched only while it is still added, and always on the main
                            // dispatcher.
                            if (this@GenresDetailGridFragment.homeContext != null && this@GenresDetailGridFragment.isAdded) {
                                CoroutineScope(Dispatchers.Main).launch {
                                    // Only the first page clears the empty state; later pages just
                                    // append.
                                    if (currentPage == 0) {
                                        noResult.visibility = View.GONE
                                        recyclerView.visibility = View.VISIBLE
                                    }
                                    // addData appends, so pages accumulate in the order their
                                    // responses arrive.
                                    adapter.addData(channelArrayList)

                                }
                            }

                        }

                    }

                    // A failure shows the retry message only on page 0; a failed later page leaves
                    // the already loaded items in place.
                    override fun onFailure(call: Call<AllChannel>, t: Throwable) {

                        if (this@GenresDetailGridFragment.homeContext != null && this@GenresDetailGridFragment.isAdded) {
                            CoroutineScope(Dispatchers.Main).launch {
                                if (currentPage == 0) {
                                    noResult.visibility = View.VISIBLE
                                    noResult.text = getString(R.string.check_internet_connection_try_again)
                                    recyclerView.visibility = View.GONE

                                }
                            }
                        }
                    }
                })

            }
        }
    }


    /**
     * Re-enables the drawer that onResume disabled through the DrawerLocker activity.
     */
    override fun onDetach() {
        super.onDetach()
        (activity!! as DrawerLocker).setDrawerEnabled(true)

    }

    /**
     * DataManager drives the callbacks: the loading dialog is shown in onStart and hidden in
     * either onError or onFinish. Each call first checks that mFragmentInteractionListener is set.
     */
    fun getArtistes() {
        DataManager.getArtists(homeContext, object : CommandListener {
            override fun onStart() {
                if (mFragmentInteractionListener != null) {
                    mFragmentInteractionListener!!.showLoadingDialog()
                }
            }

            override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
                if (mFragmentInteractionListener != null) {
                    mFragmentInteractionListener!!.hideLoadingDialog()
                }
            }

            override fun onFinish(status: Boolean, returnObject: Any) {
                if (mFragmentInteractionListener != null) {
                    mFragmentInteractionListener!!.hideLoadingDialog()
                }


                // Results that are not a List are ignored, and filterIsInstance drops any element
                // that is not a Category.
                if (returnObject is List<*>) {
                    adapter.addAll(returnObject.toList().filterIsInstance<com.quavidor.carvaanbt.model.Category>())
                    noResult.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                }

            }
        })
    }

    fun getMoods() {
        DataManager.getMoods(homeContext, object : CommandListener {
            override fun onStart() {
                if (mFragmentInteractionListener != null) {
                    mFragmentInteractionListener!!.showLoadingDialog()
                }
            }

            override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
                if (mFragmentInteractionListener != null) {
                    mFragmentInteractionListener!!.hideLoadingDialog()
                }
            }

            override fun onFinish(status: Boolean, returnObject: Any) {
                if (mFragmentInteractionListener != null) {
                    mFragmentInteractionListener!!.hideLoadingDialog()
                }


                if (returnObject is List<*>) {
                    // The list is used as a mutable ArrayList so the Favourite tile can be
                    // inserted at index 0.
                    var list = returnObject.toList().filterIsInstance<Category>() as ArrayList<Category>
                    val model = CarvaanRemote.getInstance()!!.prefs.selectedModel

                    // Items appear only for the listed model codes, compared ignoring case, so
                    // "C_HINDI" matches c_hindi. For any other model nothing is added and the
                    // visibility is left unchanged.
                    if (model.equals("c_hindi_gold", true)
                        || model.equals("c_hindi", true)
                        || model.equals("c_hindi_wifi", true)
                        || model.equals("c_hindi_gold_wifi", true)
                        || model.equals("c_punjabi", true)
                        || model.equals("c_marathi", true)
                        ||
                        model.equals("c_bengali", true)
                        ||
                        model.equals("c_tamil", true)
                        ||
                        model.equals("c_telugu", true)
                        ||
                        model.equals("c_malayalam", true)
                        ||
                        model.equals("c_tamil_go", true)
                        ||
                        model.equals("c_lata", true)
                        ||
                        model.equals("c_karaoke", true)
                        ||
                        model.equals("c_hindi_go", true)
                        ||
                        model.equals("c_go_gold", true)
                    ) {
                        // The Favourite tile is prepended only when the play type equals
                        // Factory.PlayType.carvaan exactly and the model is none of the three go
                        // models. For example, c_hindi with that play type starts with Favourite,
                        // while c_hindi_go does not.
                        if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType
                                .equals(Factory.PlayType.carvaan, false)
                        ) {
                            if (!model.equals("c_hindi_go", true)
                                && !model.equals("c_go_gold", true)
                                && !model.equals("c_tamil_go", true)
                            ) {
                                list.add(0, Favourite.getCategory())
                            }
                        }
                        adapter.addAll(list)
                        noResult.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE

                    }


                }

            }
        })
    }

    /**
     * Unlike getMoods, the Favourite tile goes first only for the three go models, and only under
     * the carvaan play type. Every other model gets the list as returned.
     */
    fun getGeetmalaList() {
        DataManager.getListGeetMala(homeContext, object : CommandListener {
            override fun onStart() {
                if (mFragmentInteractionListener != null) {
                    mFragmentInteractionListener!!.showLoadingDialog()
                }
            }

            override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
                if (mFragmentInteractionListener != null) {
                    mFragmentInteractionListener!!.hideLoadingDialog()
                }
            }

            override fun onFinish(status: Boolean, returnObject: Any) {
                if (mFragmentInteractionListener != null) {
                    mFragmentInteractionListener!!.hideLoadingDialog()
                }

                if (returnObject is List<*>) {
                    val list = returnObject.toList().filterIsInstance<Category>() as ArrayList<Category>
                    if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_go", true)
                        || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_go_gold", true)
                        || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil_go", true)
                    ) {
                        if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType
                                .equals(Factory.PlayType.carvaan, false)
                        ) {
                            list.add(0, Favourite.getCategory())
                        }
                        adapter.addAll(list)
                        noResult.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE

                    } else {
                        adapter.addAll(list)
                        noResult.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE

                    }


                } else if (returnObject is AllChannel) {
                    val listWifi = returnObject.response.data
                    adapter.addAll(listWifi)
                    noResult.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                }


            }
        })
    }


    /**
     * Fetches karaoke entries for the fixed "CATEGORY" key, whatever the title.
     */
    fun getKaraoke() {
        DataManager.getKaraoke(
                homeContext, "CATEGORY",
                object : CommandListener {
                    override fun onStart() {
                        if (mFragmentInteractionListener != null) {
                            mFragmentInteractionListener?.showLoadingDialog()
                        }
                    }

                    override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
                        if (mFragmentInteractionListener != null) mFragmentInteractionListener!!.hideLoadingDialog()

                    }

                    override fun onFinish(status: Boolean, returnObject: Any) {
                        if (mFragmentInteractionListener != null) mFragmentInteractionListener!!.hideLoadingDialog()
                        if (returnObject is List<*>) {
                            adapter.addAll(returnObject.toList().filterIsInstance<com.quavidor.carvaanbt.model.Category>())
                            noResult.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                        }


                    }
                })

    }


    /**
     * Uses the screen title as the karaoke key, so the title passed to newInstance decides which
     * component is loaded.
     */
    fun getKaraokeComponentBasedOnTitle() {
        DataManager.getKaraoke(
                homeContext, title, object : CommandListener {

            override fun onStart() {
                if (mFragmentInteractionListener != null) {
                    mFragmentInteractionListener?.showLoadingDialog()
                }
            }

            override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
                if (mFragmentInteractionListener != null) mFragmentInteractionListener!!.hideLoadingDialog()

            }

            override fun onFinish(status: Boolean, returnObject: Any) {
                if (mFragmentInteractionListener != null) mFragmentInteractionListener!!.hideLoadingDialog()
                if (returnObject is List<*>) {
                    adapter.addAll(returnObject.toList().filterIsInstance<com.quavidor.carvaanbt.model.Category>())
                    noResult.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Loads the genre list for the selected model in one unpaged request. The play type is sent as
     * stored, not lowercased as in the paged variant.
     */
    fun getWifiChannels() {
        CoroutineScope(Dispatchers.IO).launch {
            launch(Dispatchers.IO) {
                val mRetrofit = APIClient.mRetrofit.create(APIService::class.java)
                val call: Call<AllChannel> = mRetrofit
                    .getWifiGenre("https://media-api.example/apis/carvaan_gold/?type=get_wifi_genre&model="
                            + CarvaanRemote.getInstance()!!.prefs.selectedModel + "&api=v2&playout=" + CarvaanRemote.getInstance()!!.prefs.selectedPlayType)

                call.enqueue(object : Callback<AllChannel> {
                    override fun onResponse(call: Call<AllChannel>, response: Response<AllChannel>) {
                        if (response.isSuccessful && response.body() != null) {
                            val channelArrayList = response.body()!!.response.data
                            CarvaanRemote.getInstance()!!.prefs.serverTime = response.body()!!.response.server_time

                            // Appends the whole genre list and shows the grid.
                            adapter.addAll(channelArrayList)
                            noResult.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE

                        }

                    }

                    // A failure is only logged; the grid and empty-state views stay as they were.
                    override fun onFailure(call: Call<AllChannel>, t: Throwable) {
                        Logger.d("server error")

                    }
                })

            }
        }


    }

    /**
     * Builds a fresh list on each read whose single entry is the create-playlist component, so
     * resets never share a list.
     */
    val initListOfPlaylist: ArrayList<Playlist>
        get() {
            val list = ArrayList<Playlist>()
            list.add(Factory.getPlaylistCreateComponent())

            return list
        }

    /**
     * Every reload first resets the grid to only the create tile, then appends fetched playlists.
     * Offline, playlists come from the local database instead.
     */
    fun getAllPlaylists() {
        playlistAdapter.reset(initListOfPlaylist, "")
        playlistAdapter.notifyDataSetChanged()
        if (NetworkUtils.isNetworkConnected(context)) {
            // Logged-in users fetch their own playlists first (clearing the stored table);
            // getPlaylistList then chains one recommended fetch. Logged-out users fetch
            // recommended playlists only, still clearing the table.
            if (CarvaanRemote.getInstance()!!.prefs.isUserLoggedIn) {
                getPlaylistList(false, true, true)
            } else {
                getPlaylistList(true, true, true)
            }
        } else {
            val list = DataManager.getPlaylistFromDB(homeContext)
            playlistAdapter.addAll(list)
            noResult.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            noResult.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE

        }
    }

    /**
     * The flags are passed straight to DataManager.getListPlaylist. Callbacks append to
     * playlistAdapter without resetting it, so results from chained calls accumulate after the
     * create tile.
     */
    private fun getPlaylistList(recomanded: Boolean, clearPlaylistTable: Boolean, shouldAddToDb: Boolean) {

        DataManager.getListPlaylist(homeContext, recomanded, clearPlaylistTable,shouldAddToDb,  object : CommandListener {
            override fun onStart() {
                //do nothing
            }

            override fun onError(
                volleyError: VolleyError?,
                errorResponse: ErrorResponse?,
                message: String
            ) {
            }

            override fun onFinish(status: Boolean, returnObject: Any) {

                // A false status adds nothing, but the chaining below still runs.
                if (status) {
                    noResult.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    if (returnObject is List<*>) {
                        playlistAdapter.addAll(returnObject.toList().filterIsInstance<Playlist>())
                        noResult.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                    } else if (returnObject is AllPlaylistResponse) {
                        playlistAdapter.addAll(returnObject.response.data)
                        noResult.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                    }
                }
                // The chain stops after one recommended call, because that call passes true and
                // skips this branch, so at most two requests run per reload.
                if (!recomanded) {
                    getPlaylistList(true, false, true)
                }
            }
        })
    }

    /**
     * newInstance stores its arguments under the literal keys "TypeOfContent", "title" and
     * "origin", plus KARAOKE; readArguments reads those same keys.
     */
    companion object {
        val TAG: String = "GenresDetailGridFragment"
        const val ORIGIN = "ORIGIN"
        const val SORTING = "Sorting Type"
        const val SEARCH_STRING = "SEARCH_STRING"
        const val MODEL = "SongPageModel"
        const val PLAYER_HEADER = "header"

        /**
         * Resolves to "GenresDetailGridFragment_karaoke", the key readArguments reads with a
         * default of false.
         */
        val KARAOKE: String = "${TAG}_karaoke"

        /**
         * Leaves out the karaoke flag, so readArguments treats the screen as non-karaoke.
         */
        fun newInstance(category: Category, title: String, origin: String): GenresDetailGridFragment {
            val args = Bundle()
            args.putSerializable("TypeOfContent", category)
            args.putString("title", "" + title)
            args.putString("origin", "" + origin)
            val fragment = GenresDetailGridFragment()
            fragment.arguments = args
            return fragment
        }


        /**
         * Same as the three-argument variant, but also sets the karaoke flag, which makes a
         * category screen load karaoke components by title instead of paging channels.
         */
        fun newInstance(category: Category, title: String, origin: String, isKaraoke: Boolean): GenresDetailGridFragment {
            val args = Bundle()
            args.putSerializable("TypeOfContent", category)
            args.putString("title", "" + title)
            args.putString("origin", "" + origin)
            args.putBoolean(KARAOKE, isKaraoke)
            val fragment = GenresDetailGridFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Stores no Category, so it is meant for origin "type_view_all", where mCategory is never
         * read.
         */
        fun newInstance(title: String, origin: String): GenresDetailGridFragment {
            val args = Bundle()
            args.putString("title", "" + title)
            args.putString("origin", "" + origin)
            val fragment = GenresDetailGridFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

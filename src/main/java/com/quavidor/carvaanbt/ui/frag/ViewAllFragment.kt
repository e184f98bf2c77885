/*
 * Shows one paged "view all" list of songs, categories or playlists, chosen by a type string
 * passed in the fragment arguments. When the view is created, the arguments are read first; the
 * type then picks the toolbar title and which of three adapters the RecyclerView shows. Each page
 * is loaded either from the server through CommandViewAll or from the local database through
 * DataManager, and the results are appended to the current adapter. An endless-scroll listener
 * asks for the next page, and that page goes through the same path. While the fragment is resumed,
 * it listens for local broadcasts and keeps the side drawer locked.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Intent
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.command.CommandViewAll
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.listener.EndlessRecyclerViewScrollListener
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.SearchResult
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.custom.MyCategoryRecyclerViewAdapter
import com.quavidor.carvaanbt.ui.custom.PlaylistRecyclerViewAdapter
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils

import java.util.ArrayList
import java.util.Locale

/**
 * Fragment that holds the current page number, the search inputs and the adapters, which are
 * filled from either the server or the local database. All three adapters exist, but only the one
 * picked by setTitle is attached to the list.
 */
class ViewAllFragment : BaseFragment() {

    override fun initializeUi() {}

    override fun logScreenVisitAnalyticsEvent() {}

    /**
     * Makes the mic button ignore taps. The button stays visible and keeps any tint it already
     * has.
     */
    override fun disableMicBtn() {
        micBtn.isClickable = false
    }

    /**
     * Lets the mic button take taps again. The click listener is attached only when voice is
     * enabled, so a tap still does nothing if it was never set.
     */
    override fun enableMicBtn() {
        micBtn.isClickable = true
    }

    /**
     * Adds the mic enable and disable actions to the filter that BaseFragment shares, then
     * registers the receiver. Each registration here is undone in onPause, so broadcasts arrive
     * only while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        // Setup intent filter for receiving notification
        BaseFragment.songChangeIntentFilter.addAction(BTPlayer.ACTION.ENABLE_MIC.toString())
        BaseFragment.songChangeIntentFilter.addAction(BTPlayer.ACTION.DISABLE_MIC.toString())
        // Register for receiving notification
        CarvaanRemote.getInstance()!!.localBroadcastManager
            .registerReceiver(listenerBroadcastReceiver, songChangeIntentFilter)

        // The host activity must implement DrawerLocker, or this cast throws. The drawer stays
        // disabled while this screen is shown.
        val drawerLocker = activity as DrawerLocker
        drawerLocker.setDrawerEnabled(false)
    }

    /**
     * Pairs with the registration in onResume. Without it, the receiver would keep getting
     * broadcasts after the fragment leaves the screen.
     */
    override fun onPause() {
        super.onPause()
        // No need to receive notification now
        CarvaanRemote.getInstance()!!.localBroadcastManager
            .unregisterReceiver(listenerBroadcastReceiver)
    }

    override fun updateDownloadInfo() {}

    /**
     * Redraws every song row so the adapter can reflect the current song. The category and
     * playlist adapters are not refreshed.
     */
    override fun onSongChange() {
        songAdapter.notifyDataSetChanged()
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {

    }

    lateinit var recyclerView: RecyclerView
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Category read from the "SongPageModel" argument. Its code and name are used only in the
     * analytics event.
     */
    private var model: Category? = null
    lateinit var songAdapter: MySongRecyclerViewAdapter
    lateinit var catAdapter: MyCategoryRecyclerViewAdapter
    lateinit var playilstAdapter: PlaylistRecyclerViewAdapter
    /**
     * Text being searched. Under 2 characters, data comes from the database even when the network
     * is up.
     */
    var searchString: String = ""
    var criteriaString: String = ""
    /**
     * Key that picks the title, the adapter, the server category and the database query. It is
     * built with a string template, so a missing TYPE argument becomes the text "null", which
     * matches no branch.
     */
    var type: String = ""
    /**
     * When true, songs are looked up as karaoke, and an empty search still runs a song search.
     */
    var isKaraoke: Boolean = false
    lateinit var title: TextView
    lateinit var mBackButton: ImageView
    lateinit var micBtn: ImageView
    lateinit var commandViewAll: CommandViewAll
    lateinit var baseView: View
    /**
     * Zero-based page number last requested. Page n covers rows n*20 to n*20+19.
     */
    var currentPage: Int = 0

    override fun updateLeftDrawerSelection(fragment: Fragment) {

    }

    /**
     * The order matters. readArguments must run before the song adapter is built, because that
     * adapter receives searchString. setTitle must run after all three adapters exist, because it
     * attaches one of them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        baseView = inflater.inflate(R.layout.fragment_view_all, container, false)

        recyclerView = baseView.findViewById(R.id.list)
        title = baseView.findViewById(R.id.tool_bar_title)

        micBtn = baseView.findViewById(R.id.mic_btn)

        micBtn.visibility = View.VISIBLE


        // With voice enabled, a tap sends the VOICE_BTN_CLICKED local broadcast. Otherwise the
        // icon is tinted with the accent color and gets no click listener.
        if (CarvaanRemote.getInstance()!!.prefs.enableVoice) {
            micBtn.setOnClickListener {

                val intent = Intent(BTPlayer.ACTION.VOICE_BTN_CLICKED.toString())
                LocalBroadcastManager.getInstance(homeContext)
                    .sendBroadcast(intent)
            }

        } else {
            micBtn.setColorFilter(
                ContextCompat.getColor(baseView.context, R.color.colorAccent),
                PorterDuff.Mode.SRC_IN
            )
        }

        mBackButton = baseView.findViewById(R.id.back_button)


        readArguments()
        // Starts with an empty list. Pages are appended through addSongs and never replaced.
        songAdapter = (MySongRecyclerViewAdapter(
            requireContext(),
            "search",
            "0",
            "search",
            ArrayList(),
            getString(R.string.music_player),
            searchString
        ))


        catAdapter = MyCategoryRecyclerViewAdapter(requireContext(), ArrayList())
        playilstAdapter = PlaylistRecyclerViewAdapter(requireContext(), ArrayList())

        setTitle()
        mBackButton.setOnClickListener(View.OnClickListener {
            val activity = activity
            activity?.onBackPressed()
        })

        // The scroll listener reports the page number to load next. That number is stored in
        // currentPage and loaded through getData, the same route as the first page.
        mLayoutManager = LinearLayoutManager(homeContext)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.addOnScrollListener(object : EndlessRecyclerViewScrollListener(mLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                currentPage = page
                getData(currentPage)
            }

            override fun getFooterViewType(defaultNoFooterViewType: Int): Int {
                return defaultNoFooterViewType
            }
        })
        // Loads page 0 right away. Later pages come only from scrolling.
        currentPage = 0
        getData(currentPage)

        return baseView
    }

    /**
     * requireArguments throws if no arguments were set, so the fragment must be created with an
     * arguments bundle, as newInstance does. Missing string keys fall back to "", and a missing
     * IS_KARAOKE reads as false.
     */
    fun readArguments() {
        if (requireArguments().containsKey("SongPageModel")) {
            // The stored value must be a Category, or this cast throws.
            model = requireArguments().getSerializable("SongPageModel") as Category
        }

        searchString = requireArguments().getString(SEARCH_STRING, "")
        criteriaString = requireArguments().getString(CRITERIA_STRING, "")
        type = "${requireArguments().getString(TYPE)}"
        isKaraoke = requireArguments().getBoolean(IS_KARAOKE)
        // Logs a "view_all" analytics event with the query, type and criteria, plus the channel
        // code and name when a model is present. Only Error throwables are caught here; they are
        // logged and reading goes on.
        try {
            val bundle = Bundle()
            bundle.putString("query", searchString) // pass searched string here
            bundle.putString("type", type)
            bundle.putString("criteria", criteriaString)
            if (model != null) {
                bundle.putString("Channel code", "${model?.code}")
                bundle.putString("Channel", "${model?.name}")
            }
            if (CarvaanRemote.getInstance() != null) {
                CarvaanRemote.getInstance()!!.logEvent("view_all", bundle)
            }
        } catch (error: Error) {
            Logger.e("", error)
        }

    }

    /**
     * Maps type to a title and adapter. Song types use songAdapter, the two playlist types use
     * playilstAdapter, and every other listed type uses catAdapter. A type with no branch leaves
     * the title text and the adapter unchanged.
     */
    private fun setTitle() {
        when (type) {
            "s", "song" -> {
                if (isKaraoke) {
                    title.text = getString(R.string.title_karaoke_song)
                } else {
                    title.text = getString(R.string.title_song)
                }
                recyclerView.adapter = songAdapter
            }
            "ARTISTES" -> {
                title.text = getString(R.string.title_artist)
                recyclerView.adapter = catAdapter
            }

            "MOODS", "SPECIALS" -> {
                // The c_bengali model gets title_mood; every other model gets title_mood_1.
                if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_bengali") {
                    title.text = getString(R.string.title_mood)
                } else {
                    title.text = getString(R.string.title_mood_1)
                }
                recyclerView.adapter = catAdapter
            }

            "BOLLYWOOD" -> {
                title.text = getString(R.string.title_bollywood)
                recyclerView.adapter = catAdapter
            }

            "GEETMALA" -> {
                title.text = getString(R.string.title_geetmala)
                recyclerView.adapter = catAdapter
            }

            "LANGUAGES" -> {
                title.text = getString(R.string.title_languages)
                recyclerView.adapter = catAdapter
            }

            "DEVOTIONAL" -> {
                title.text = getString(R.string.title_devotional)
                recyclerView.adapter = catAdapter
            }

            "ERAS" -> {
                title.text = getString(R.string.title_eras)
                recyclerView.adapter = catAdapter
            }

            "CARNATIC" -> {
                title.text = getString(R.string.title_carnatic)
                recyclerView.adapter = catAdapter
            }

            "wifi_channel" -> {
                title.text = getString(R.string.title_wifi_channel)
                recyclerView.adapter = catAdapter

            }

            "wifi_song" -> {
                title.text = getString(R.string.title_wifi_song)
                recyclerView.adapter = songAdapter

            }

            "PLAYLIST_GO" -> {
                title.text = getString(R.string.title_playlists)
                recyclerView.adapter = catAdapter

            }

            "playlistuser" -> {
                // The c_hindi_go, c_go_gold and c_tamil_go models show title_my_music; other
                // models show title_playlist. The playlistsaregama branch below applies the same
                // rule.
                if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_hindi_go" || CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_go_gold" || CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_tamil_go") {
                    title.text = getString(R.string.title_my_music)
                } else {
                    title.text = getString(R.string.title_playlist)
                }
                recyclerView.adapter = playilstAdapter

            }
            "playlistsaregama" -> {
                if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_hindi_go" || CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_go_gold" || CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_tamil_go") {
                    title.text = getString(R.string.title_my_music)
                } else {
                    title.text = getString(R.string.title_playlist)
                }
                recyclerView.adapter = playilstAdapter

            }
            "RABINDRA_SANGEET" -> {
                title.text = getString(R.string.title_rabindra_sangeet)
                recyclerView.adapter = catAdapter
            }

        }
    }

    /**
     * Picks the source for one page. For example, "a" is read from the database even when online,
     * while "ab" with a connection goes to the server.
     */
    private fun getData(page: Int) {
        if (!NetworkUtils.isNetworkConnected(homeContext) || searchString.length < 2) {
            getDataFromDB(page)
        } else {
            getDataFromSearch(page)
        }
    }

    /**
     * The listener is set before the request fields and before execute, so the result of this
     * request is handled by the callbacks written here.
     */
    fun getDataFromSearch(page: Int) {
        commandViewAll = CommandViewAll.getInstance(homeContext)
        commandViewAll.setCommandListener(object : CommandListener {
            // homeContext must be a HomeActivity, because the progress indicator is shown and
            // hidden through it.
            override fun onStart() {
                (homeContext as HomeActivity).showProgress()
            }

            // On success with a SearchResult, the server time is stored first. Then the list that
            // matches type is appended to its adapter. An empty list, a failed status or any other
            // result type adds nothing.
            override fun onFinish(status: Boolean, returnObject: Any) {
                (homeContext as HomeActivity).hideProgress()
                if (status) {
                    if (returnObject is SearchResult) {
                        CarvaanRemote.getInstance()!!.prefs.serverTime = returnObject.response.server_time
                        when (type) {
                            "GEETMALA" -> {
                                val songPage = returnObject.response.data.geetmala
                                if (songPage.isNotEmpty()) {
                                    // addAll appends, so each scrolled page adds to the rows
                                    // already shown.
                                    catAdapter.addAll(songPage)
                                }
                            }
                            "s", "song" -> {
                                val songList = returnObject.response.data.songs
                                if (songList.isNotEmpty()) {
                                    songAdapter.addSongs(songList)
                                }
                            }
                            "TOPSONGS" -> {
                                val topsongs = returnObject.response.data.topsongs
                                if (topsongs.isNotEmpty()) {
                                    catAdapter.addAll(topsongs)
                                }
                            }
                            "SPECIALS" -> {
                                val specials = returnObject.response.data.specials
                                if (specials.isNotEmpty()) {
                                    catAdapter.addAll(specials)
                                }
                            }
                            "ARTISTES" -> {
                                val artist = returnObject.response.data.artistes
                                if (artist.isNotEmpty()) {
                                    catAdapter.addAll(artist)
                                }
                            }
                            "DEVOTIONAL" -> {
                                val devotional = returnObject.response.data.devotional
                                if (devotional.isNotEmpty()) {
                                    catAdapter.addAll(devotional)
                                }
                            }
                            "MOODS" -> {
                                val moods = returnObject.response.data.moods
                                if (moods.isNotEmpty()) {
                                    catAdapter.addAll(moods)
                                }
                            }
                            "BOLLYWOOD" -> {
                                val song = returnObject.response.data.bollywood

                                if (song.isNotEmpty()) {
                                    catAdapter.addAll(song)
                                }
                            }
                            "LANGUAGES" -> {
                                val languages = returnObject.response.data.languages
                                if (languages.isNotEmpty()) {
                                    catAdapter.addAll(languages)
                                }

                            }
                            "wifi_channel" -> {
                                val wificategory = returnObject.response.data.wifiSearchChannel
                                if (wificategory.isNotEmpty()) {
                                    catAdapter.addAll(wificategory)
                                }
                            }
                            "wifi_song" -> {
                                val wifisong = returnObject.response.data.wifisong
                                if (wifisong.isNotEmpty()) {
                                    songAdapter.addSongs(wifisong)
                                }
                            }
                            "ERAS" -> {
                                val eras = returnObject.response.data.eras
                                if (eras.isNotEmpty()) {
                                    catAdapter.addAll(eras)
                                }
                            }
                            "CARNATIC" -> {
                                val carnatic = returnObject.response.data.carnatic
                                if (carnatic.isNotEmpty()) {
                                    catAdapter.addAll(carnatic)
                                }
                            }
                            "PLAYLIST_GO" -> {
                                val goPlaylist = returnObject.response.data.go_playlist
                                if (goPlaylist.isNotEmpty()) {
                                    catAdapter.addAll(goPlaylist)
                                }
                            }
                            "playlistuser" -> {
                                // Both playlist types read the same allPlaylist list from the
                                // response.
                                val user = returnObject.response.data.allPlaylist
                                if (user.isNotEmpty()) {
                                    playilstAdapter.addAll(user)
                                }
                            }
                            "playlistsaregama" -> {
                                val quavidor = returnObject.response.data.allPlaylist
                                if (quavidor.isNotEmpty()) {
                                    playilstAdapter.addAll(quavidor)
                                }
                            }
                        }
                    }
                }
            }

            // Only hides the progress indicator. No rows are added, and currentPage keeps the page
            // that failed.
            override fun onError(
                volleyError: VolleyError?,
                errorResponse: ErrorResponse?,
                message: String
            ) {
                (homeContext as HomeActivity).hideProgress()
            }
        })

        // Fills the request fields for this page. The page number is passed through as given,
        // starting at 0.
        commandViewAll.query = searchString
        commandViewAll.page = page
        commandViewAll.criteria = criteriaString
        // Maps type to the request's category and sc values. For example, "ARTISTES" becomes
        // category "channel" with sc "artistes", and "s" becomes "song"/"song". The uppercase
        // literals are lowercased with the default locale.
        when (type) {
            "s", "song" -> {
                commandViewAll.category = "song"
                commandViewAll.sc = "song"
            }
            "ARTISTES" -> {
                commandViewAll.category = "channel"
                commandViewAll.sc = "artistes"
            }
            "MOODS" -> {
                commandViewAll.category = "channel"
                commandViewAll.sc = "moods"
            }

            "BOLLYWOOD" -> {
                commandViewAll.category = "channel"
                commandViewAll.sc = "BOLLYWOOD".toLowerCase(Locale.getDefault())
            }

            "GEETMALA" -> {
                commandViewAll.category = "channel"
                commandViewAll.sc = "geetmala"
            }

            "SPECIALS" -> {
                commandViewAll.category = "channel"
                commandViewAll.sc = "specials"
            }

            "LANGUAGES" -> {
                commandViewAll.category = "channel"
                commandViewAll.sc = "languages"
            }

            "DEVOTIONAL" -> {
                commandViewAll.category = "channel"
                commandViewAll.sc = "DEVOTIONAL".toLowerCase(Locale.getDefault())
            }

            "CARNATIC" -> {
                commandViewAll.category = "channel"
                commandViewAll.sc = "CARNATIC".toLowerCase(Locale.getDefault())
            }

            "wifi_channel" -> {
                commandViewAll.category = "wifi_channel".toLowerCase(Locale.getDefault())
                commandViewAll.sc = "wifi_channel".toLowerCase(Locale.getDefault())
            }

            "wifi_song" -> {
                commandViewAll.category = "wifi_song".toLowerCase(Locale.getDefault())
                commandViewAll.sc = "wifi_song".toLowerCase(Locale.getDefault())
            }

            "ERAS" -> {
                commandViewAll.category = "channel"
                commandViewAll.sc = "eras"
            }
            "RABINDRA_SANGEET" -> {
                commandViewAll.category = "channel"
                commandViewAll.sc = "RABINDRA_SANGEET".toLowerCase(Locale.getDefault())
            }
            "PLAYLIST_GO" -> {
                commandViewAll.category = "channel"
                commandViewAll.sc = "PLAYLIST_GO".toLowerCase(Locale.getDefault())
            }
            "playlistuser" -> {
                // Both playlist types send category "playlist" with sc "all".
                commandViewAll.category = "playlist"
                commandViewAll.sc = "all"
            }
            "playlistsaregama" -> {
                commandViewAll.category = "playlist"
                commandViewAll.sc = "all"
            }

        }
        // Search type defaults to "voice", then is narrowed by the selected device model.
        commandViewAll.searchtype = "voice"

        // This is a separate if, and the chain below starts fresh. Since c_hindi_go matches none
        // of its branches, "voice_go" stays set.
        if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_hindi_go") {
            commandViewAll.searchtype = "voice_go"
        }
        if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_go_gold") {
            commandViewAll.searchtype = "voice_go"
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_punjabi") {
            commandViewAll.searchtype =
                "voice_p"
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_marathi") {
            commandViewAll.searchtype =
                "voice_m"
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_bengali") {
            commandViewAll.searchtype =
                "voice_b"
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_tamil") {
            commandViewAll.searchtype =
                "voice_t"
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_telugu") {
            commandViewAll.searchtype =
                "voice_tu"
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_malayalam") {
            commandViewAll.searchtype =
                "voice_mm"
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_tamil_go") {
            commandViewAll.searchtype =
                "voice_go_t"
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_lata") {
            commandViewAll.searchtype =
                "voice_lata"
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_mini_plus" || CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_mini_plus_tamil" || CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_music_bar"
        ) {
            commandViewAll.searchtype =
                "voice_mini"
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_mini_plus_bengali") {
            commandViewAll.searchtype =
                "voice_mini_bengali"
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_music_bar_telugu"
            || CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_music_bar_malayalam"
            || CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_music_bar_tamil"
            || CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_music_bar_tamil_v2"
        ) {
            commandViewAll.searchtype =
                "voice_bar"
        } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_hindi_wifi"
            || CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_hindi_gold_wifi"
            || CarvaanRemote.getInstance()!!.prefs.selectedModel == "c_karaoke"
        ) {
            if (type == "wifi_channel" || type == "wifi_song" || type == "s") {
                commandViewAll.searchtype =
                    "voice_wifi"
            }
        }

        // Sends the request; results come back through the listener set above.
        commandViewAll.execute()

    }

    /**
     * Builds the pattern for the database lookup. A non-empty search becomes "%text%" (for example
     * "rafi" gives "%rafi%"), and an empty search stays "".
     */
    fun getDataFromDB(page: Int) {
        var queryString = ""
        if (searchString.isNotEmpty() && searchString.length > 0) {
            queryString = "%$searchString%"
        }

        when (type) {
            "s", "song" -> {
                // In karaoke mode, an empty search still becomes "%%", which is non-empty, so the
                // song search runs instead of the artist-mix fallback.
                if (isKaraoke) {
                    offlineSearchSongs("%$searchString%", page)
                } else {
                    offlineSearchSongs(queryString, page)
                }
            }

            "ARTISTES", "MOODS", "BOLLYWOOD", "SPECIALS", "GEETMALA", "LANGUAGES", "DEVOTIONAL", "CARNATIC", "RABINDRA_SANGEET", "PLAYLIST_GO", "ERAS" -> offlineSearchCategory(
                queryString,
                page
            )

            "playlistuser", "playlistsaregama" -> offlineSearchPlaylist(queryString, page)

        }

    }

    /**
     * The condition reduces to: search text is non-empty, or karaoke mode is on. Pages hold 20
     * rows, so page 2 asks for rows starting at offset 40.
     */
    fun offlineSearchSongs(searchString: String, page: Int) {
        var list: List<Song?>?
        if (searchString.isNotEmpty() && searchString.isNotEmpty() || searchString.isEmpty() && isKaraoke) {
            list = DataManager.searchSong(
                homeContext,
                searchString,
                page * 20,
                20,
                Factory.PARENT.SEARCH.text,
                isKaraoke
            )
        } else {
            // Without a search pattern, this falls back to the fixed artist-mix list with offset 0
            // and count 0. That list is loaded only for the first page.
            list = if (page != 0) null else DataManager.getSongListFromDB(
                homeContext,
                Constants.artistMixId,
                Factory.PARENT.SEARCH.text,
                0,
                0
            )
        }
        // Both a null list and an empty list leave the adapter unchanged.
        if (list != null && list.isNotEmpty()) {
            songAdapter.addSongs(list)
        }

    }

    /**
     * Maps type to the category key for the database. Most keys equal the type itself; the
     * playlist types use the localized title_playlist string. Unmatched types keep "ARTISTES".
     */
    fun offlineSearchCategory(searchString: String, page: Int) {
        var categoryType: String = "ARTISTES"

        when (type) {
            "ARTISTES" -> categoryType = "ARTISTES"
            "MOODS" -> categoryType = "MOODS"
            "BOLLYWOOD" -> categoryType = "BOLLYWOOD"
            "GEETMALA" -> categoryType = "GEETMALA"
            "SPECIALS" -> categoryType = "SPECIALS"
            "LANGUAGES" -> categoryType = "LANGUAGES"
            "CARNATIC" -> categoryType = "CARNATIC"
            "RABINDRA_SANGEET" -> categoryType = "RABINDRA_SANGEET"
            "DEVOTIONAL" -> categoryType = "DEVOTIONAL"
            "ERAS" -> categoryType = "ERAS"
            "PLAYLIST_GO" -> categoryType = "PLAYLIST_GO"
            "playlistuser" -> categoryType = getString(R.string.title_playlist)
            "playlistsaregama" -> categoryType = getString(R.string.title_playlist)
        }

        // Reads up to 20 categories starting at offset page*20 and appends them only when some are
        // found.
        val list: List<Category> =
            DataManager.seachCategory(homeContext, searchString, categoryType, page * 20, 20)
        Logger.d("length of list = " + list.size)
        if (list.isNotEmpty()) {
            catAdapter.addAll(list)
        }
    }

    private fun offlineSearchPlaylist(searchString: String, page: Int) {
        // User and quavidor playlists are fetched with the same offset and appended in that order,
        // user first. For example, page 1 reads from offset 20, up to 20 rows from each source.
        val user: List<Playlist> = DataManager.searchPlaylist(
            homeContext,
            searchString,
            "USER",
            page * 20,
            20
        )
        Logger.d("length of list = " + user.size)
        if (user.isNotEmpty()) {
            playilstAdapter.addAll(user)
        }
        // Queried even when the user list is empty, so one page can add up to 40 rows, 20 from
        // each source.
        val quavidor: List<Playlist> = DataManager.searchPlaylist(
            homeContext,
            searchString,
            "QUAVIDOR",
            page * 20,
            20
        )
        Logger.d("length of list = " + quavidor.size)
        if (quavidor.isNotEmpty()) {
            playilstAdapter.addAll(quavidor)
        }
    }

    /**
     * Argument keys for the bundle passed to newInstance, read back in readArguments.
     */
    companion object {
        const val TAG = "ViewAllFragment"

        const val SEARCH_STRING = "SEARCH_STRING"
        const val CRITERIA_STRING = "CRITERIA_STRING"
        const val TYPE = "TYPE"
        const val IS_KARAOKE = "IS_KARAOKE"
        const val ORIGIN = "ORIGIN"

        /**
         * Attaches the bundle as the fragment's arguments. It should hold TYPE and, as needed,
         * SEARCH_STRING, CRITERIA_STRING, IS_KARAOKE and "SongPageModel".
         */
        fun newInstance(args: Bundle): ViewAllFragment {
            val viewAllFragment = ViewAllFragment()
            viewAllFragment.arguments = args

            return viewAllFragment
        }

    }
}

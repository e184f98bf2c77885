/*
 * Lets the user search songs and tick them into a playlist, with artist and genre filters whose
 * option lists are fetched once and cached on the hosting HomeActivity. onCreateView reads the
 * playlist from the arguments, binds the views and sets filter visibility from the selected model;
 * initializeUi then builds the adapter, wires the filter dialogs, search box and paging scroll
 * listener, starts the artist-then-genre fetch chain, and fills the list from the local database
 * after a short delay. Every online search passes through getData into getDataFromSearch, where a
 * generation counter drops replies from superseded searches. onSongAdded and onSongRemoved update
 * the adapter's set of playlist song codes and log analytics events.
 */
package com.quavidor.carvaanbt.ui.frag

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.adapter.FilterAdapter
import com.quavidor.carvaanbt.adapter.SongCheckAdapter
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.command.CommandPlaylistArtist
import com.quavidor.carvaanbt.command.CommandPlaylistGenre
import com.quavidor.carvaanbt.command.CommandSearchForPlaylist
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.listener.SongOperationListener
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.PlaylistDropDownResponse
import com.quavidor.carvaanbt.model.SearchResult
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.custom.SelectFilterFrag
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Utils

class PlaylistSearchAddFragment : BaseFragment() {
    companion object {
        /**
         * Argument key for the Playlist; onCreateView reads it back with requireArguments() and
         * casts the value straight to Playlist, so the key must always be present.
         */
        const val MODEL = "SongPageModel"

        /**
         * The playlist travels in the arguments and is read in onCreateView. A fragment that
         * Android recreates gets no listener here and takes its parent, the playlist screen.
         */
        fun newInstance(playlist: Playlist, mlistener: SongOperationListener): PlaylistSearchAddFragment {
            val frag = PlaylistSearchAddFragment()

            frag.arguments = Bundle().apply { putSerializable(MODEL, playlist) }
            frag.mListener = mlistener

            return frag
        }
    }


    lateinit var baseView: View
    private lateinit var mListener: SongOperationListener
    lateinit var model: Playlist
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: SongCheckAdapter
    /**
     * Page index of the latest search request: reset to 0 for each new query, incremented by the
     * scroll listener, and also read by the search error callback.
     */
    var currentPage = 0
    /**
     * Incremented only when a page-0 search starts. Each request captures the value at send time,
     * and its reply is applied only if the value still matches. Example: typing "ab" then "abc"
     * sends generations 1 and 2, so a late reply for 1 is ignored.
     */
    private var searchGeneration = 0
    lateinit var noResult: TextView
    lateinit var searchBox: EditText
    /**
     * Query sent to the search command; getData overwrites it with "*" when it is shorter than two
     * characters, and scroll paging keeps reusing whatever value it ends up holding.
     */
    var searchString = ""
    /**
     * Index 0 is always the prompt label, so a dialog selection at position 0 means no filter. In
     * the cached path this holds the same list object as HomeActivity.artistList, not a copy.
     */
    var listOfArtist = ArrayList<String>()
    var listOfGener = ArrayList<String>()
    lateinit var artistSpinner: TextView
    lateinit var genreSpinner: TextView
    /**
     * Empty means no filter; both values are passed unchanged to the search command on every
     * request.
     */
    var artist = ""
    var gener = ""
    lateinit var artistSpinnerBg: View
    lateinit var generSpinnerBg: View
    lateinit var artistAdapter: FilterAdapter
    var origin = "none"
    lateinit var commandSearch: CommandSearchForPlaylist
    /**
     * Holds whichever filter dialog was opened last; both click handlers overwrite it.
     */
    lateinit var filterListDialog: SelectFilterFrag
    lateinit var searchFilterLayout: LinearLayout


    /**
     * Passed to SelectFilterFrag; position indexes the list handed to the dialog, where 0 is the
     * prompt label.
     */
    interface FilterSelectedListener {
        fun onFilterSelected(text: String, position: Int)
    }

    /**
     * This and the following overrides are left empty, so this screen has no download, drawer,
     * mic, song-change or screen-visit behaviour of its own.
     */
    override fun updateDownloadInfo() {

    }

    override fun updateLeftDrawerSelection(fragment: Fragment) {

    }

    override fun disableMicBtn() {

    }

    override fun enableMicBtn() {

    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }

    override fun onSongChange() {

    }

    override fun logScreenVisitAnalyticsEvent() {

    }

    /**
     * Reads model, mListener and the bound views, all lateinit, so it must run after onCreateView
     * or it throws UninitializedPropertyAccessException. The adapter starts from the playlist's
     * songIdList.
     */
    override fun initializeUi() {
        adapter = SongCheckAdapter(homeContext, model.songIdList, mListener)

        artistSpinnerBg.setOnClickListener {
            // Label rule, which onCreateView and the artist fetch repeat so the dialog title,
            // spinner text and first list entry agree. Example: "c_lata" gives the language
            // prompt, any of the seven codes below gives the top-songs title, and every other
            // model gives the artist prompt.
            val selectedModel = CarvaanRemote.instance!!.prefs.selectedModel

            val label: String
            if (selectedModel.equals("c_lata", ignoreCase = true)) {
                label = getString(R.string.prompt_language)
            } else {
                val validMiniLataModels = arrayOf("c_mini_plus", "c_mini_plus_tamil", "c_mini_plus_bengali", "c_music_bar", "c_music_bar_telugu", "c_music_bar_malayalam", "c_music_bar_tamil")
                val isValidModel = validMiniLataModels.any { selectedModel.equals(it, ignoreCase = true) }
                label = if (isValidModel) {
                    getString(R.string.title_top_songs)
                } else {
                    getString(R.string.prompt_artist)
                }
            }

            // Choosing only sets artist and the spinner text; no search runs until the next query
            // or scroll page. Picking position 0, the prompt, clears the filter and blanks the
            // spinner.
            filterListDialog = SelectFilterFrag.newInstance(label, listOfArtist, object : FilterSelectedListener {
                override fun onFilterSelected(text: String, position: Int) {
                    artist = ""
                    if (position != 0) {
                        artist = text
                    }
                    artistSpinner.text = artist
                }

            })
            // The dialog cannot be dismissed without choosing, so onFilterSelected always runs
            // before it closes.
            filterListDialog!!.isCancelable = false
            filterListDialog!!.show(childFragmentManager, "artistDialog")
        }
        generSpinnerBg.setOnClickListener {

            // Same flow as the artist dialog: position 0 clears gener, and no search is sent until
            // the next request.
            filterListDialog = SelectFilterFrag.newInstance(getString(R.string.prompt_genre), listOfGener, object : FilterSelectedListener {
                override fun onFilterSelected(text: String, position: Int) {
                    gener = ""
                    if (position != 0) {
                        gener = text
                    }
                    genreSpinner.text = gener
                }
            })

            filterListDialog!!.isCancelable = false
            filterListDialog!!.show(childFragmentManager, "generDialog")
        }
        // Starts the artist fetch, which hands off to the genre fetch, so both lists are loaded in
        // that order.
        doGetArtistForPlaylist()
        val mLayoutManager = object : LinearLayoutManager(context) {
            // Predictive animations can crash when the list is replaced while scrolling
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context, mLayoutManager.orientation)
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.itemAnimator = DefaultItemAnimator()
        // Paging: with 20 rows, scrolling down until row 19 is fully visible raises currentPage
        // from 0 to 1 and requests page 1, which is appended. dy > 0 skips upward scrolls and
        // layout passes.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the last item is reached
                if (dy > 0 && mLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1) {
                    currentPage++
                    getData(currentPage)
                }
            }
        })

        // Uses the untrimmed box text, unlike the watcher below. The search action is consumed
        // (true) even when the text is empty, in which case nothing is sent.
        searchBox.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchString = searchBox.text.toString()
                    if (!TextUtils.isEmpty(searchString)) {
                        currentPage = 0
                        getData(currentPage)
                    }
                    return true
                }
                return false
            }
        })
        // Every edit restarts at page 0. Empty or whitespace-only text sends nothing and the list
        // keeps its rows; a single character such as "a" reaches getData, which turns it into a
        // "*" search.
        searchBox.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                searchString = s.toString().trim()
                if (!TextUtils.isEmpty(searchString)) {
                    currentPage = 0
                    getData(currentPage)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // After a 100 ms delay, shows songs from the local database; a real search reply for page
        // 0 later clears and replaces them.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            offlineSearchSongs()
        }, 100)
    }

    /**
     * Besides binding views, decides filter visibility from the selected model. The listener
     * fallback requires the parent fragment to be a SongOperationListener; any other parent, or
     * none, makes the cast throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        model = requireArguments().getSerializable(MODEL) as Playlist
        if (!::mListener.isInitialized) mListener = parentFragment as SongOperationListener
        baseView = inflater.inflate(R.layout.fragment_playlist_detail, container, false)
        recyclerView = baseView.findViewById(R.id.fpdrv)
        noResult = baseView.findViewById(R.id.no_result)
        searchBox = baseView.findViewById(R.id.et_search_song_playlist)
        artistSpinner = baseView.findViewById(R.id.tv_pl_dt_artist)
        genreSpinner = baseView.findViewById(R.id.tv_gener)
        searchFilterLayout = baseView.findViewById(R.id.search_filter_layout)
        artistSpinnerBg = baseView.findViewById(R.id.rv_artist_bg)
        generSpinnerBg = baseView.findViewById(R.id.rv_gener_bg)

        val selectedModel = CarvaanRemote.instance!!.prefs.selectedModel

        val hideFilterModels = arrayOf("c_mini_plus", "c_mini_plus_tamil", "c_mini_plus_bengali", "c_music_bar", "c_music_bar_telugu", "c_music_bar_malayalam", "c_music_bar_tamil")

        // Example: "c_music_bar" hides the whole filter row, while "c_tamil" keeps the row and
        // only hides the genre control below.
        val shouldHideSearchFilter = hideFilterModels.any { selectedModel.equals(it, ignoreCase = true) }

        if (shouldHideSearchFilter){
            searchFilterLayout.visibility = View.GONE
        }
        else {
            searchFilterLayout.visibility = View.VISIBLE
        }


        val hideGenreModels = arrayOf("c_malayalam", "c_tamil", "c_telugu")

        // The genre fetch sets generSpinnerBg visibility again from its result, so this is only
        // the starting state.
        val shouldHideGenreSpinner = hideGenreModels.any { selectedModel.equals(it, ignoreCase = true) }

        if (shouldHideGenreSpinner){
            generSpinnerBg.visibility = View.GONE
        } else {
            generSpinnerBg.visibility = View.VISIBLE
        }

        if (selectedModel.equals("c_lata", ignoreCase = true)) {
            artistSpinner.setText(R.string.prompt_language)
        } else {
            val validMiniLataModels = arrayOf("c_mini_plus", "c_mini_plus_tamil", "c_mini_plus_bengali", "c_music_bar", "c_music_bar_telugu", "c_music_bar_malayalam", "c_music_bar_tamil")
            val isValidModel = validMiniLataModels.any { selectedModel.equals(it, ignoreCase = true) }
            if (isValidModel) {
                artistSpinner.setText(R.string.title_top_songs)
            } else {
                artistSpinner.setText(R.string.prompt_artist)
            }
        }
        return baseView
    }

    /**
     * Artist step of the filter chain. An empty HomeActivity.artistList triggers a fetch; a filled
     * one is reused. The genre step follows either way: directly on the cached path, and from
     * onError or onFinish after a fetch.
     */
    private fun doGetArtistForPlaylist() {
        if ((activity as HomeActivity).artistList.isEmpty()) {
            val artistCommand = CommandPlaylistArtist.getInstance(homeContext)
            artistCommand.setCommandListener(object : CommandListener {
                override fun onStart() {
                    if (!isRemoving) {
                        homeContext.showProgress()
                    }
                }

                // The visibility change is posted to the main looper so it runs on the UI thread
                // whichever thread calls back. The progress shown in onStart is left for the genre
                // step to hide.
                override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
                    Handler(Looper.getMainLooper()).post {
                        artistSpinnerBg.visibility = View.GONE
                    }
                    if (!isRemoving && isAdded) {
                        doGetGenerForPlaylist()
                    }
                }

                // On success the list is rebuilt as label plus data, e.g. data ["A","B"] gives
                // [label,"A","B"], so dialog position 1 maps to "A". A false status skips the
                // rebuild but still moves on to genres.
                override fun onFinish(status: Boolean, returnObject: Any) {
                    if (!isRemoving && isAdded) {
                        if (status) {
                            val response = returnObject as PlaylistDropDownResponse
                            listOfArtist.clear()
                            val selectedModel = CarvaanRemote.instance!!.prefs.selectedModel
                            val label: String
                            if (selectedModel.equals("c_lata", ignoreCase = true)) {
                                label = getString(R.string.prompt_language)
                            } else {
                                val validMiniLataModels = arrayOf("c_mini_plus", "c_mini_plus_tamil", "c_mini_plus_bengali", "c_music_bar", "c_music_bar_telugu", "c_music_bar_malayalam", "c_music_bar_tamil")
                                val isValidModel = validMiniLataModels.any { selectedModel.equals(it, ignoreCase = true) }
                                label = if (isValidModel) {
                                    getString(R.string.title_top_songs)
                                } else {
                                    getString(R.string.prompt_artist)
                                }
                            }
                            listOfArtist.add(label)
                            listOfArtist.addAll(response.response.data)
                            (activity as HomeActivity).artistList = listOfArtist
                            if (response.response.data.isNotEmpty()) {
                                Handler(Looper.getMainLooper()).post {
                                    artistSpinnerBg.visibility = View.VISIBLE
                                }
                            } else {
                                Handler(Looper.getMainLooper()).post {
                                    artistSpinnerBg.visibility = View.GONE
                                }
                            }
                        }
                        doGetGenerForPlaylist()
                    }
                }
            })
            // If the fragment is being removed, nothing executes and the genre step never starts.
            if (!isRemoving) {
                artistCommand.execute()
            }
        } else {
            listOfArtist = (activity as HomeActivity).artistList
            doGetGenerForPlaylist()
        }
    }

    /**
     * Genre step and end of the chain; it hides the progress shown by the artist fetch on every
     * path that passes its isRemoving and isAdded checks.
     */
    private fun doGetGenerForPlaylist() {
        if ((activity as HomeActivity).genreList.isEmpty()) {
            val genreCommand = CommandPlaylistGenre.getInstance(homeContext)
            genreCommand.setCommandListener(object : CommandListener {
                override fun onStart() {
                    if (!isRemoving) {
                        homeContext.showProgress()
                    }
                }

                // Hides the genre control and ends the progress, but leaves listOfGener and the
                // activity cache untouched, so the next instance fetches again.
                override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
                    Handler(Looper.getMainLooper()).post {
                        generSpinnerBg.visibility = View.GONE
                    }
                    if (!isRemoving) {
                        homeContext.hideProgress()
                    }
                }

                // A false status expects returnObject to be the message String shown as a toast.
                override fun onFinish(status: Boolean, returnObject: Any) {
                    if (!isRemoving && isAdded() && activity != null) {
                        val context = homeContext
                        context.hideProgress()
                        if (status) {
                            val response = returnObject as PlaylistDropDownResponse
                            listOfGener.clear()
                            // The prompt label goes first, so position 0 in the genre dialog means
                            // no filter, as with artists.
                            listOfGener.add(getString(R.string.prompt_genre))
                            listOfGener.addAll(response.response.data)
                            (activity as HomeActivity).genreList = listOfGener
                            if (response.response.data.isNotEmpty()) {
                                Handler(Looper.getMainLooper()).post {
                                    generSpinnerBg.visibility = View.VISIBLE
                                }
                            } else {
                                Handler(Looper.getMainLooper()).post {
                                    generSpinnerBg.visibility = View.GONE
                                }
                            }
                        } else showAToast(returnObject as String)
                    }
                }

            })
            genreCommand.execute()
        } else {
            // Shares the activity's list object, not a copy.
            listOfGener = (activity as HomeActivity).genreList
            if (!isRemoving) {
                homeContext.hideProgress()
            }
        }
    }


    /**
     * Replaces the adapter's item list with the database result. A null or empty result leaves the
     * current rows and visibility unchanged.
     */
    fun offlineSearchSongs() {
        if (!isRemoving) {
            val list = DataManager.getSongListFromDB(homeContext, Constants.artistMixId, Factory.PARENT.SEARCH.text, 0, 0)
            if (list != null && !list.isEmpty()) {
                adapter.mItems = list
                adapter.notifyDataSetChanged()
                noResult.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Configures the search command's query, page and filters, then attaches a listener that
     * captures page and requestGeneration for this request, and executes it.
     */
    private fun getDataFromSearch(page: Int) {
        if (page == 0) {
            // Only a new search bumps the generation; later pages keep it, so their replies are
            // still accepted while the same search is current.
            searchGeneration++
        }
        val requestGeneration = searchGeneration
        commandSearch = CommandSearchForPlaylist.getInstance(homeContext)
        commandSearch.query = searchString
        commandSearch.page = page
        commandSearch.artist = artist
        commandSearch.gener = gener
        commandSearch.setCommandListener(object : com.quavidor.carvaanbt.command.CommandListener {
            override fun onStart() {
                if (!isRemoving && isVisible) {
                    // Stops any fling before the loading dialog appears.
                    recyclerView.stopScroll()
                    mFragmentInteractionListener?.showLoadingDialog()
                }
            }

            // Reads the field currentPage at callback time, not this request's page: when it is 0
            // the list is swapped for the no-result text, and errors on later pages leave the rows
            // in place.
            override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
                if (!isRemoving && isVisible) {
                    mFragmentInteractionListener?.hideLoadingDialog()
                    if (currentPage == 0) {
                        noResult.visibility = View.VISIBLE
                        noResult.text = getString(R.string.no_search_found)
                        recyclerView.visibility = View.GONE
                    }
                    if (message.isNotEmpty()) {
                        Logger.d(message)
                    }
                }
            }

            override fun onFinish(status: Boolean, returnObject: Any) {
                if (!isRemoving && isVisible) {
                    mFragmentInteractionListener?.hideLoadingDialog()
                    // Anything other than a SearchResult only hides the loading dialog.
                    if (returnObject is SearchResult && requestGeneration == searchGeneration) {
                        // The page is the one the request was sent for, and responses from an
                        // older search are dropped. Page 0 replaces the list, and any other page appends to it.
                        if (page == 0) {
                            adapter.mItems.clear()
                            noResult.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                        }
                        adapter.mItems.addAll(returnObject.response.data.songs)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

        })
        // The analytics event is logged when the request is sent, once for every page, with the
        // query encoded by Utils.encode.
        if (!isRemoving) {
            commandSearch.execute()
            val eventData = BrowsingEvent.EventData()
            eventData.searchString = Utils.encode(searchString)
            CarvaanRemote.instance?.apply {
                analyticsManager.logOfflineEvent(tracker.logClickEvent("PLAYLISTSEARCH_ONLINE", eventData))
            }
        }
    }

    /**
     * Example: "ab" is sent as typed, while "" or "a" is replaced by "*" and that "*" stays in
     * searchString for later scroll pages.
     */
    internal fun getData(page: Int) {
        if (searchString.isNotEmpty() && searchString.length >= 2) {
            getDataFromSearch(page)
        } else {
            searchString = "*"
            getDataFromSearch(page)
        }
    }

    /**
     * Acts only if position is within the list and the Song there still has songId, so a click
     * whose row has since moved changes nothing. Example: position 3 holding songCode 120 with
     * songId 120 adds 120 and logs it against the playlist id. Items must be Song, or the cast
     * throws.
     */
    fun onSongAdded(songId: Int, position: Int) {
        if (isVisible && adapter.mItems.isNotEmpty() && adapter.mItems.size > position && position > -1) {
            val objectTemp = adapter.mItems[position]
            if ((objectTemp as Song).songCode == songId) {
                adapter.songCodesInPlaylist.add(songId)
                adapter.notifyDataSetChanged()
                val eventData = BrowsingEvent.EventData()
                eventData.channel_code = model.id.toString()
                eventData.song_code = objectTemp.songCode.toString()
                CarvaanRemote.instance?.apply {
                    analyticsManager.logOfflineEvent(tracker.logClickEvent("PLAYLIST_ADDSONGS_SEARCH_PLUSSONG_CLICK", eventData))
                }
            }
        }
    }

    /**
     * Only redraws the existing rows from the adapter's current data; no fragment state is
     * changed.
     */
    fun onError() {
        if (!isRemoving
                && !adapter.mItems.isEmpty()) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Mirrors onSongAdded with the same position and songCode guards, removing the code from
     * songCodesInPlaylist and logging the minus event instead.
     */
    fun onSongRemoved(songId: Int, position: Int) {
        if (isVisible && adapter.mItems.isNotEmpty() && adapter.mItems.size > position && position > -1) {
            val objectTemp = adapter.mItems[position]
            if ((objectTemp as Song).songCode == songId) {
                adapter.songCodesInPlaylist.remove(songId)
                adapter.notifyDataSetChanged()
                val eventData = BrowsingEvent.EventData()
                eventData.song_code = objectTemp.songCode.toString()
                eventData.channel_code = model.id.toString()
                CarvaanRemote.instance?.apply {
                    analyticsManager.logOfflineEvent(tracker.logClickEvent("PLAYLIST_ADDSONGS_SEARCH_MINUSSONG_CLICK", eventData))
                }

            }
        }
    }

}

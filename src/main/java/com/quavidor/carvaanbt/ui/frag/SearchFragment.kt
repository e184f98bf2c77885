/*
 * Drives a search screen that takes typed or voice-supplied text and queries either a remote
 * search API, when the network is up, or the local DataManager store, when it is not. The results
 * are laid out as titled sections in one RecyclerView. Text changes feed a Timer that delays typed
 * input and then calls performSearch, which picks the online or offline path. Both paths end in
 * the populate helpers, which append to the adapter's shared list a header row, at most four items
 * and, when there are five or more items, a closing row. Which category each offline section uses
 * and how it is titled follow the selected model string in the app prefs. The Timer, the adapter
 * list, searchString and listOfPlaylist are shared across these paths, so the order of calls
 * matters.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.RelativeSizeSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.adapter.SearchItemListAdapter
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.SearchResult
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.custom.HeaderFooterBean
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.Utils

import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Search screen fragment that also implements View.OnKeyListener, so a search or enter key press
 * can start a search with the field's current text.
 */
public class SearchFragment : BaseFragment(), View.OnKeyListener {
    /**
     * When true, the next afterTextChanged treats the text as a voice command: it searches after
     * 10 ms instead of 3000 ms and tags the search as voice. initializeUi sets it just before
     * putting an argument string into the field, and afterTextChanged clears it after one change
     * whatever the text length.
     */
    var removesearchtime = false
    /**
     * Bound in initSearchEditText, which initializeUi calls before any setText on it. onKey and
     * the close button read or clear it, so they must not run before that binding.
     */
    lateinit var mEditTextSearch: AutoCompleteTextView
    lateinit var searchBtn: ImageView
    lateinit var closeBtn: ImageView
    lateinit var micBtn: ImageView


    /**
     * Incremented by the populate helpers when they reach their add step; nothing in this class
     * resets it, so it keeps counting across searches.
     */
    var emptylist: Int = 0
    /**
     * Shared between two helpers. populatePlaylistUser clears it and stores user playlists without
     * adding rows, and populateRecomandation tops it up and renders it, so the first must run
     * before the second.
     */
    var listOfPlaylist = ArrayList<Playlist>()

    lateinit var noResult: TextView
    lateinit var rvSearch: RecyclerView
    lateinit var mAdapter: SearchItemListAdapter
    /**
     * Current query, set from the SEARCH_STRING argument, from afterTextChanged once the text has
     * two or more characters, and from onKey. The search button and the timer tasks read this
     * field rather than the text box.
     */
    var searchString = ""
    /**
     * Read from the CRITERIA_STRING argument and handed to the adapter in onCreateView; an online
     * result later replaces the adapter's criteria with the one in the response.
     */
    var criteriaString = ""
    var command: String = ""
    /**
     * True from onResume until onPause.
     */
    var isShowing = false


    /**
     * Stops the mic button from taking clicks. onResume adds the ENABLE_MIC and DISABLE_MIC
     * actions to the filter that this fragment's receiver is registered with.
     */
    override fun disableMicBtn() {
        micBtn.setClickable(false)
    }

    override fun enableMicBtn() {
        micBtn.setClickable(true)
    }

    /**
     * Argument keys read by readArguments and, for SEARCH_PLAY_STRING, by populateAdapter, plus
     * the tag used as the analytics screen name in onCreateView.
     */
    companion object {


        const val SEARCH_STRING = "SEARCH_STRING"
        const val SEARCH_PLAY_STRING = "SEARCH_PLAY_STRING"
        const val COMMAND = "SEARCH_COMMAND"
        const val CRITERIA_STRING = "CRITERIA_STRING"
        const val TAG = "SearchFragment"

        public fun getTAG(): String {
            return TAG
        }

        /**
         * Attaches the bundle as arguments. A non-empty SEARCH_STRING in it makes initializeUi run
         * that search at once instead of showing the default local lists.
         */
        public fun newInstance(args: Bundle): SearchFragment {
            val fragment = SearchFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
    /**
     * Delay timer for text input. A java.util.Timer cannot take new tasks once cancelled, so
     * afterTextChanged cancels it and builds a new one for each schedule. onCreateView creates the
     * first one so that onDestroyView always has a Timer to cancel.
     */
    lateinit var timer: Timer

    /**
     * Copies each present argument into its field; a missing key leaves the field at its empty
     * default. The "" default of getString also covers a key stored with a null value. Called in
     * onCreateView before the adapter is built, so criteriaString is ready for it.
     */
    fun readArguments() {
        if (arguments != null && requireArguments().containsKey(SEARCH_STRING))
            searchString = requireArguments().getString(SEARCH_STRING, "")
        if (arguments != null && requireArguments().containsKey(COMMAND))
            command = requireArguments().getString(COMMAND, "")
        if (arguments != null && requireArguments().containsKey(CRITERIA_STRING))
            criteriaString = requireArguments().getString(CRITERIA_STRING, "")


    }

    /**
     * Marks the current song's row as playing in the adapter. It is skipped while the fragment is
     * being removed, and when the adapter has no rows, since there is nothing to update.
     */
    override fun onSongChange() {
        if (isRemoving) return
        if (mAdapter.itemCount > 0)
            mAdapter.updateItem(
                HomeActivity.getCurrentSongCode(),
                BTPlayer.STATE.PLAYING
            )

    }

    /**
     * Appends one songs section to the adapter list: a header bean, the first four songs and, for
     * five or more songs, a closing bean. isKaraoke picks the karaoke title and is passed to both
     * beans. Example: 6 songs give header, songs 0 to 3 and footer, 6 rows in all; 4 songs give
     * header and 4 rows with no footer. It does nothing when the fragment is not visible, has no
     * activity or the list is empty, and it never notifies the adapter.
     */
    private fun populateSongs(songs: ArrayList<Song>, isKaraoke : Boolean = false) {
        if (!isVisible) return
        if (activity == null) return
        if (songs.isEmpty()) return
        emptylist++
        showRV(true)

        // The bean built with true opens the section; the matching bean built with false closes it
        // below.
        if(!isKaraoke) {
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(R.string.title_song),
                    searchString, "song", -1, true
                )
            )
        }else {

            mAdapter.list.add(
                HeaderFooterBean(
                    getString(R.string.title_karaoke_song),
                    searchString, "song", -1, true,
                    isKaraoke =  isKaraoke
                )
            )
        }

        // Only indexes 0 to 3 are added; later songs are not shown in this section.
        songs.forEachIndexed { index, song ->
            if (index < 4)
                mAdapter.list.add(song)

        }

        // The threshold is five or more, not four, so a list of exactly four shows every item with
        // no closing row.
        if (songs.size >= 5) {

            if(!isKaraoke) {
                mAdapter.list.add(
                    HeaderFooterBean(
                        getString(R.string.title_song),
                        searchString, "song", -1, false



                    )
                )
            }else {

                mAdapter.list.add(
                    HeaderFooterBean(
                        getString(R.string.title_karaoke_song),
                        searchString, "song", -1, false,
                        isKaraoke =  isKaraoke
                    )
                )
            }
        }

    }

    /**
     * Same layout as populateSongs, under the wifi_song tag and the wifi song title. Reached from
     * populateAdapter for the wifi and karaoke models and from getWifiChannels.
     */
    private fun populateWifiSongs(wifiSongs: ArrayList<Song>) {
        if (!isVisible) return
        if (activity == null) return
        if (wifiSongs.isEmpty()) return
        emptylist++
        showRV(true)

        mAdapter.list.add(
            HeaderFooterBean(
                getString(R.string.title_wifi_song),
                searchString, "wifi_song", -1, true
            )
        )

        wifiSongs.forEachIndexed { index, song ->
            if (index < 4)
                mAdapter.list.add(song)

        }

        if (wifiSongs.size >= 5) {
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(R.string.title_wifi_song),
                    searchString, "wifi_song", -1, false
                )
            )
        }

    }

    /**
     * Builds the artist section. For the "c_lata" model, compared ignoring case, the section is
     * titled and tagged as LANGUAGES instead. The header and the footer use the same branch, so
     * they always agree.
     */
    private fun populateArtists(artists: ArrayList<Category>) {
        if (!isVisible) return
        if (activity == null) return
        if (artists.isEmpty()) return
        emptylist++
        showRV(true)
        if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_lata", true)) {
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(
                        R.string.title_languages
                    ), searchString, "LANGUAGES", -1, true
                )
            )
        } else {
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(
                        R.string.title_artist
                    ), searchString, "ARTISTES", -1, true
                )
            )
        }

        artists.forEachIndexed { index, category ->
            if (index < 4)
                mAdapter.list.add(category)

        }

        if (artists.size >= 5) {
            if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_lata", true)) {
                mAdapter.list.add(
                    HeaderFooterBean(
                        getString(
                            R.string.title_languages
                        ), searchString, "LANGUAGES", -1, false
                    )
                )
            } else {
                mAdapter.list.add(
                    HeaderFooterBean(
                        getString(
                            R.string.title_artist
                        ), searchString, "ARTISTES", -1, false
                    )
                )
            }
        }

    }

    /**
     * Adds a header with the ARTISTES tag and up to four genre rows, but never a closing row,
     * whatever the list size.
     */
    private fun populateGenre(genre: ArrayList<Category>) {
        if (!isVisible) return
        if (activity == null) return
        if (genre.isEmpty()) return
        emptylist++
        showRV(true)

        mAdapter.list.add(
            HeaderFooterBean(
                getString(
                    R.string.title_wifi_genre
                ), searchString, "ARTISTES", -1, true
            )
        )

        genre.forEachIndexed { index, category ->
            if (index < 4)
                mAdapter.list.add(category)

        }

    }

    /**
     * Same pattern of header, four rows and a footer at five or more, under the wifi_channel tag.
     */
    private fun populateWifiChannel(wifiChannel: ArrayList<Category>) {
        if (!isVisible) return
        if (activity == null) return
        if (wifiChannel.isEmpty()) return
        emptylist++
        showRV(true)

        mAdapter.list.add(
            HeaderFooterBean(
                getString(
                    R.string.title_wifi_channel
                ), searchString, "wifi_channel", -1, true
            )
        )

        wifiChannel.forEachIndexed { index, category ->
            if (index < 4)
                mAdapter.list.add(category)

        }

        if (wifiChannel.size >= 5) {
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(
                        R.string.title_wifi_channel
                    ), searchString, "wifi_channel", -1, false
                )
            )
        }

    }

    /**
     * Title and tag depend on the model. "c_lata" gives SPECIALS with title_mood_1, and "c_tamil",
     * "c_telugu" and "c_malayalam" give DEVOTIONAL. "c_bengali" gives MOODS with title_mood, and
     * any other model gives MOODS with title_mood_1. All comparisons ignore case.
     */
    private fun populateMoods(moods: ArrayList<Category>) {
        if (!isVisible) return
        if (activity == null) return
        emptylist++
        if (moods.isEmpty()) return
        showRV(true)
        if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_lata", true)) {
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(
                        R.string.title_mood_1
                    ), searchString, "SPECIALS", -1, true
                )
            )
        } else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals(
                "c_tamil",
                true
            ) || CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_telugu", true) || CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals(
                "c_malayalam", true
            )
        ) {
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(R.string.title_devotional),
                    searchString,
                    "DEVOTIONAL",
                    -1,
                    true
                )
            )
        } else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_bengali", true)) {
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(
                        R.string.title_mood
                    ), searchString, "MOODS", -1, true
                )
            )
        } else {
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(
                        R.string.title_mood_1
                    ), searchString, "MOODS", -1, true
                )
            )
        }

        moods.forEachIndexed { index, category ->
            if (index < 4)
                mAdapter.list.add(category)

        }

        // The closing row repeats the header's model branch, so the two beans carry the same title
        // and tag.
        if (moods.size >= 5) {
            if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_lata", true)) {
                mAdapter.list.add(
                    HeaderFooterBean(
                        getString(
                            R.string.title_mood_1
                        ), searchString, "SPECIALS", -1, false
                    )
                )
            } else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals(
                    "c_tamil",
                    true
                ) || CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_telugu", true) || CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals(
                    "c_malayalam", true
                )
            ) {
                mAdapter.list.add(
                    HeaderFooterBean(
                        getString(R.string.title_devotional),
                        searchString,
                        "DEVOTIONAL",
                        -1,
                        false
                    )
                )
            } else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_bengali", true)) {
                mAdapter.list.add(
                    HeaderFooterBean(
                        getString(
                            R.string.title_mood
                        ), searchString, "MOODS", -1, false
                    )
                )
            } else {
                mAdapter.list.add(
                    HeaderFooterBean(
                        getString(
                            R.string.title_mood_1
                        ), searchString, "MOODS", -1, false
                    )
                )
            }
        }

    }

    /**
     * Picks the section by exact model match. The three go models give PLAYLIST_GO with
     * title_playlists, "c_punjabi" gives BOLLYWOOD and "c_bengali" gives RABINDRA_SANGEET. The
     * Tamil, Telugu and Malayalam models give CARNATIC, "c_lata" gives ERAS and any other model
     * gives GEETMALA. These are the categories offlineSearchGeetMala queries for each model, so
     * the heading matches the rows.
     */
    private fun populateGeetmala(geetmala: ArrayList<Category>) {
        if (!isVisible) return
        if (activity == null) return
        if (geetmala.isEmpty()) return
        emptylist++
        showRV(true)
        if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_hindi_go")
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(R.string.title_playlists),
                    searchString,
                    "PLAYLIST_GO",
                    -1,
                    true
                )
            )
        else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_go_gold")
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(R.string.title_playlists),
                    searchString,
                    "PLAYLIST_GO",
                    -1,
                    true
                )
            )
        else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_tamil_go")
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(R.string.title_playlists),
                    searchString,
                    "PLAYLIST_GO",
                    -1,
                    true
                )
            )
        else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_punjabi")
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(R.string.title_bollywood),
                    searchString,
                    "BOLLYWOOD",
                    -1,
                    true
                )
            )
        else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_bengali")
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(R.string.title_rabindra_sangeet),
                    searchString,
                    "RABINDRA_SANGEET",
                    -1,
                    true
                )
            )
        else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_tamil"
            || CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_telugu" || CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_malayalam") {
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(R.string.title_carnatic),
                    searchString,
                    "CARNATIC",
                    -1,
                    true
                )
            )
        } else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_lata") {
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(R.string.title_eras),
                    searchString,
                    "ERAS",
                    -1,
                    true
                )
            )
        } else {
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(R.string.title_geetmala),
                    searchString,
                    "GEETMALA",
                    -1,
                    true
                )
            )
        }
        geetmala.forEachIndexed { index, category ->
            if (index < 4)
                mAdapter.list.add(category)

        }

        // Same model mapping again for the closing row, which is added only for five or more
        // entries.
        if (geetmala.size >= 5) {
            if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_hindi_go")
                mAdapter.list.add(
                    HeaderFooterBean(
                        getString(R.string.title_playlists),
                        searchString,
                        "PLAYLIST_GO",
                        -1,
                        false
                    )
                )
            else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_go_gold")
                mAdapter.list.add(
                    HeaderFooterBean(
                        getString(R.string.title_playlists),
                        searchString,
                        "PLAYLIST_GO",
                        -1,
                        false
                    )
                )
            else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_tamil_go")
                mAdapter.list.add(
                    HeaderFooterBean(
                        getString(R.string.title_playlists),
                        searchString,
                        "PLAYLIST_GO",
                        -1,
                        false
                    )
                )
            else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_punjabi")
                mAdapter.list.add(
                    HeaderFooterBean(
                        getString(R.string.title_bollywood),
                        searchString,
                        "BOLLYWOOD",
                        -1,
                        false
                    )
                )
            else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_bengali")
                mAdapter.list.add(
                    HeaderFooterBean(
                        getString(R.string.title_rabindra_sangeet),
                        searchString,
                        "RABINDRA_SANGEET",
                        -1,
                        false
                    )
                )
            else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_tamil"
                || CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_telugu" || CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_malayalam"
            )
                mAdapter.list.add(
                    HeaderFooterBean(
                        getString(R.string.title_carnatic),
                        searchString,
                        "CARNATIC",
                        -1,
                        false
                    )
                )
            else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_lata") {
                mAdapter.list.add(
                    HeaderFooterBean(
                        getString(R.string.title_eras),
                        searchString,
                        "ERAS",
                        -1,
                        false
                    )
                )
            } else {
                mAdapter.list.add(
                    HeaderFooterBean(
                        getString(R.string.title_geetmala),
                        searchString,
                        "GEETMALA",
                        -1,
                        false
                    )
                )
            }
        }

    }

    /**
     * Stores the user playlists in listOfPlaylist without adding rows. Clearing first keeps a
     * second search from adding to the previous one's playlists. A non-empty list only turns the
     * list view on; populateRecomandation draws the section.
     */
    private fun populatePlaylistUser(playlist: ArrayList<Playlist>) {

        if (!isVisible) return
        if (activity == null) return
        listOfPlaylist.clear()
        if (playlist.isNotEmpty()) {
            emptylist++
            showRV(true)
            listOfPlaylist.addAll(playlist)
        }

    }

    /**
     * Draws a single playlist section from listOfPlaylist plus the recom list, and adds no rows
     * only when both are empty. Example: 2 user playlists and 5 recom ones make 7 entries; the
     * first 4 are shown, followed by a closing row.
     */
    private fun populateRecomandation(recom: ArrayList<Playlist>) {

        if (!isVisible) return
        if (activity == null) return

        if (listOfPlaylist.isEmpty() && recom.isEmpty()) return

        emptylist++
        showRV(true)
        // The header title is title_playlist unless the model is one of the three go models, which
        // use title_my_music. The closing row below always uses title_playlist.
        if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel != "c_hindi_go" && CarvaanRemote.getInstance()!!.getPrefs().selectedModel != "c_go_gold" && CarvaanRemote.getInstance()!!.getPrefs().selectedModel != "c_tamil_go")
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(R.string.title_playlist),
                    searchString,
                    "playlistuser",
                    -1,
                    true
                )
            )
        else
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(R.string.title_my_music),
                    searchString,
                    "playlistuser",
                    -1,
                    true
                )
            )

        // Recom entries are appended only while fewer than five user playlists are held, and
        // always after them, so user playlists come first.
        if (listOfPlaylist.size < 5)
            listOfPlaylist.addAll(recom)

        listOfPlaylist.forEachIndexed { index, category ->
            if (index < 4)
                mAdapter.list.add(category)

        }

        // Here the closing row appears at four or more entries, so exactly four entries show all
        // four rows plus a closing row.
        if (listOfPlaylist.size >= 4) {
            mAdapter.list.add(
                HeaderFooterBean(
                    getString(R.string.title_playlist),
                    searchString,
                    "playlistuser",
                    -1,
                    false
                )
            )
        }

    }

    /**
     * Rebuilds the list from an online result. If every category in the check is empty, it only
     * hides the list and the keyboard, leaving the adapter's old rows in place. Otherwise it
     * clears the list, sets keyword and criteria, appends sections in a fixed order and notifies
     * the adapter once at the end. The order is songs, artistes, languages, moods, specials,
     * geetmala, bollywood, go playlists, eras, devotional, carnatic, rabindra sangeet, wifi
     * sections for some models, then playlists. A null result shows the empty view.
     */
    private fun populateAdapter(searchResult: SearchResult?) {

        if(searchResult != null) {
            if (searchResult.response.data.geetmala.isEmpty() && searchResult.response.data.bollywood.isEmpty() && searchResult.response.data.songs.isEmpty() && searchResult.response.data.artistes.isEmpty()
                && searchResult.response.data.languages.isEmpty() && searchResult.response.data.specials.isEmpty()
                && searchResult.response.data.eras.isEmpty() && searchResult.response.data.moods.isEmpty() && searchResult.response.data.go_playlist.isEmpty() &&
                searchResult.response.data.userPlaylist.isEmpty() && searchResult.response.data.quavidor.isEmpty() && searchResult.response.data.rabindra_sangeet.isEmpty() && searchResult.response.data.devotional.isEmpty() && searchResult.response.data.carnatic.isEmpty() && searchResult.response.data.recom.isEmpty()
            ) {
                showRV(false)
                hideSoftKeyBord()
            } else {
                // Clearing before adding makes each online search replace the rows rather than
                // extend them. Keyword and criteria are handed to the adapter together with the
                // new rows.
                mAdapter.list.clear()
                mAdapter.keyword = searchString
                mAdapter.criteria = searchResult.response.criteria
                showRV(true)


                // Songs go through populateSongs, which returns early when the fragment is not
                // visible; the sections built inline below have no such check.
                if (!searchResult.response.data.songs.isEmpty()) populateSongs(searchResult.response.data.songs)

                // The inline sections follow the same pattern of header, first four items and a
                // closing row at five or more. Their titles are fixed and do not vary by model,
                // unlike those of the offline helpers.
                if (searchResult.response.data.artistes.isNotEmpty()) {
                    mAdapter.list.add(
                        HeaderFooterBean(
                            getString(R.string.title_artist),
                            searchString, "ARTISTES", -1, true
                        )
                    )
                    searchResult.response.data.artistes.forEachIndexed { index, category ->
                        if (index < 4)
                            mAdapter.list.add(category)

                    }
                    if (searchResult.response.data.artistes.size >= 5) {
                        mAdapter.list.add(
                            HeaderFooterBean(
                                getString(R.string.title_artist),
                                searchString, "ARTISTES", -1, false
                            )
                        )
                    }


                }
                if (searchResult.response.data.languages.isNotEmpty()) {
                    mAdapter.list.add(
                        HeaderFooterBean(
                            getString(
                                R.string.title_languages
                            ), searchString, "LANGUAGES", -1, true
                        )
                    )
                    searchResult.response.data.languages.forEachIndexed { index, category ->
                        if (index < 4)
                            mAdapter.list.add(category)

                    }
                    if (searchResult.response.data.languages.size >= 5) {
                        mAdapter.list.add(
                            HeaderFooterBean(
                                getString(
                                    R.string.title_languages
                                ), searchString, "LANGUAGES", -1, false
                            )
                        )
                    }
                }
                if (searchResult.response.data.moods.isNotEmpty()) {
                    mAdapter.list.add(
                        HeaderFooterBean(
                            getString(
                                R.string.title_mood_1
                            ), searchString, "MOODS", -1, true
                        )
                    )
                    searchResult.response.data.moods.forEachIndexed { index, category ->
                        if (index < 4)
                            mAdapter.list.add(category)

                    }
                    if (searchResult.response.data.moods.size >= 5) {
                        mAdapter.list.add(
                            HeaderFooterBean(
                                getString(R.string.title_mood_1),
                                searchString,
                                "MOODS",
                                -1,
                                false
                            )
                        )
                    }
                }
                if (searchResult.response.data.specials.isNotEmpty()) {
                    mAdapter.list.add(
                        HeaderFooterBean(
                            getString(
                                R.string.title_mood_1
                            ), searchString, "SPECIALS", -1, true
                        )
                    )
                    searchResult.response.data.specials.forEachIndexed { index, category ->
                        if (index < 4)
                            mAdapter.list.add(category)

                    }
                    if (searchResult.response.data.specials.size >= 5) {
                        mAdapter.list.add(
                            HeaderFooterBean(
                                getString(
                                    R.string.title_mood_1
                                ), searchString, "SPECIALS", -1, false
                            )
                        )
                    }
                }
                if (searchResult.response.data.geetmala.isNotEmpty()) {
                    mAdapter.list.add(
                        HeaderFooterBean(
                            getString(R.string.title_geetmala),
                            searchString,
                            "GEETMALA",
                            -1,
                            true
                        )
                    )

                    searchResult.response.data.geetmala.forEachIndexed { index, category ->
                        if (index < 4)
                            mAdapter.list.add(category)

                    }
                    if (searchResult.response.data.geetmala.size >= 5) {
                        mAdapter.list.add(
                            HeaderFooterBean(
                                getString(R.string.title_geetmala),
                                searchString,
                                "GEETMALA",
                                -1,
                                false
                            )
                        )
                    }
                }
                if (searchResult.response.data.bollywood.isNotEmpty()) {
                    mAdapter.list.add(
                        HeaderFooterBean(
                            getString(R.string.title_bollywood),
                            searchString,
                            "BOLLYWOOD",
                            -1,
                            true
                        )
                    )

                    searchResult.response.data.bollywood.forEachIndexed { index, category ->
                        if (index < 4)
                            mAdapter.list.add(category)

                    }
                    if (searchResult.response.data.bollywood.size >= 5) {
                        mAdapter.list.add(
                            HeaderFooterBean(
                                getString(R.string.title_bollywood),
                                searchString,
                                "BOLLYWOOD",
                                -1,
                                false
                            )
                        )
                    }
                }
                if (searchResult.response.data.go_playlist.isNotEmpty()) {
                    mAdapter.list.add(
                        HeaderFooterBean(
                            getString(R.string.title_playlists),
                            searchString,
                            "PLAYLIST_GO",
                            -1,
                            true
                        )
                    )

                    searchResult.response.data.go_playlist.forEachIndexed { index, category ->
                        if (index < 4)
                            mAdapter.list.add(category)

                    }
                    if (searchResult.response.data.go_playlist.size >= 5) {
                        mAdapter.list.add(
                            HeaderFooterBean(
                                getString(R.string.title_playlists),
                                searchString,
                                "PLAYLIST_GO",
                                -1,
                                false
                            )
                        )
                    }
                }
                if (searchResult.response.data.eras.isNotEmpty()) {
                    mAdapter.list.add(
                        HeaderFooterBean(
                            getString(R.string.title_eras),
                            searchString,
                            "ERAS",
                            -1,
                            true
                        )
                    )

                    searchResult.response.data.eras.forEachIndexed { index, category ->
                        if (index < 4)
                            mAdapter.list.add(category)

                    }
                    if (searchResult.response.data.eras.size >= 5) {
                        mAdapter.list.add(
                            HeaderFooterBean(
                                getString(R.string.title_eras),
                                searchString,
                                "ERAS",
                                -1,
                                false
                            )
                        )
                    }
                }
                if (searchResult.response.data.devotional.isNotEmpty()) {
                    mAdapter.list.add(
                        HeaderFooterBean(
                            getString(R.string.title_devotional),
                            searchString,
                            "DEVOTIONAL",
                            -1,
                            true
                        )
                    )

                    searchResult.response.data.devotional.forEachIndexed { index, category ->
                        if (index < 4)
                            mAdapter.list.add(category)

                    }
                    if (searchResult.response.data.devotional.size >= 5) {
                        mAdapter.list.add(
                            HeaderFooterBean(
                                getString(R.string.title_devotional),
                                searchString,
                                "DEVOTIONAL",
                                -1,
                                false
                            )
                        )
                    }
                }
                if (searchResult.response.data.carnatic.isNotEmpty()) {
                    mAdapter.list.add(
                        HeaderFooterBean(
                            getString(R.string.title_carnatic),
                            searchString,
                            "CARNATIC",
                            -1,
                            true
                        )
                    )

                    searchResult.response.data.carnatic.forEachIndexed { index, category ->
                        if (index < 4)
                            mAdapter.list.add(category)

                    }
                    if (searchResult.response.data.carnatic.size >= 5) {
                        mAdapter.list.add(
                            HeaderFooterBean(
                                getString(R.string.title_carnatic),
                                searchString,
                                "CARNATIC",
                                -1,
                                false
                            )
                        )
                    }
                }
                if (searchResult.response.data.rabindra_sangeet.isNotEmpty()) {
                    mAdapter.list.add(
                        HeaderFooterBean(
                            getString(R.string.title_rabindra_sangeet),
                            searchString,
                            "RABINDRA_SANGEET",
                            -1,
                            true
                        )
                    )

                    searchResult.response.data.rabindra_sangeet.forEachIndexed { index, category ->
                        if (index < 4)
                            mAdapter.list.add(category)

                    }
                    if (searchResult.response.data.rabindra_sangeet.size >= 5) {
                        mAdapter.list.add(
                            HeaderFooterBean(
                                getString(R.string.title_rabindra_sangeet),
                                searchString,
                                "RABINDRA_SANGEET",
                                -1,
                                false
                            )
                        )
                    }
                }


                // Wifi song, genre and channel sections are added only for "c_hindi_wifi",
                // "c_hindi_gold_wifi" and "c_karaoke"; both branches do the same work.
                if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_hindi_wifi" || CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_hindi_gold_wifi") {
                    populateWifiSongs(searchResult.response.data.wifisong)
                    populateGenre(searchResult.response.data.wifigenre)
                    populateWifiChannel(searchResult.response.data.wifiSearchChannel)
                } else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_karaoke") {
                    populateWifiSongs(searchResult.response.data.wifisong)
                    populateGenre(searchResult.response.data.wifigenre)
                    populateWifiChannel(searchResult.response.data.wifiSearchChannel)
                }


                // User playlists come first, then the quavidor ones, all in one section. Its
                // header title depends on the model, but its closing row always uses
                // title_playlist.
                val playList = ArrayList<Playlist>()

                playList.addAll(searchResult.response.data.user)
                playList.addAll(searchResult.response.data.quavidor)
                if (!playList.isEmpty()) {
                    if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_go_gold" || CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_hindi_go" || CarvaanRemote.getInstance()!!.getPrefs().selectedModel == "c_tamil_go")
                        mAdapter.list.add(
                            HeaderFooterBean(
                                getString(R.string.title_my_music),
                                searchString,
                                "playlistuser",
                                -1,
                                true
                            )
                        )
                    else
                        mAdapter.list.add(
                            HeaderFooterBean(
                                getString(R.string.title_playlist),
                                searchString,
                                "playlistuser",
                                -1,
                                true
                            )
                        )

                    playList.forEachIndexed { index, playlist ->
                        if (index < 4)
                            mAdapter.list.add(playlist)

                    }

                    // Five or more combined entries get the closing row. For example, 3 user plus
                    // 3 other playlists give 6 entries, so 4 rows and a closing row are shown.
                    if (playList.size >= 5) {
                        mAdapter.list.add(
                            HeaderFooterBean(
                                getString(R.string.title_playlist),
                                searchString,
                                "playlistuser",
                                -1,
                                false
                            )
                        )
                    }

                }
                // One notify covers every section added above; neither the inline code nor the
                // populate helpers notify on their own.
                mAdapter.notifyDataSetChanged()
                // When the fragment was opened with SEARCH_PLAY_STRING equal to the lowercase
                // SEARCH_PLAY command name, compared ignoring case, the user is asked to pick a
                // song. This method only lists the results.
                if (arguments != null && requireArguments().containsKey(SEARCH_PLAY_STRING)) {
                    val voiceCommand = requireArguments().getString(SEARCH_PLAY_STRING, "")
                    if (voiceCommand.equals(BTPlayer.VoiceCommand.SEARCH_PLAY.toString().lowercase(
                            Locale.getDefault()
                        ), true
                        )
                    )
                        showAToast("Please choose a song to play.")
                }

                showRV(true)
            }
        }
        else{
            showRV(false)
        }
    }

    /**
     * Search and enter keys take the field's current text as the query and search at once, with no
     * delay and no two-character minimum. Returning true consumes those keys; false lets all other
     * keys through.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

        when (keyCode) {
            KeyEvent.KEYCODE_SEARCH -> {
                searchString = mEditTextSearch.getText().toString()
                performSearch(searchString)
                return true
            }

            KeyEvent.KEYCODE_ENTER -> {
                searchString = mEditTextSearch.getText().toString()
                performSearch(searchString)
                return true
            }
        }
        return false
    }


    /**
     * Unregisters the receiver that onResume registers, keeping the two calls paired across each
     * pause and resume.
     */
    override fun onPause() {
        super.onPause()
        isShowing = false

        CarvaanRemote.getInstance()!!.getLocalBroadcastManager()
            .unregisterReceiver(listenerBroadcastReceiver)
    }

    /**
     * Locks the drawer through the host activity, which must implement DrawerLocker or the cast
     * throws. The mic actions are added to the shared song-change filter before registering, so
     * the receiver gets them as well.
     */
    override fun onResume() {
        super.onResume()

        (activity as DrawerLocker).setDrawerEnabled(false)
        isShowing = true

        BaseFragment.songChangeIntentFilter.addAction(BTPlayer.ACTION.ENABLE_MIC.toString())
        BaseFragment.songChangeIntentFilter.addAction(BTPlayer.ACTION.DISABLE_MIC.toString())

        CarvaanRemote.getInstance()!!.getLocalBroadcastManager()
            .registerReceiver(listenerBroadcastReceiver, BaseFragment.songChangeIntentFilter)
    }

    /**
     * Cancels any pending delayed search, whose task would otherwise call performSearch on views
     * that no longer exist.
     */
    override fun onDestroyView() {
        timer.cancel()
        super.onDestroyView()
    }

    override fun logScreenVisitAnalyticsEvent() {
    }


    /**
     * Switches between the results list and the noResult text. Showing the list acts only when the
     * list is GONE, so an already visible or INVISIBLE list is left as it is. Hiding always sets
     * both views.
     */
    fun showRV(shouldVisible: Boolean) {
        if (shouldVisible) {
            if (rvSearch.visibility == View.GONE) {
                rvSearch.visibility = View.VISIBLE
                noResult.visibility = View.GONE

            }
        } else {
            rvSearch.visibility = View.GONE
            noResult.visibility = View.VISIBLE

        }
    }

    /**
     * Inflates the layout, creates the first Timer, reads the arguments and wires the RecyclerView
     * to a new adapter seeded with criteriaString. The buttons and search field are bound later,
     * in initializeUi.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.search_fragment, container, false)
        timer = Timer()
        readArguments()

        mAdapter = SearchItemListAdapter(requireContext())
        mAdapter.criteria = criteriaString

        rvSearch = view.findViewById(R.id.search_rv)
        rvSearch.adapter = mAdapter
        rvSearch.layoutManager = LinearLayoutManager(homeContext)
        rvSearch.itemAnimator = DefaultItemAnimator()

        noResult = view.findViewById(R.id.no_result_search)
        // Default text for the empty view; initializeUi replaces it with the loading text.
        noResult.setText(R.string.search_default_text)

        FirebaseAnalytics.getInstance(homeContext)
            .setCurrentScreen(requireActivity(), TAG, TAG)
        return view
    }

    /**
     * Shows progress and asks APIClient for results for the query. Each callback first checks that
     * the fragment is still added, visible and not being removed, because the answer can arrive
     * after the user has left the screen.
     */
    private fun callSearchAPI(query: String) {
        homeContext.showProgress()
        APIClient.getSearchDataAPI(object : APIClient.RetrofitCallbackListener {
            override fun onSuccessResponseListener(response: Response<Any>) {
                if (isRemoving || !isVisible || activity == null || !isAdded)
                    return
                homeContext.hideProgress()
                // The body is cast to SearchResult; a null body leaves the views as they were.
                val searchData: SearchResult? = response.body() as SearchResult?
                if (searchData != null) {
                    // Status 1 means there are results to show, and any other status shows the
                    // empty view. The empty text switches from the loading message to "No
                    // Content Found." first, so every empty view shows that.
                    noResult.text = "No Content Found."
                    if (searchData.response.status == 1) {
                        showRV(true)
                        if (searchData is SearchResult) {
                            populateAdapter(searchData)
                        }
                    } else {
                        showRV(false)
                    }
                }
            }

            // A failed request shows the empty view with "No Content Found." and hides progress.
            // An Error thrown while doing so is logged and recorded with Crashlytics instead of
            // propagating.
            override fun onFailureResponseListener() {
                try {
                    if (isRemoving || !isAdded || !isVisible || activity == null) return
                    noResult.text = "No Content Found."
                    showRV(false)
                    homeContext.hideProgress()
                } catch (e: Error) {
                    Logger.d("error  = $e")
                    FirebaseCrashlytics.getInstance().recordException(e)
                    FirebaseCrashlytics.getInstance().log("error  = $e")
                }
            }
        }, query, 0)
    }

    /**
     * No-op in this fragment.
     */
    override fun updateDownloadInfo() {

    }

    /**
     * No-op in this fragment.
     */
    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {

    }

    /**
     * Binds the buttons and search field and sets the starting state. It uses requireView(), so it
     * works only after onCreateView has returned its view. With no SEARCH_STRING argument it opens
     * the keyboard and fills the list from local data. With one, it puts the text into the field,
     * which starts a search through the text watcher.
     */
    override fun initializeUi() {


        searchBtn = requireView().findViewById(R.id.search_btn)
        closeBtn = requireView().findViewById(R.id.close_btn)
        micBtn = requireView().findViewById(R.id.mic_btn)
        micBtn.visibility = View.VISIBLE

        // With voice enabled, the mic button sends VOICE_BTN_CLICKED as a local broadcast. Without
        // it, the button gets no click listener and is tinted with the accent colour.
        if (CarvaanRemote.getInstance()!!.getPrefs().enableVoice) {
            micBtn.setOnClickListener {
                val intent = Intent(BTPlayer.ACTION.VOICE_BTN_CLICKED.toString())
                LocalBroadcastManager.getInstance(homeContext).sendBroadcast(intent)
            }
        } else {

            micBtn.setColorFilter(
                ContextCompat.getColor(
                    micBtn.getContext(),
                    R.color.colorAccent
                ), android.graphics.PorterDuff.Mode.SRC_IN
            )
        }


        // Searches with the searchString field, which afterTextChanged updates only for text of
        // two or more characters.
        searchBtn.setOnClickListener {

            if (!isRemoving)
                performSearch(searchString)
        }

        // Clearing the text fires the watcher, which cancels any pending search and schedules
        // none, since the text is under two characters.
        closeBtn.setOnClickListener {
            mEditTextSearch.setText("")
        }

        // The watcher must be attached before the setText below, or the argument text would not
        // start a search.
        initSearchEditText()


        // Shows the loading text in the empty view until a populate helper turns the list on.
        noResult.setText(R.string.loading)
        showRV(false)
        // For an empty query, offlineSearch("%%", true) asks searchSong with the karaoke flag, and
        // offlineSearch("") falls back to getSongListFromDB. The category and playlist lookups run
        // with the empty string, so the screen opens with local content.
        if (searchString?.isEmpty() == true) {
            showKeyboard()
            offlineSearch("%$searchString%", true)
            offlineSearch(searchString)
            offlineSearchArtist(searchString)
            offlineSearchMoods(searchString)
            offlineSearchGeetMala(searchString)
            offlineSearchPlaylist(searchString)
            offlineSearchRecom(searchString)
        } else {
            // The flag is set before setText so the watcher sees it, tags the search as voice and
            // runs it after 10 ms.
            removesearchtime = true
            mEditTextSearch.setText(searchString)

        }
    }

    /**
     * Focus is requested before showSoftInput because the input method acts on the focused view;
     * SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
     */
    fun showKeyboard() {

        mEditTextSearch.requestFocus()
        val inputMethodManager = requireContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(mEditTextSearch, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Binds the field, sets an uppercase hint drawn at 80% of the text size, and attaches the
     * editor-action and text listeners that drive searching.
     */
    private fun initSearchEditText() {
        mEditTextSearch =
            requireView().findViewById<View>(R.id.edittext_search) as AutoCompleteTextView
        val hints = SpannableString(getString(R.string.btn_search_a_song).uppercase(Locale.getDefault()))
        hints.setSpan(RelativeSizeSpan(0.8f), 0, hints.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEditTextSearch.hint = hints

        mEditTextSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The IME search action only hides the keyboard; the search itself comes from the
                // text watcher's timer.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyBord()
                    return true
                }
                return false
            }
        })

        mEditTextSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // The close button is shown only while the field holds non-blank text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrBlank()) {
                    closeBtn.visibility = View.GONE
                } else {
                    closeBtn.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {

                // Each change drops the pending search, so only the last change in a burst of
                // typing runs one.
                timer.cancel()
                if (removesearchtime) {
                    // Text set from a voice command is searched almost immediately
                    if (s.toString().length >= 2) {
                        // Example: a voice argument "ab" meets the two-character minimum, so it is
                        // tagged voice and searched 10 ms later; a one-character argument is not
                        // searched at all.
                        HomeActivity.setText_or_voice("voice")
                        searchString = s.toString()
                        timer = Timer()
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                // A TimerTask runs on the Timer's own thread, so performSearch is
                                // posted to the UI thread, and activity?. skips it once the
                                // fragment is detached. The task reads the searchString field when
                                // it runs.
                                activity?.runOnUiThread { performSearch(searchString) }
                            }
                        }, 10)
                    }
                    // Cleared whether or not a search was scheduled, so only the first text change
                    // after setText counts as voice.
                    removesearchtime = false
                } else {
                    // Typed text is searched after a pause in typing
                    if (s.toString().length >= 2) {
                        // Example: typing "r", "ra", "raj" quickly. "r" schedules nothing and "ra"
                        // schedules a search. "raj" then cancels that search and schedules one for
                        // "raj" 3000 ms later.
                        HomeActivity.setText_or_voice("text")
                        searchString = s.toString()

                        // A fresh Timer is needed because the one cancelled above cannot accept
                        // new tasks.
                        timer = Timer()
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                activity?.runOnUiThread { performSearch(searchString) }
                            }
                        }, 3000)
                    }
                }
            }
        })
    }


    /**
     * Hides the keyboard before the base back handling runs.
     */
    override fun allowBackPressed() {
        hideSoftKeyBord()
        super.allowBackPressed()
    }

    /**
     * Runs one search for a non-empty query. The online path through callSearchAPI is used when
     * NetworkUtils reports a connection; otherwise the local lookups run. Each path logs a click
     * event with the encoded query. The "search" event below is logged on every call, including
     * one with an empty query.
     */
    fun performSearch(searchString: String) {

        if (searchString.length > 0) {


            val browsingEventData = BrowsingEvent.EventData()
            browsingEventData.searchString = Utils.encode(searchString)
            if (NetworkUtils.isNetworkConnected(homeContext)) {
                callSearchAPI(searchString)
                if (CarvaanRemote.getInstance() != null)
                    CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.getInstance()!!.tracker
                            .logClickEvent(
                                "GLOBALSEARCH_ONLINE",
                                browsingEventData
                            )
                    )
            } else {
                // The offline path first resets to the empty view and an empty adapter; any
                // populate helper that finds rows turns the list back on.
                noResult.text = "No Content Found."
                showRV(false)
                mAdapter.list.clear()
                mAdapter.notifyDataSetChanged()
                hideSoftKeyBord()

                // The query is wrapped in % on both sides for every local lookup. Karaoke songs
                // run first, so their section comes first. offlineSearchPlaylist must run before
                // offlineSearchRecom, which draws the user playlists stored by the former.
                offlineSearch("%$searchString%", true)
                offlineSearch("%$searchString%")
                offlineSearchArtist("%$searchString%")
                offlineSearchMoods("%$searchString%")
                offlineSearchGeetMala("%$searchString%")
                offlineSearchPlaylist("%$searchString%")
                offlineSearchRecom("%$searchString%")
                if (CarvaanRemote.getInstance() != null)
                    CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.getInstance()!!.tracker
                            .logClickEvent(
                                "GLOBALSEARCH_OFFLINE",
                                browsingEventData
                            )
                    )
            }
        }
        // An Error thrown while building or sending this event is logged rather than propagated.
        try {
            val bundle = Bundle()
            bundle.putString("USER", CarvaanRemote.getInstance()!!.getPrefs().getSessionId())
            bundle.putString("query", searchString)

            if (CarvaanRemote.getInstance() != null)
                CarvaanRemote.getInstance()!!.logEvent("search", bundle)
        } catch (e: Error) {
            Logger.e("", e)
        }
    }


    /**
     * Fetches songs from DataManager and hands any result to populateSongs. A non-empty string, or
     * an empty one with isKaraoke set, goes to searchSong. An empty string without the karaoke
     * flag reads the Constants.artistMixId list through getSongListFromDB. A null or empty result
     * adds nothing.
     */
    fun offlineSearch(searchString: String, isKaraoke: Boolean = false) {
        var songList: ArrayList<Song>? = null

        if (searchString.length > 0 || (searchString.length == 0 && isKaraoke)) {
            songList = DataManager.searchSong(
                homeContext,
                searchString,
                0,
                5,
                Factory.PARENT.SEARCH.text,
                isKaraoke
            )
        } else {
            songList = DataManager.getSongListFromDB(
                homeContext,
                Constants.artistMixId,
                Factory.PARENT.SEARCH.text,
                0,
                5
            )
        }

        if (songList != null && !songList.isEmpty()) {
            Logger.d("length of songs = " + songList.size)


            populateSongs(songList, isKaraoke)
        }
    }

    /**
     * Queries LANGUAGES for the "c_lata" model and ARTISTES for any other, the same choice
     * populateArtists makes for its heading; the comparison here is case-sensitive.
     */
    fun offlineSearchArtist(searchString: String) {
        if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_lata", false)) {
            val artistList =
                DataManager.seachCategory(homeContext, searchString, "LANGUAGES", 0, 5)
            populateArtists(artistList)
        } else {
            val artistList =
                DataManager.seachCategory(homeContext, searchString, "ARTISTES", 0, 5)
            populateArtists(artistList)
        }
    }

    /**
     * Queries SPECIALS for "c_lata", DEVOTIONAL for the Tamil, Telugu and Malayalam models and
     * MOODS for any other. "c_bengali" falls into MOODS, and populateMoods then gives it the
     * title_mood heading.
     */
    fun offlineSearchMoods(searchString: String) {
        if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_lata", false)) {
            val moodList =
                DataManager.seachCategory(homeContext, searchString, "SPECIALS", 0, 5)
            populateMoods(moodList)
        }
        else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_tamil", false) || CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_telugu", false) || CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_malayalam", false)) {
            val moodList =
                DataManager.seachCategory(homeContext, searchString, "DEVOTIONAL", 0, 5)
            populateMoods(moodList)
        } else {
            val moodList =
                DataManager.seachCategory(homeContext, searchString, "MOODS", 0, 5)
            populateMoods(moodList)
        }
    }

    /**
     * Chooses the category by exact model match, the same mapping populateGeetmala uses for its
     * heading, so rows and heading agree. Example: "c_telugu" queries CARNATIC and gets the
     * title_carnatic heading, and an unknown model queries GEETMALA.
     */
    fun offlineSearchGeetMala(searchString: String) {
        if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_hindi_go", false)) {
            val geetList =
                DataManager.seachCategory(homeContext, searchString, "PLAYLIST_GO", 0, 5)
            populateGeetmala(geetList)
        } else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_go_gold", false)) {
            val geetList =
                DataManager.seachCategory(homeContext, searchString, "PLAYLIST_GO", 0, 5)
            populateGeetmala(geetList)
        } else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_tamil_go", false)) {
            val geetList =
                DataManager.seachCategory(homeContext, searchString, "PLAYLIST_GO", 0, 5)
            populateGeetmala(geetList)
        } else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_punjabi", false)) {
            val geetList =
                DataManager.seachCategory(homeContext, searchString, "BOLLYWOOD", 0, 5)
            populateGeetmala(geetList)
        } else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_bengali", false)) {
            val geetList =
                DataManager.seachCategory(homeContext, searchString, "RABINDRA_SANGEET", 0, 5)
            populateGeetmala(geetList)
        } else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_tamil", false)) {
            val geetList =
                DataManager.seachCategory(homeContext, searchString, "CARNATIC", 0, 5)
            populateGeetmala(geetList)
        } else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_telugu", false)) {
            val geetList =
                DataManager.seachCategory(homeContext, searchString, "CARNATIC", 0, 5)
            populateGeetmala(geetList)
        } else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals(
                "c_malayalam",
                false
            )
        ) {
            val geetList =
                DataManager.seachCategory(homeContext, searchString, "CARNATIC", 0, 5)
            populateGeetmala(geetList)
        } else if (CarvaanRemote.getInstance()!!.getPrefs().selectedModel.equals("c_lata", false)) {
            val geetList = DataManager.seachCategory(homeContext, searchString, "ERAS", 0, 5)
            populateGeetmala(geetList)
        } else {
            val geetList =
                DataManager.seachCategory(homeContext, searchString, "GEETMALA", 0, 5)
            populateGeetmala(geetList)
        }
    }

    /**
     * Looks up USER playlists and only stores them; offlineSearchRecom must follow for them to
     * appear.
     */
    fun offlineSearchPlaylist(searchString: String) {

        val playlist =
            DataManager.searchPlaylist(homeContext, searchString, Playlist.Type.USER.text, 0, 5)
        populatePlaylistUser(playlist)

    }

    /**
     * Looks up playlists of type Playlist.Type.QUAVIDOR and draws the combined playlist section
     * together with the stored user playlists.
     */
    fun offlineSearchRecom(searchString: String) {

        val recom = DataManager.searchPlaylist(
            homeContext,
            searchString,
            Playlist.Type.QUAVIDOR.text,
            0,
            5
        )

        populateRecomandation(recom)
    }


    /**
     * No-op in this fragment.
     */
    override fun updateLeftDrawerSelection(fragment: Fragment) {}


    /**
     * Runs a wifi search through APIService.searchWifi with the query, the text_or_voice value and
     * the selected play type. It rebuilds the list from songs, moods, artistes, wifi songs, genre
     * and channels, and notifies the adapter once. Progress is shown and hidden only while the
     * fragment is on screen. A failed call shows a short "server error" toast, and an unsuccessful
     * or empty response shows the empty view.
     */
    private fun getWifiChannels(searchString: String) {
        if (!isRemoving && isVisible && activity != null && isAdded) {
            homeContext.showProgress()
        }
        val service: APIService = APIClient.mRetrofit.create(APIService::class.java)

        // Holds the value afterTextChanged last set through setText_or_voice, "text" or "voice".
        val text_or_voice = HomeActivity.getText_or_voice()
        service.searchWifi(
            "https://content.example/apis/carvaan_gold/?type=voice_wifi" + "&query=" + searchString + "&model=c_hindi_wifi&v=" + text_or_voice + "&api=v2" + "&playout=" + CarvaanRemote.getInstance()!!.getPrefs().getSelectedPlayType(),
        ).enqueue(object : Callback<SearchResult> {
            override fun onFailure(call: Call<SearchResult>, t: Throwable) {
                if (!isRemoving && isVisible && activity != null && isAdded) {
                    homeContext.hideProgress()
                }
                Toast.makeText(context, "server error", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(
                call: Call<SearchResult>,
                response: Response<SearchResult>
            ) {
                if (!isRemoving && isVisible && activity != null && isAdded) {
                    homeContext.hideProgress()
                }
                if (response.isSuccessful && response.body() != null) {
                    val searchResponse = response.body()!!.response
                    Logger.d(searchResponse)
                    // Clearing before the helpers run makes this response replace the old rows;
                    // each helper still returns early if the fragment is not visible.
                    mAdapter.list.clear()
                    mAdapter.keyword = searchString
                    mAdapter.criteria = searchResponse.criteria
                    populateSongs(searchResponse.data.songs)
                    populateMoods(searchResponse.data.moods)
                    populateArtists(searchResponse.data.artistes)
                    populateWifiSongs(searchResponse.data.wifisong)
                    populateGenre(searchResponse.data.wifigenre)
                    populateWifiChannel(searchResponse.data.wifiSearchChannel)
                    mAdapter.notifyDataSetChanged()
                } else {
                    showRV(false)
                }
            }

        })
    }


}

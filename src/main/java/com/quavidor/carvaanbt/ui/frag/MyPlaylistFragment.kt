/*
 * Shows a list of playlists in a RecyclerView, toggling between that list and a "no result"
 * message depending on whether any Playlist items come back from DataManager. onCreateView builds
 * the views and the adapter, triggers the first load and registers a local broadcast receiver,
 * which onDestroyView unregisters. An UPDATE_PLAYLIST_LIST broadcast empties the adapter and
 * repeats the same load. Results are appended to the adapter rather than merged, so any reload has
 * to clear the list first.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.ui.common.BasePlayerFragment
import com.quavidor.carvaanbt.ui.custom.PlaylistRecyclerViewAdapter
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.NetworkUtils

class MyPlaylistFragment : BasePlayerFragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var deleteIB: ImageButton
    lateinit var mTitleTextView: TextView
    lateinit var noResult: TextView
    lateinit var adapter: PlaylistRecyclerViewAdapter
    lateinit var baseView: View
    var playerHeader = ""
    var isAlpha = false
    var searchString = ""
    lateinit var mCategory: Category
    lateinit var title: String
    var origin = "none"
    lateinit var mBackButton: ImageView
    private val commandChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Intents without an action, or with an empty one, are dropped before the action is
            // compared.
            if (intent.getAction() == null || intent.getAction()
                    .isEmpty()
            ) {
                return
            }
            if (intent.getAction().toString().equals(BTPlayer.ACTION.UPDATE_PLAYLIST_LIST.toString())) {
                // The list must be cleared first because getPlaylistList appends with addAll, so
                // reloading without this step would show every playlist twice.
                adapter.clearList()
                getAllPlaylists()

            }
        }
    }

    override fun updateDownloadInfo() {
    }

    override fun onSongChange() {
        // Skips the refresh while the fragment is being removed and its list is about to
        // disappear.
        if (!isRemoving) {
            adapter.notifyDataSetChanged()
        }
    }



    override fun enableMicBtn() {
    }

    override fun disableMicBtn() {
    }

    override fun updateLeftDrawerSelection(fragment: Fragment) {
    }

    override fun initializeUi() {
    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    override fun onPlaybackStateChanged(state: BTPlayer.STATE) {
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }

    fun readArguments() {
        // Throws if the "TypeOfContent" entry is missing, because a null result cannot be cast to
        // the non-null Category. A missing "title" or "origin" string becomes the text "null"
        // through toString.
        mCategory = arguments?.getSerializable("TypeOfContent") as Category
        title = requireArguments().getString("title").toString()
        origin = requireArguments().getString("origin").toString()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The lateinit views and the adapter are all assigned here, before getAllPlaylists runs,
        // because the load callback writes to adapter, noResult and recyclerView.
        baseView = inflater.inflate(R.layout.grid_layout, container, false)
        recyclerView = baseView.findViewById(R.id.list)
        noResult = baseView.findViewById(R.id.no_result)
        mBackButton = baseView.findViewById(R.id.back_button)
        mTitleTextView = baseView.findViewById(R.id.tool_bar_title)
        mTitleTextView.text = requireContext().getString(R.string.my_playlist)
        adapter =
            PlaylistRecyclerViewAdapter(
                requireContext(),
                ArrayList()
            )

        recyclerView.layoutManager = LinearLayoutManager(getContext())
        recyclerView.adapter = adapter
        // This first load happens before the receiver is registered, so only later broadcasts
        // trigger reloads.
        getAllPlaylists()
        mBackButton.setOnClickListener {
            activity?.onBackPressed()
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(BTPlayer.ACTION.UPDATE_PLAYLIST_LIST.toString())
        // This receiver lets a playlist change elsewhere trigger a full reload here. It is paired
        // with the unregister call in onDestroyView.
        CarvaanRemote.getInstance()!!.localBroadcastManager
            .registerReceiver(commandChangeReceiver, intentFilter)
        return baseView

    }

    override fun onDestroyView() {
        super.onDestroyView()
        CarvaanRemote.getInstance()!!.localBroadcastManager
            .unregisterReceiver(commandChangeReceiver)

    }

    fun getAllPlaylists() {
        // Without a network connection nothing is requested, and the list and message keep
        // whatever state they already had.
        if (NetworkUtils.isNetworkConnected(getContext())) {
            // Users who are not logged in get the recommended playlists
            if (CarvaanRemote.getInstance()!!.prefs.isUserLoggedIn()) {
                // The arguments are, in order: the recommended flag, clearing the playlist table,
                // and adding the results to the database.
                getPlaylistList(false, true, true)
            } else {
                getPlaylistList(true, true, true)
            }
        }
    }

    private fun getPlaylistList(
        recomanded: Boolean,
        clearPlaylistTable: Boolean,
        shouldAddToDb: Boolean
    ) {
        DataManager.getListPlaylist(
            homeContext,
            recomanded,
            clearPlaylistTable,
            shouldAddToDb,
            object : CommandListener {
                override fun onFinish(status: Boolean, returnObject: Any) {
                    // Only a successful result that is a List is used, and non-Playlist elements
                    // are filtered out. For example, three Playlist objects plus one other element
                    // add three rows and show the list, while an empty list shows the message
                    // instead.
                    if (status && returnObject is List<*>) {
                        adapter.addAll(returnObject.filterIsInstance(Playlist::class.java))
                        if (returnObject.filterIsInstance(Playlist::class.java).size > 0) {
                            noResult.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                        } else {
                            noResult.text = "You have not created any playlists"
                            noResult.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                        }
                    }
                }

                // Errors are ignored, so a failed load leaves the current rows and visibility
                // unchanged.
                override fun onError(
                    volleyError: VolleyError?,
                    errorResponse: ErrorResponse?,
                    message: String
                ) {
                }

                override fun onStart() {}
            })
    }

    companion object {
        const val MODEL = "SongPageModel"
        /**
         * Returns an instance with no arguments bundle, so readArguments would fail on an instance
         * created here.
         */
        fun newInstance(): MyPlaylistFragment {
            return MyPlaylistFragment()
        }
    }
}

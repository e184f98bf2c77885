/*
 * Shows the recent-songs list from DataManager.getRecentSongs and marks each row by whether the
 * song is already in the playlist from the arguments. onCreateView reads the playlist, picks the
 * listener and finds the views, and initializeUi then calls getRecentSongsFromDB, which creates
 * the adapter and starts the request. The parent reports add and remove results through
 * onSongAdded, onSongRemoved and onError. These update the adapter's songCodesInPlaylist set and
 * redraw it. Because adapter is lateinit, those three callbacks must not run before
 * getRecentSongsFromDB has built it.
 */
package com.quavidor.carvaanbt.ui.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.adapter.SongCheckAdapter
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.listener.SongOperationListener
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.DataManager

class RecentSongListFragment : BaseFragment() {

    lateinit var baseView: View
    lateinit var listener: SongOperationListener
    lateinit var adapter: SongCheckAdapter
    var songs: ArrayList<Song> = ArrayList()
    lateinit var recyclerView: RecyclerView
    lateinit var noResult: TextView
    lateinit var model: Playlist

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireArguments throws if the fragment was created without arguments, so it must come
        // from newInstance, which stores the playlist under MODEL.
        model = requireArguments().getSerializable(MODEL) as Playlist
        // A listener set by newInstance is kept. Otherwise the parent fragment is cast, which
        // throws if there is no parent or it does not implement SongOperationListener.
        if (!::listener.isInitialized) listener = parentFragment as SongOperationListener
        val view = inflater.inflate(R.layout.fragment_song_list, container, false)
        baseView = view
        noResult = baseView.findViewById(R.id.no_result)
        recyclerView = baseView.findViewById(R.id.list)
        return baseView
    }

    override fun initializeUi() {
        // The empty-state view stays visible until a successful load hides it in onFinish.
        noResult.visibility = View.VISIBLE
        getRecentSongsFromDB()
    }

    override fun onSongChange() {
    }

    override fun updateDownloadInfo() {
    }

    override fun disableMicBtn() {
    }

    override fun enableMicBtn() {
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }

    override fun updateLeftDrawerSelection(fragment: Fragment) {
    }

    fun onSongAdded(songId: Int, position: Int) {
        // Position must be inside the current list. For example, position 3 with only 2 items is
        // ignored, as is any call while the fragment is not visible.
        if (isVisible && adapter.mItems.isNotEmpty() && adapter.mItems.size > position) {
            val song = adapter.mItems[position]
            // Rechecks that the row at position is still the reported song, so a list that changed
            // after the click does not mark the wrong row.
            if ((song as Song).songCode == songId) {
                // The added code makes this row and any other row with the same song code draw as
                // in the playlist when the whole list is redrawn.
                adapter.songCodesInPlaylist.add(songId)
                adapter.notifyDataSetChanged()

                val eventData = BrowsingEvent.EventData()
                // The playlist id is sent as the channel code, so the click is logged against this
                // playlist.
                eventData.channel_code = model.id.toString()
                eventData.song_code = song.songCode.toString()
                // Analytics are skipped when there is no CarvaanRemote instance. Otherwise the
                // tracker builds the click event and analyticsManager.logOfflineEvent receives it.
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent("PLAYLIST_ADDSONGS_RECENT_PLUSSONG_CLICK", eventData)
                    )
                }
            }
        }
    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    /**
     * Redraws every row from the adapter's current membership set, so a failed add or remove shows
     * the state before the click. An empty list is left untouched.
     */
    fun onError() {
        if (adapter.mItems.isNotEmpty()) {
            adapter.notifyDataSetChanged()
        }
    }

    fun onSongRemoved(songId: Int, position: Int) {

        if (isVisible && adapter.mItems.isNotEmpty() && adapter.mItems.size > position) {
            val song = adapter.mItems[position]
            // Mirrors onSongAdded: the same bounds and song-code checks, but the code is removed
            // from the set and the minus-click event is logged.
            if ((song as Song).songCode == songId) {
                adapter.songCodesInPlaylist.remove(songId)
                adapter.notifyDataSetChanged()

                val eventData = BrowsingEvent.EventData()
                eventData.channel_code = model.id.toString()
                eventData.song_code = song.songCode.toString()
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent("PLAYLIST_ADDSONGS_RECENT_MINUSSONG_CLICK", eventData)
                    )
                }

            }
        }
    }

    fun getRecentSongsFromDB() {
       // The adapter gets the playlist's songIdList so each row can be drawn as already added or
       // not.
       adapter = SongCheckAdapter(requireContext(), model.songIdList, listener)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        val dividerItemDecoration = DividerItemDecoration(recyclerView.context, layoutManager.orientation)
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.itemAnimator = DefaultItemAnimator()
        // The empty list is assigned first, so the adapter has items to read before the request
        // returns.
        adapter.mItems = songs

        DataManager.getRecentSongs(homeContext, object : CommandListener {
            // Progress and hiding go through homeContext cast to HomeActivity, so the host must be
            // a HomeActivity.
            override fun onStart() {
                (homeContext as HomeActivity).showProgress()
            }

            // On a request error only the progress is hidden, and the empty-state view set in
            // initializeUi stays shown.
            override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
                (homeContext as HomeActivity).hideProgress()
            }

            override fun onFinish(status: Boolean, returnObject: Any) {
                if (status) {
                    // A successful result replaces both this fragment's list and the adapter's
                    // items with the returned songs.
                    songs = returnObject as ArrayList<Song>
                    adapter.mItems = songs
                    noResult.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                } else {
                    noResult.visibility = View.VISIBLE
                    noResult.setText(R.string.empty_recent_text)
                    recyclerView.visibility = View.GONE
                }
                (homeContext as HomeActivity).hideProgress()
            }
        })
    }

    companion object {
        /**
         * The playlist travels in the arguments and is read in onCreateView. A fragment that
         * Android recreates gets no listener here and takes its parent, the playlist screen.
         */
        fun newInstance(playlist: Playlist, mlistener: SongOperationListener) = RecentSongListFragment().apply {
            this.arguments = Bundle().apply { putSerializable(MODEL, playlist) }
            this.listener = mlistener
        }

        /**
         * Argument key for the serialized playlist read in onCreateView.
         */
        const val MODEL = "SongPageModel"

        const val NAME = "RecentSongListFragment"
    }
}

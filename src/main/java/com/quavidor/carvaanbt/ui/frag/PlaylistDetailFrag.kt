/*
 * A playlist editing screen that shows two child tabs, one to search and add and one for recent
 * songs, where each add or remove goes to the server at once. The children report taps through
 * SongOperationListener. onSongAdded and onSongRemoved check the network and then run a command.
 * That command's listener updates songIdList, added and removed and tells both children the
 * result. The add button sends the accumulated lists in one CommandPlaylistEdit and passes the
 * outcome to the companion's mListener. newInstance must build the fragment, because onCreateView
 * reads the playlist from its arguments and mListener is lateinit.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.adapter.MyAdapter
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.command.CommandMultiplePlaylistSingleSong
import com.quavidor.carvaanbt.command.CommandPlaylistEdit
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.listener.SongOperationListener
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.PlaylistSongListModel
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BasePlayerFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.NetworkUtils

class PlaylistDetailFrag : BasePlayerFragment(), SongOperationListener {
    /**
     * Assigned in onCreateView from the arguments, so touching it or the lateinit fields below
     * before the view exists throws.
     */
    lateinit var mPlaylist: Playlist
    lateinit var mBackButton: ImageView
    lateinit var btnAddToPlaylist: Button
    lateinit var myAdapter: MyAdapter
    lateinit var recentSongListFragment: RecentSongListFragment
    lateinit var playlistSearchAddFragment: PlaylistSearchAddFragment
    lateinit var baseView: View
    var data = BrowsingEvent.EventData() //analytics event
    lateinit var songList: ArrayList<Song>
    lateinit var songIdList: ArrayList<Int>
    lateinit var titleTextView: TextView
    /**
     * Ids added and removed during this visit. Removing an added id drops it from added, but
     * adding a removed id leaves it in removed. For example, adding 7 and then removing it gives
     * added [] and removed [7], while removing 7 and then adding it gives removed [7] and added
     * [7].
     */
    var added = ArrayList<Int>()
    var removed = ArrayList<Int>()
    var counter = 0
    val addSongToPlaylistListener: CommandListener = object : CommandListener {
        override fun onStart() {
        }

        override fun onFinish(status: Boolean, returnObject: Any) {
            // Returns early once the fragment is hidden or detached, so getString and the child
            // calls never run without an attached activity.
            if (!isVisible || activity == null || !isAdded) return
            if (status) {
                // The code treats first as the song id and passes both values back unchanged to
                // each child. The cast is unchecked, so any other return type fails here.
                val returnList = returnObject as Pair<Int, Int>
                // Nothing checks for duplicates, so an id added twice appears twice in songIdList
                // and added.
                songIdList.add(returnList.first)
                added.add(returnList.first)
                playlistSearchAddFragment.onSongAdded(returnList.first, returnList.second)
                recentSongListFragment.onSongAdded(returnList.first, returnList.second)
                // The safe calls mean no refresh broadcast goes out when CarvaanRemote has no
                // instance.
                CarvaanRemote.getInstance()?.localBroadcastManager?.sendBroadcast(
                        Intent(BTPlayer.ACTION.UPDATE_PLAYLIST_LIST.toString()))
                showAToast(getString(R.string.toast_playlist_song_added))
            } else {
                // On failure both tabs get onError, and the message shown is returnObject read as
                // a String.
                playlistSearchAddFragment.onError()
                recentSongListFragment.onError()
                showAToast(returnObject as String)
            }
        }

        override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
        }
    }

    val songRemovedListener: CommandListener = object : CommandListener {
        override fun onFinish(status: Boolean, returnObject: Any) {
            if (!isVisible || activity == null || !isAdded) return
            if (status) {
                val model = returnObject as Pair<Int, Int>
                playlistSearchAddFragment.onSongRemoved(model.first, model.second)
                recentSongListFragment.onSongRemoved(model.first, model.second)
                showAToast(getString(R.string.toast_playlist_song_removed))

                // Each remove takes the id as a value, not an index, and drops only its first
                // occurrence. The id is appended to removed even if it was never in songIdList.
                removed.add(model.first)
                if (songIdList.contains(model.first)) songIdList.remove(model.first)
                if (added.contains(model.first)) added.remove(model.first)

            } else {
                showAToast(returnObject as String)
            }
        }

        override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {

        }

        override fun onStart() {

        }
    }

    /**
     * mPlaylist comes from the arguments that newInstance set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requireArguments throws if the fragment was created without newInstance's bundle.
        mPlaylist = requireArguments().getSerializable(PlaylistEditFragment.MODEL_NAME) as Playlist
        songIdList = mPlaylist.songIdList
        songList = mPlaylist.songlist
        baseView = inflater.inflate(R.layout.playlist_detail_fragment, container, false)
        mFragmentInteractionListener?.doChangeFragmentTitle(mPlaylist.name)
        mBackButton = baseView.findViewById(R.id.back_button)
        titleTextView = baseView.findViewById(R.id.tool_bar_title)
        btnAddToPlaylist = baseView.findViewById(R.id.playlist_detail_add_song_btn)

        titleTextView.text = mPlaylist.name
        mBackButton.setOnClickListener { activity?.onBackPressed() }

        val viewPager: ViewPager = baseView.findViewById(R.id.playlist_detail_view_pager)
        // childFragmentManager is used because the two tabs are nested inside this fragment.
        myAdapter = MyAdapter(childFragmentManager)

        // Both children get this fragment as their SongOperationListener. The order of addFragment
        // makes page 0 search and page 1 recent.
        playlistSearchAddFragment = PlaylistSearchAddFragment.newInstance(mPlaylist, this)
        recentSongListFragment = RecentSongListFragment.newInstance(mPlaylist, this)
        myAdapter.addFragment(playlistSearchAddFragment, getString(R.string.title_tab_search_and_add));
        myAdapter.addFragment(recentSongListFragment, getString(R.string.title_tab_recent));

        viewPager.adapter = myAdapter;

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Page 1 logs PLAYLIST_ADDSONGS_RECENT and any other page logs
            // PLAYLIST_ADDSONGS_SEARCH. Both log only when CarvaanRemote has an instance.
            override fun onPageSelected(position: Int) {
                Logger.d("selected page = $position")

                if (position == 1) {
                    val data = BrowsingEvent.EventData()
                    data.setChannel_code(mPlaylist.id.toString())
                    if (CarvaanRemote.getInstance()!= null) {
                        val analyticsManager = CarvaanRemote.getInstance()!!.analyticsManager
                        val v2Event = CarvaanRemote.getInstance()!!.tracker.logClickEvent("PLAYLIST_ADDSONGS_RECENT",data)
                        analyticsManager.logOfflineEvent(v2Event)

                    }
                } else {
                    val data = BrowsingEvent.EventData()
                    data.setChannel_code(mPlaylist.id.toString())
                    if (CarvaanRemote.getInstance()!= null) {
                        val analyticsManager = CarvaanRemote.getInstance()!!.analyticsManager
                        val v2Event = CarvaanRemote.getInstance()!!.tracker.logClickEvent("PLAYLIST_ADDSONGS_SEARCH",data)
                        analyticsManager.logOfflineEvent(v2Event)

                    }

                }


            }
        })


        val tabLay: TabLayout = baseView.findViewById(R.id.playlist_tabs)
        // Tabs are created from the pager's adapter, so their titles follow the order of
        // addFragment.
        tabLay.setupWithViewPager(viewPager)

        // Submits the session's added, removed and final id lists together, after the individual
        // calls have already changed the server one song at a time.
        btnAddToPlaylist.setOnClickListener {
            val commandPlaylistEdit = CommandPlaylistEdit.getInstance(homeContext)
            commandPlaylistEdit.playlist = mPlaylist

            commandPlaylistEdit.songArrayAdd = added
            commandPlaylistEdit.songArrayDel = removed
            commandPlaylistEdit.songArrayFinal = songIdList


            commandPlaylistEdit.setCommandListener(object : CommandListener {
                override fun onStart() {
                    homeContext.showProgress()
                }

                override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
                    homeContext.hideProgress()
                    if (mListener != null)
                        // An error reports false with an empty string to mListener and shows no
                        // message to the user.
                        mListener.onFinish(false, "")

                }

                // On success the screen closes and mListener gets the playlist with the added,
                // removed and final lists; on failure the listener is told false as in onError.
                override fun onFinish(status: Boolean, returnObject: Any) {
                    homeContext.hideProgress()
                    if (!status) {
                        if (mListener != null)
                            mListener.onFinish(false, "")
                        return
                    }
                    // The screen closes before mListener hears about success.
                    homeContext.onBackPressed()
                    if (mListener != null) {

                        val model = PlaylistSongListModel()
                        model.playlist = mPlaylist
                        model.songAdded = added
                        model.songDel = removed
                        model.songFinal = songIdList

                        mListener.onFinish(true, model)
                    }

                }

            })
            commandPlaylistEdit.execute()
        }

        // Logs PLAYLIST_ADDSONG_CLICK every time onCreateView runs, including when the view is
        // rebuilt.
        val data = BrowsingEvent.EventData()
        data.setChannel_code(mPlaylist.id.toString())
        if (CarvaanRemote.getInstance()!= null) {
            val analyticsManager = CarvaanRemote.getInstance()!!.analyticsManager
            val v2Event = CarvaanRemote.getInstance()!!.tracker.logClickEvent("PLAYLIST_ADDSONG_CLICK",data)
            analyticsManager.logOfflineEvent(v2Event)

        }


        return baseView
    }

    override fun onSongAdded(songId: Int, position: Int) {
        // When offline, both tabs get onError so they can undo the pending tap, and a dialog
        // appears. homeContext must be a HomeActivity or the cast throws.
        if (NetworkUtils.isNetworkConnected(context))
            doAddSongToPlaylist(songId, mPlaylist.id, position)
        else {
            playlistSearchAddFragment.onError()
            recentSongListFragment.onError()
            (homeContext as HomeActivity).showErrorMessage(getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet))
        }
    }

    override fun onSongRemoved(songId: Int, position: Int) {
        // Mirrors onSongAdded, but a removal is sent through doRemoveSongFromPlaylist.
        if (NetworkUtils.isNetworkConnected(context))
            doRemoveSongFromPlaylist(songId, mPlaylist.id, position)
        else {
            playlistSearchAddFragment.onError()
            recentSongListFragment.onError()
            (homeContext as HomeActivity).showErrorMessage(getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet))
        }
    }


    override fun disableMicBtn() {
    }

    override fun enableMicBtn() {
    }

    override fun updateDownloadInfo() {
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }

    override fun onPlaybackStateChanged(state: BTPlayer.STATE) {
    }

    override fun onSongChange() {
    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    /**
     * Back reports success with only the playlist set; added, removed and final lists are left out
     * of the model. It then pops the back stack, which does nothing if fragmentManager is null.
     */
    override fun allowBackPressed() {
        hideSoftKeyBord()
        if (mListener != null) {
            val model = PlaylistSongListModel()
            model.playlist = mPlaylist
            mListener.onFinish(true, model)

        }

        fragmentManager?.popBackStack()

    }

    /**
     * Sends one song to a list holding only this playlist's id. The listener is set before
     * execute, so addSongToPlaylistListener receives the result.
     */
    fun doAddSongToPlaylist(songId: Int, playlistId: Int, positionInHolder: Int) {
        val commandMultiplePlaylistSingleSong =
                CommandMultiplePlaylistSingleSong.getInstance(homeContext)
        commandMultiplePlaylistSingleSong.songId = songId
        commandMultiplePlaylistSingleSong.playlstIds = arrayListOf(playlistId)
        commandMultiplePlaylistSingleSong.positionInHolder = positionInHolder
        commandMultiplePlaylistSingleSong.setCommandListener(addSongToPlaylistListener)
        commandMultiplePlaylistSingleSong.execute()
    }

    fun doRemoveSongFromPlaylist(songId: Int, playlistId: Int, positionInHolder: Int) {
        // Sets only playlist, songArrayDel and positionInHolder on the command before execute; its
        // result goes to songRemovedListener.
        val commandRemoveSongFromPlaylist = CommandPlaylistEdit.getInstance(homeContext)
        commandRemoveSongFromPlaylist.playlist = mPlaylist
        commandRemoveSongFromPlaylist.songArrayDel = arrayListOf(songId)
        commandRemoveSongFromPlaylist.positionInHolder = positionInHolder
        commandRemoveSongFromPlaylist.setCommandListener(songRemovedListener)
        commandRemoveSongFromPlaylist.execute()
    }


    companion object {
        const val TAG = "PlaylistDetailFrag"
        lateinit var mListener: CommandListener

        /**
         * The playlist travels in the arguments, so a fragment that Android recreates reads
         * mPlaylist, songIdList and songList again in onCreateView. mListener lives in the
         * companion, so every instance shares it and the latest call replaces it.
         */
        fun newInstance(playlist: Playlist, cmdListener: CommandListener): PlaylistDetailFrag {
            // The playlist goes into the arguments under PlaylistEditFragment.MODEL_NAME, the same
            // key onCreateView reads.
            val frag = PlaylistDetailFrag()
            frag.arguments = Bundle().apply { putSerializable(PlaylistEditFragment.MODEL_NAME, playlist) }
            mListener = cmdListener
            return frag
        }
    }
}

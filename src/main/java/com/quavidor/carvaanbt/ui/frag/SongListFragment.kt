/*
 * Pages a category's songs into a MySongRecyclerViewAdapter. initializeUi requests page 0, and the
 * endless scroll listener calls getData with further page numbers as the user scrolls. The Song
 * entries of each page are appended through addSongs, and every page that loads hides the
 * empty-state text. MODEL and PLAYER_HEADER are the argument keys that both this fragment and
 * AlphabeticalSortFragment read.
 */
package com.quavidor.carvaanbt.ui.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.databinding.FragmentSongListBinding
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.listener.EndlessRecyclerViewScrollListener
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.DataManager

/**
 * The popular tab of CategoryDetailFrag: the category's songs by rank from the local database, 20
 * at a time as the list is scrolled. newInstance takes the category under "SongPageModel" and the
 * player header under "header".
 */
class SongListFragment : BaseFragment() {
    lateinit var binding: FragmentSongListBinding
    lateinit var category: Category
    lateinit var header: String
    lateinit var adapter: MySongRecyclerViewAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSongListBinding.inflate(inflater, container, false)
        category = requireArguments().getSerializable(MODEL) as Category
        // A missing header becomes the text "null" through toString, while a missing category
        // fails the cast on the line above.
        header = requireArguments().getSerializable(PLAYER_HEADER).toString()
        return binding.root
    }

    override fun initializeUi() {
        adapter = MySongRecyclerViewAdapter(requireContext(), category.typeOfCategory, category.code, category.type, ArrayList(), header)
        val layoutManager = LinearLayoutManager(context)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        binding.list.addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
            // The page number comes from the scroll listener and is handed unchanged to
            // DataManager.getSongList.
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                getData(page)
            }

            override fun getFooterViewType(defaultNoFooterViewType: Int): Int {
                return defaultNoFooterViewType
            }
        })
        getData(0)
    }

    /**
     * An empty first page shows the empty-state text; an empty later page leaves the rows shown.
     */
    fun getData(page: Int) {
        DataManager.getSongList(homeContext, category.code, category.type, page, object : CommandListener {
            override fun onStart() {
            }

            override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
                // Only a failed page 0 swaps the list for the empty-state text. A failure on a
                // later page leaves the rows already loaded on screen.
                if (isAdded && page == 0) {
                    binding.noResult.visibility = View.VISIBLE
                    binding.list.visibility = View.GONE
                }
            }

            override fun onFinish(status: Boolean, returnObject: Any) {
                // isAdded drops results that arrive after the fragment was detached. Non-Song
                // entries are filtered out, and rows are appended, so pages build up in the order
                // they finish loading.
                if (isAdded && returnObject is ArrayList<*>) {
                    adapter.addSongs(ArrayList(returnObject.filterIsInstance<Song>()))
                    binding.noResult.visibility = View.GONE
                    binding.list.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Registered in onResume and removed in onPause, so the receiver never stays attached to
        // the LocalBroadcastManager after the fragment leaves the foreground.
        CarvaanRemote.instance!!.localBroadcastManager.registerReceiver(listenerBroadcastReceiver, songChangeIntentFilter)
    }

    override fun onPause() {
        super.onPause()
        CarvaanRemote.instance!!.localBroadcastManager.unregisterReceiver(listenerBroadcastReceiver)
    }

    override fun onSongChange() {
        // The whole list is redrawn on a song change, except while the fragment is being removed.
        if (!isRemoving) adapter.notifyDataSetChanged()
    }

    override fun updateDownloadInfo() {
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }

    override fun updateLeftDrawerSelection(mFragment: Fragment) {
    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    override fun disableMicBtn() {
    }

    override fun enableMicBtn() {
    }

    companion object {
        const val MODEL = "SongPageModel"
        const val PLAYER_HEADER = "header"

        /**
         * The bundle must hold a Category under MODEL, or onCreateView fails on the cast.
         */
        fun newInstance(bundle: Bundle): SongListFragment {
            val fragment = SongListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

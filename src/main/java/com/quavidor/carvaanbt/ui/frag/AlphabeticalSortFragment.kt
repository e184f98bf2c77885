/*
 * Lists a category's songs alphabetically in a RecyclerView with a fast scroller. onCreateView
 * reads the Category and the header from the arguments. initializeUi builds an empty
 * AlphabetListAdapter and fills it once from a single DataManager callback. The song-change
 * broadcast receiver is registered only between onResume and onPause, so rows are redrawn for song
 * changes only while the screen is in front.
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
import com.quavidor.carvaanbt.adapter.AlphabetListAdapter
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.databinding.AlphabaticalFragmentLayoutBinding
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.DataManager

/**
 * The A-Z tab of CategoryDetailFrag: all of the category's songs in alphabetical order from the
 * local database, with the fast scroller beside them. newInstance takes the category under
 * "SongPageModel" and the player header under "header".
 */
class AlphabeticalSortFragment : BaseFragment() {
    lateinit var binding: AlphabaticalFragmentLayoutBinding
    lateinit var category: Category
    lateinit var header: String
    lateinit var adapter: AlphabetListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AlphabaticalFragmentLayoutBinding.inflate(inflater, container, false)
        category = requireArguments().getSerializable(SongListFragment.MODEL) as Category
        // toString turns a missing header into the text "null" instead of failing. The category
        // cast on the line above throws instead when its argument is missing.
        header = requireArguments().getSerializable(SongListFragment.PLAYER_HEADER).toString()
        return binding.root
    }

    override fun initializeUi() {
        // The adapter starts with an empty list so the RecyclerView and fast scroller can be
        // attached before the songs arrive.
        adapter = AlphabetListAdapter(requireContext(), category.typeOfCategory, category.code, category.type, ArrayList(), header)
        binding.myRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.myRecyclerView.adapter = adapter
        binding.fastScroller.setRecyclerView(binding.myRecyclerView)
        DataManager.getSongListAlphabeticallyOrdered(homeContext, category.code, category.type, object : CommandListener {
            override fun onStart() {
            }

            // Errors are ignored, so a failed load leaves the list empty with no message.
            override fun onError(volleyError: VolleyError?, errorResponse: ErrorResponse?, message: String) {
            }

            override fun onFinish(status: Boolean, returnObject: Any) {
                // isAdded drops a result that arrives after the fragment was detached.
                // filterIsInstance keeps only Song entries, so a list of any other type adds
                // nothing.
                if (isAdded && returnObject is ArrayList<*>) {
                    adapter.addSongs(ArrayList(returnObject.filterIsInstance<Song>()))
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        CarvaanRemote.instance!!.localBroadcastManager.registerReceiver(listenerBroadcastReceiver, songChangeIntentFilter)
    }

    override fun onPause() {
        super.onPause()
        CarvaanRemote.instance!!.localBroadcastManager.unregisterReceiver(listenerBroadcastReceiver)
    }

    override fun onSongChange() {
        // isRemoving stops a redraw while the fragment is being taken out.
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
        fun newInstance(bundle: Bundle): AlphabeticalSortFragment {
            val fragment = AlphabeticalSortFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

package com.quavidor.carvaanbt.ui.frag

import androidx.recyclerview.widget.LinearLayoutManager
import com.quavidor.carvaanbt.listener.EndlessRecyclerViewScrollListener
import com.quavidor.carvaanbt.utility.NetworkUtils

/**
 * Loads the next page of the Wi-Fi song list when it is scrolled near its end, while online.
 */
class WifiSongScrollListener(layoutManager: LinearLayoutManager, private val fragment: WifiSongListFragment) :
    EndlessRecyclerViewScrollListener(layoutManager) {

    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        if (NetworkUtils.isNetworkConnected(fragment.homeContext)) {
            fragment.currentPage = page
            fragment.getData(page)
        }
    }

    override fun getFooterViewType(defaultNoFooterViewType: Int): Int {
        return defaultNoFooterViewType
    }
}

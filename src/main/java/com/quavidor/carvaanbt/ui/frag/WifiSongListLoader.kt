package com.quavidor.carvaanbt.ui.frag

import android.view.View
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One page (20 songs) of this Wi-Fi channel from the server (?type=get_wifi_channels_songs). The
 * songs are added to the list, which HomeActivity.wifiSongList then holds; a failed first page
 * shows the empty-state text.
 */
suspend fun WifiSongListFragment.fetchSongsFromServer(page: Int) {
    val response = try {
        APIClient.mRetrofit.create(APIService::class.java).getWifiChannelSongs(
            model.id, CarvaanRemote.instance!!.prefs.selectedModel.toString(), page * 20, 20).execute()
    } catch (e: Exception) {
        null
    }
    withContext(Dispatchers.Main) {
        val songs = response?.body()?.response?.data
        if (response != null && response.isSuccessful && songs != null) {
            handleDbSongList(ArrayList(songs), this@fetchSongsFromServer)
            if (isAdded) HomeActivity.wifiSongList = ArrayList(adapter.list)
        } else if (isAdded && currentPage == 0) {
            noResult.visibility = View.VISIBLE
            noResult.text = getString(R.string.check_internet_connection_try_again)
            recyclerView.visibility = View.GONE
        }
    }
}

/**
 * Adds one page of songs (an ArrayList of Song) to the fragment's list, while it is attached.
 */
fun handleDbSongList(returnObject: Any, fragment: WifiSongListFragment) {
    if (!fragment.isAdded) return
    fragment.mFragmentInteractionListener?.hideLoadingDialog()
    if (returnObject is ArrayList<*>) {
        fragment.adapter.addAll(returnObject.filterIsInstance<Song>())
        fragment.noResult.visibility = View.GONE
        fragment.recyclerView.visibility = View.VISIBLE
    }
}

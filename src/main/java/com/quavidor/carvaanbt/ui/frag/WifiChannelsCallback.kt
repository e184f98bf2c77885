/*
 * A Retrofit callback for the channel request. On success it saves the server time in prefs and
 * then hands the channel list to HomeFragment; on failure it hands over an empty list.
 */
package com.quavidor.carvaanbt.ui.frag

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.model.AllChannel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WifiChannelsCallback (private val homeFragment: HomeFragment) : Callback<AllChannel> {

    override fun onResponse(call: Call<AllChannel>, response: Response<AllChannel>) {
        // An unsuccessful HTTP status or a null body does nothing, so the fragment gets no update
        // in that case.
        if (response.isSuccessful && response.body() != null) {
            val wifiCategories = response.body()!!.response.data
            CarvaanRemote.getInstance()!!.prefs.serverTime = response.body()!!.response.server_time
            homeFragment.updateWifiChannels(wifiCategories)
        }
    }

    override fun onFailure(call: Call<AllChannel>, t: Throwable) {
        Logger.d("server error")
        // Sends an empty list so the fragment shows no channels.
        homeFragment.updateWifiChannels(ArrayList())
    }

}

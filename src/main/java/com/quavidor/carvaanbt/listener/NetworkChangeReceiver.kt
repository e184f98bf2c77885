/*
 * Turns each broadcast it receives into an EventBus Message posted on the default bus. The message
 * carries the current connection state and the CHANGE_IN_NETWORK action, so subscribers can react
 * without a receiver of their own.
 */
package com.quavidor.carvaanbt.listener

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils

import org.greenrobot.eventbus.EventBus

class NetworkChangeReceiver : BroadcastReceiver(){

    override fun onReceive(context: Context?, intent: Intent?) {

        // Connectivity is queried again on every broadcast rather than read from the intent.
        var isConnected = NetworkUtils.isNetworkConnected(context)

        val message = Message("Network connection change")
        message.isNetworkConnected = isConnected
        message.action = BTPlayer.ACTION.CHANGE_IN_NETWORK
        EventBus.getDefault().post(message)
    }

}

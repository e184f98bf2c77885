/*
 * When run, this timer task asks for the MAC address by sending a GET_MAC_ADDRESS intent over the
 * app's local broadcast manager.
 */
package com.quavidor.carvaanbt.utility

import android.content.Intent
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import java.util.TimerTask

class MacAddressTimerTask : TimerTask() {

    override fun run() {
        Logger.d("After 10 sec we are calling this")
        // If getInstance() or its localBroadcastManager is null, no broadcast is sent.
        CarvaanRemote.getInstance()?.localBroadcastManager?.sendBroadcast(Intent(BTPlayer.ACTION.GET_MAC_ADDRESS.toString()))

    }

}

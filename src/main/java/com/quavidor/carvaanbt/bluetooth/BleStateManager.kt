package com.quavidor.carvaanbt.bluetooth

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.utility.BTPlayer

/**
 * Keeps the state of one connection to the device at address and passes it on to the app as local
 * broadcasts. A BleContext makes one for each connection it opens, so the state starts at
 * CONNECTING.
 */
class BleStateManager(context: Context, val address: String) {

    private val localBroadcastManager = LocalBroadcastManager.getInstance(context)

    var currentState = BleState.CONNECTING
        private set

    fun receiveBleEvent(event: BleEvent) {
        Logger.d("$address: $event in $currentState")
        when (event) {
            // Discovery runs up to three times per connect (the callback, BleContext.connect and
            // the BLE_CONNECTED handler), and each run reports success. The app resets the player,
            // queries the volume and resumes the pending action on BLE_SERVICE_DISCOVERED, so it
            // is broadcast only for the first.
            BleEvent.BLE_SERVICE_DISCOVER_SUCCESS -> if (currentState != BleState.SERVICE_DISCOVERED) {
                currentState = BleState.SERVICE_DISCOVERED
                updateEvent(BTPlayer.ACTION.BLE_SERVICE_DISCOVERED)
            }
            BleEvent.BLE_DISCONNECTED -> {
                currentState = BleState.INIT
                updateEvent(BTPlayer.ACTION.BLE_DISCONNECTED)
            }
            else -> {}
        }
    }

    fun updateEvent(action: BTPlayer.ACTION) {
        localBroadcastManager.sendBroadcast(Intent(action.toString()))
    }

    /**
     * The GATT client is closed, so no further callbacks come for this connection.
     */
    fun close() {
        currentState = BleState.INIT
    }
}

package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.MacAddressTimerTask
import java.util.Timer

/**
 * Runs after BLE service discovery: logs the connection and, on Wi-Fi models, asks for the
 * device's MAC address 10 s later (MacAddressTimerTask broadcasts GET_MAC_ADDRESS).
 */
fun onCommandChangeWifi() {
    logConnectedEvent()
    if (Factory.isWifiModel()) {
        Timer().schedule(MacAddressTimerTask(), 10000)
    }
}

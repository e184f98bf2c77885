/*
 * Lists the BLE connection states and maps each one to a broadcast action of "__" plus its name,
 * so senders and receivers agree.
 */
package com.quavidor.carvaanbt.bluetooth

import android.content.Intent
import android.content.IntentFilter

enum class BleState {
    INIT, CONNECTING, CONNECTED, SERVICE_DISCOVERED;
    companion object {
        fun intent(bleState: BleState): Intent {
            // For example, CONNECTED gives the action "__CONNECTED", the same action
            // intentFilter(CONNECTED) matches.
            return Intent("__$bleState")
        }

        fun intentFilter(vararg state: BleState): IntentFilter {
            // With no states passed, the filter has no actions and matches nothing.
            val intentFilter = IntentFilter()
            for (i in state.indices) {
                intentFilter.addAction("__" + state[i])
            }
            return intentFilter
        }
    }
}

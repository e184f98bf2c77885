package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.CarvaanRemote

/**
 * Tells the server the model and playout selected on this device (update_playout carries the
 * stored model), through setPlayoutSelected, which also checks login and network.
 */
fun HomeActivity.defaultModelForUser() {
    runOnUiThread { setPlayoutSelected(CarvaanRemote.instance!!.prefs.selectedPlayType.toString()) }
}

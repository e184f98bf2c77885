/*
 * Logs a SETTINGS_CARVAAN_CONNECTED event whose searchString holds the BLE device name, through
 * the offline event log; nothing is logged when the app instance is null.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.utility.Factory

fun logConnectedEvent() {
    val eventData = BrowsingEvent.EventData()
    eventData.searchString = Factory.getBleDeviceName()

    if (CarvaanRemote.getInstance() != null)
        CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
            CarvaanRemote.getInstance()!!.tracker.logEvent("SETTINGS_CARVAAN_CONNECTED", "COMMUNICATION", eventData)
        )

}

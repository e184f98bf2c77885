/*
 * Handles OK on the terms dialog: for an update it calls updateTNC with the app play type and
 * terms, otherwise it checks the Wi-Fi model, and in both cases it logs an APP_TNC_CLICK event.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.utility.Factory

class TncPositiveAction(val isTNCUpdate:Boolean, val activity: HomeActivity) : SingleButtonDialogFragment.AlertPositiveActionListener {
    override fun onPositiveAction() {
            if (isTNCUpdate) {
                activity.updateTNC(Factory.PlayType.app, Factory.appTNC)
            } else {
                activity.checkForWifiModel()
            }
            // The analytics event is logged only when a CarvaanRemote instance exists.
            CarvaanRemote.getInstance()?.let {
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("APP_TNC_CLICK",BrowsingEvent.EventData()))
            }
    }

}

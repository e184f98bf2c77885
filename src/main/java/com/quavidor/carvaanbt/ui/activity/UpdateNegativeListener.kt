/*
 * When the update prompt is declined, records the skip in preferences and logs an
 * app-update-cancel click through analytics as an offline event.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment

class UpdateNegativeListener:AlertDialogFragment.AlertNegativeActionListener {
    override fun onNegetiveAction() {
        CarvaanRemote.instance!!.prefs.skipUpdate = true
        if (CarvaanRemote.instance != null) {
            // The click event carries a default EventData.
            val data = BrowsingEvent.EventData()
            CarvaanRemote.instance!!.analyticsManager
                .logOfflineEvent(
                    CarvaanRemote.instance!!.tracker.logClickEvent(
                        "APP_UPDATE_CANCEL_CLICK",
                        data
                    )
                )
        }
    }
}

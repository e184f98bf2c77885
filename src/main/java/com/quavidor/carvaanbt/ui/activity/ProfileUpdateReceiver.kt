/*
 * Broadcast receiver that copies the subscribed flag and plan type from the current user's
 * subscription for the selected model into Factory.
 */
package com.quavidor.carvaanbt.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.utility.Factory

class ProfileUpdateReceiver : BroadcastReceiver() {
    override fun onReceive(ctxt: Context, intent: Intent) {
        Factory.getUser()?.let { user ->
            val prefs = CarvaanRemote.instance!!.prefs
            // A null user, a null selected model or null subscription details skips the update and
            // leaves the previous values.
            prefs.selectedModel?.let { model ->
                user.subscriptionDetail(model)?.let { details ->
                    Factory.setSubscribed(details.subscribed)
                    Factory.setPlanType(details.plan)
                }
            }
        }
    }
}

/*
 * On confirm, opens the subscription plans for the model stored in preferences, passed in its
 * string form.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment

class SubscriptionPositiveListener(private val homeActivity: HomeActivity):AlertDialogFragment.AlertPositiveActionListener {
    override fun onPositiveAction() {

        homeActivity.chooseSubscriptionPlans(CarvaanRemote.instance!!.prefs.selectedModel.toString())
    }
}

/*
 * Clears the home activity's deep-link and model keys to empty strings when the single-button
 * dialog is confirmed.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment

class HomeFragPositiveListener (private val homeActivity: HomeActivity): SingleButtonDialogFragment.AlertPositiveActionListener {
    override fun onPositiveAction() {
        homeActivity.deeplink_key = ""
        homeActivity.model_key = ""
    }
}

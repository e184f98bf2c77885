package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment

/**
 * Shows the server's header and message after the profile refresh that getProfileData(1) makes.
 */
fun HomeActivity.showSubscriptionErrorDialog(header: String, message: String) {
    showSingleButtonAlert(header, message, getString(R.string.ok),
        SingleButtonDialogFragment.AlertPositiveActionListener { }, false)
}

/*
 * Positive-action handler for the notification dialog that does nothing when invoked.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.ui.common.NotificationDialogFragment

class NotificationPositiveListener: NotificationDialogFragment.AlertPositiveActionListener {
    override fun onPositiveAction() {

    }
}

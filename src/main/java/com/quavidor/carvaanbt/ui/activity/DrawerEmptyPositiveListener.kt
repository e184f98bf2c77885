/*
 * Positive-button listener for a single-button dialog; pressing it does nothing.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment

class DrawerEmptyPositiveListener : SingleButtonDialogFragment.AlertPositiveActionListener {
    override fun onPositiveAction() {

    }
}

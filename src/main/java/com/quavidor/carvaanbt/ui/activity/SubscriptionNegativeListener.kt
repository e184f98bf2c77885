/*
 * Negative-action handler for the subscription alert that takes no action.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.ui.common.AlertDialogFragment

class SubscriptionNegativeListener:AlertDialogFragment.AlertNegativeActionListener {
    override fun onNegetiveAction() {
    }
}

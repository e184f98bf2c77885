package com.quavidor.carvaanbt.ui.frag

import com.quavidor.carvaanbt.ui.common.AlertDialogFragment

class CancelSubscriptionNegativeAction: AlertDialogFragment.AlertNegativeActionListener {
    /**
     * Declining does nothing beyond what the dialog itself does.
     */
    override fun onNegetiveAction() {

    }
}

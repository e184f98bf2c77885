/*
 * Implements the dialog's negative-action callback with an empty body, so choosing it runs nothing
 * here.
 */
package com.quavidor.carvaanbt.ui.frag

import com.quavidor.carvaanbt.ui.common.AlertDialogFragment

class CancelSubscriptionNegativeListener: AlertDialogFragment.AlertNegativeActionListener {
    override fun onNegetiveAction() {

    }
}

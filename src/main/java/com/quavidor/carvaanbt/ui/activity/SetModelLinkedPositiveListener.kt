/*
 * Positive-button listener for an alert dialog; pressing it does nothing.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.ui.common.AlertDialogFragment

class SetModelLinkedPositiveListener : AlertDialogFragment.AlertPositiveActionListener {

    override fun onPositiveAction() {

    }
}

/*
 * Positive-button listener for a single-button dialog that runs nothing when pressed.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment

class CommandChangePositiveListenerOne : SingleButtonDialogFragment.AlertPositiveActionListener {
    override fun onPositiveAction() {
    }
}

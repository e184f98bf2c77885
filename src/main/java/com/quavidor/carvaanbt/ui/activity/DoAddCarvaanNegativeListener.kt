/*
 * Negative-action listener for an alert dialog; its callback does nothing when invoked.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.ui.common.AlertDialogFragment

class DoAddCarvaanNegativeListener : AlertDialogFragment.AlertNegativeActionListener {
    override fun onNegetiveAction() {
    }
}

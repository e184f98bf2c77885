/*
 * Negative-button handler that logs out only when a shared flag is true.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import kotlin.jvm.internal.Ref

class DrawerSignoutNegativeListener(private val signoutAnyway: Ref.BooleanRef, private val activity: HomeActivity) : AlertDialogFragment.AlertNegativeActionListener {

    override fun onNegetiveAction() {
        // When the flag is false or is still false at press time, dismissing the dialog does
        // nothing.
        if (signoutAnyway.element) {
            activity.doLogout()
        }
    }
}

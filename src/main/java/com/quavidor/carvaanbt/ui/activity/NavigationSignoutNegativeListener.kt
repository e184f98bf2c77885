/*
 * Negative-button handler that logs out only when a shared flag is true.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import kotlin.jvm.internal.Ref

class NavigationSignoutNegativeListener(private val signoutAnyway: Ref.BooleanRef, private val activity: HomeActivity) : AlertDialogFragment.AlertNegativeActionListener {

    override fun onNegetiveAction() {
        // The flag is read at press time; when it is false, dismissing the dialog does nothing.
        if (signoutAnyway.element) {
            activity.doLogout()
        }
    }
}

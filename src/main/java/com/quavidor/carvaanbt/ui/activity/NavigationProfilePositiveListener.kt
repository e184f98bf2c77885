/*
 * Positive-button handler that either opens the profile or logs out, depending on a shared boolean
 * flag.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import kotlin.jvm.internal.Ref

class NavigationProfilePositiveListener(private val openProfile: Ref.BooleanRef, private val activity: HomeActivity) : AlertDialogFragment.AlertPositiveActionListener {

    override fun onPositiveAction() {
        // The flag is read when the button is pressed, so later changes by the caller take effect;
        // true returns early without logging out.
        if (openProfile.element) {
            activity.doOpenProfile()
            return
        }
        activity.doLogout()
    }
}

/*
 * Positive-button handler that either opens the profile or logs out, depending on a shared boolean
 * flag.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import kotlin.jvm.internal.Ref

class DrawerProfilePositiveListener(private val openProfile: Ref.BooleanRef, private val activity: HomeActivity) : AlertDialogFragment.AlertPositiveActionListener {

    override fun onPositiveAction() {
        // The flag is read when the button is pressed, so the caller can change it after building
        // the listener; true opens the profile and skips the logout.
        if (openProfile.element) {
            activity.doOpenProfile()
            return
        }
        activity.doLogout()
    }
}

/*
 * Game screens set HomeActivity.shouldPlayerVisible to false every time one resumes.
 */
package com.quavidor.carvaanbt.ui.common

import com.quavidor.carvaanbt.ui.activity.HomeActivity

abstract class BaseGameFragment : BaseFragment() {
    override fun onResume() {
        super.onResume()
        HomeActivity.shouldPlayerVisible =false
    }
}

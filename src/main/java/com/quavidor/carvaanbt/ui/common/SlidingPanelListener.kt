/*
 * Callbacks for a player panel being expanded, collapsed, closed or dragged, with slide offset and
 * child view.
 */
package com.quavidor.carvaanbt.ui.common

import android.view.View

interface SlidingPanelListener {
    fun onPlayerExpanded()
    fun onPlayerCollapsed()
    fun onPlayerClosed()
    fun onPlayerSlide(slideOffset: Float, childView: View)
}

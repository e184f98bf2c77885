/*
 * Contract for expanding, collapsing and querying the state of a sliding panel.
 */
package com.quavidor.carvaanbt.ui.common

interface SlidingPanelController {
    fun expandPanel()
    fun collapsePanel()
    fun isExpanded(): Boolean
}

/*
 * Declares callbacks for moving an item between two positions and for dismissing the item at a
 * position.
 */
package com.quavidor.carvaanbt.interfaces

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
    fun onItemDismiss(position: Int)
}

/*
 * Declares a callback that is handed the RecyclerView.ViewHolder whose drag should begin.
 */
package com.quavidor.carvaanbt.interfaces

import androidx.recyclerview.widget.RecyclerView

interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}

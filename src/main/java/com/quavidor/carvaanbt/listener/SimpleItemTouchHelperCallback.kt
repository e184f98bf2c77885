/*
 * Links ItemTouchHelper gestures to an ItemTouchHelperAdapter and to the row holders. Only
 * vertical dragging is allowed. Each move passes the source and target adapter positions to
 * onItemMove, whose return value tells ItemTouchHelper whether the swap took place. Holders that
 * implement ItemTouchHelperViewHolder are told when a drag starts and when it ends.
 */
package com.quavidor.carvaanbt.listener

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.interfaces.ItemTouchHelperAdapter
import com.quavidor.carvaanbt.interfaces.ItemTouchHelperViewHolder

/**
 * Drag to reorder rows up and down. A drag starts from the row's handle (ItemTouchHelper.startDrag),
 * not from a long press; rows are removed with their delete button, not by swiping.
 */
class SimpleItemTouchHelperCallback(private val mAdapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return mAdapter.onItemMove(source.adapterPosition, target.adapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        mAdapter.onItemDismiss(viewHolder.adapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // When a drag ends, this is called with a null holder; the is-check skips that case, and
        // clearView handles the end instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is ItemTouchHelperViewHolder) {
            viewHolder.onItemSelected()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // The base clearView runs first to reset the view, then the holder's own onItemClear runs.
        super.clearView(recyclerView, viewHolder)
        if (viewHolder is ItemTouchHelperViewHolder) {
            viewHolder.onItemClear()
        }
    }
}

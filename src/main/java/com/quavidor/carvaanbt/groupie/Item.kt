package com.quavidor.carvaanbt.groupie

/**
 * One row of a GroupAdapter. The layout id is also its view type.
 */
abstract class Item<VH : ViewHolder> : Group {
    override val itemCount: Int
        get() = 1

    override fun getItem(position: Int): Item<*> = this

    abstract fun getLayout(): Int

    abstract fun bind(viewHolder: VH, position: Int)
}

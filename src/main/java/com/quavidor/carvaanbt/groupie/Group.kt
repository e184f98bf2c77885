package com.quavidor.carvaanbt.groupie

/**
 * A run of items shown in a GroupAdapter: one Item, or a Section of items.
 */
interface Group {
    val itemCount: Int

    fun getItem(position: Int): Item<*>
}

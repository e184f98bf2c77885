/*
 * Flattens an ordered list of groups into one RecyclerView list. The item count is the sum of each
 * group's count, and a flat position is mapped to a group by subtracting those counts in order.
 * Each item's layout id serves as its view type, so onCreateViewHolder inflates that id directly
 * into a plain ViewHolder. Sections that are added get this adapter as parentAdapter, so their own
 * changes refresh it; removing them clears that link. Every change calls notifyDataSetChanged.
 */
package com.quavidor.carvaanbt.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over a list of groups. Each item's layout id is its view type.
 */
open class GroupAdapter<VH : ViewHolder> : RecyclerView.Adapter<VH>() {
    private val groups = ArrayList<Group>()

    override fun getItemCount(): Int = groups.sumOf { it.itemCount }

    /**
     * Example: with groups holding 2 and 3 items, position 3 skips the first group (3 ≥ 2, so
     * index becomes 1) and returns item 1 of the second group.
     */
    fun getItem(position: Int): Item<*> {
        var index = position
        for (group in groups) {
            if (index < group.itemCount) return group.getItem(index)
            index -= group.itemCount
        }
        throw IndexOutOfBoundsException("Item $position of $itemCount")
    }

    override fun getItemViewType(position: Int): Int = getItem(position).getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        @Suppress("UNCHECKED_CAST")
        return ViewHolder(view) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (getItem(position) as Item<VH>).bind(holder, position)
    }

    fun add(group: Group) {
        (group as? Section)?.parentAdapter = this
        groups.add(group)
        notifyDataSetChanged()
    }

    fun add(index: Int, group: Group) {
        (group as? Section)?.parentAdapter = this
        groups.add(index, group)
        notifyDataSetChanged()
    }

    fun removeGroup(index: Int) {
        (groups.removeAt(index) as? Section)?.parentAdapter = null
        notifyDataSetChanged()
    }

    fun clear() {
        groups.forEach { (it as? Section)?.parentAdapter = null }
        groups.clear()
        notifyDataSetChanged()
    }

    /**
     * Position of the group's first item, or -1 when the group is not in this adapter.
     */
    fun getAdapterPosition(group: Group): Int {
        var position = 0
        for (g in groups) {
            if (g === group) return position
            position += g.itemCount
        }
        return -1
    }
}

package com.quavidor.carvaanbt.groupie

/**
 * A header, a body of groups, and a placeholder that shows while the body is empty.
 */
open class Section : Group {
    /**
     * The adapter that shows this section, told of each change; set while the section is in it.
     */
    var parentAdapter: GroupAdapter<*>? = null

    private var header: Group? = null
    private var placeholder: Group? = null
    private val children = ArrayList<Group>()

    private fun visibleGroups(): List<Group> {
        val groups = ArrayList<Group>()
        header?.let { groups.add(it) }
        if (children.isEmpty()) {
            placeholder?.let { groups.add(it) }
        } else {
            groups.addAll(children)
        }
        return groups
    }

    override val itemCount: Int
        get() = visibleGroups().sumOf { it.itemCount }

    override fun getItem(position: Int): Item<*> {
        var index = position
        for (group in visibleGroups()) {
            if (index < group.itemCount) return group.getItem(index)
            index -= group.itemCount
        }
        throw IndexOutOfBoundsException("Item $position of ${itemCount}")
    }

    fun setHeader(group: Group) {
        header = group
        notifyChanged()
    }

    fun setPlaceholder(group: Group) {
        placeholder = group
        notifyChanged()
    }

    fun removePlaceholder() {
        placeholder = null
        notifyChanged()
    }

    fun add(group: Group) {
        children.add(group)
        notifyChanged()
    }

    fun notifyChanged() {
        parentAdapter?.notifyDataSetChanged()
    }
}

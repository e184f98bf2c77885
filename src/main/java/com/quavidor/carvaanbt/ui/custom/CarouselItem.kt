package com.quavidor.carvaanbt.ui.custom

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.groupie.GroupAdapter
import com.quavidor.carvaanbt.groupie.Item
import com.quavidor.carvaanbt.groupie.ViewHolder

/**
 * A home row that holds its own list of items (layout item_carousel, RecyclerView recycler_view),
 * horizontal unless orientation is RecyclerView.VERTICAL (1). A color of -1 keeps the layout's
 * background.
 */
open class CarouselItem(
    private val carouselDecoration: RecyclerView.ItemDecoration,
    private val carouselAdapter: GroupAdapter<ViewHolder>,
    val color: Int = -1,
    val orientation: Int = RecyclerView.HORIZONTAL
) : Item<ViewHolder>() {

    override fun getLayout(): Int {
        return R.layout.item_carousel
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val recyclerView = viewHolder.itemView.requireViewById<RecyclerView>(R.id.recycler_view)
        val layoutManager = recyclerView.layoutManager
        // Rows of both directions share this layout, so a recycled row may need the other
        // direction.
        if (layoutManager !is LinearLayoutManager || layoutManager.orientation != orientation) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, orientation, false)
        }
        recyclerView.isNestedScrollingEnabled = orientation == RecyclerView.HORIZONTAL
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
        recyclerView.addItemDecoration(carouselDecoration)
        recyclerView.adapter = carouselAdapter
        val root = viewHolder.root
        if (root.getTag(R.id.recycler_view) == null) {
            root.setTag(R.id.recycler_view, arrayOf(root.background?.constantState))
        }
        if (color != -1) {
            viewHolder.root.setBackgroundColor(color)
        } else {
            root.background = ((root.getTag(R.id.recycler_view) as Array<*>)[0] as Drawable.ConstantState?)
                ?.newDrawable(root.resources)
        }
    }
}

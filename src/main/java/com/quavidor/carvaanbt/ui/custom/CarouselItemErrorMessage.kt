package com.quavidor.carvaanbt.ui.custom

import android.widget.TextView
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.groupie.Item
import com.quavidor.carvaanbt.groupie.ViewHolder

/**
 * Stands in a home row whose content cannot show: the text in TextView error_view of layout
 * item_carousel_error, on the given background colour.
 */
class CarouselItemErrorMessage(private val errorText: String, private val color: Int) : Item<ViewHolder>() {

    override fun getLayout(): Int {
        return R.layout.item_carousel_error
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.requireViewById<TextView>(R.id.error_view).text = errorText
        viewHolder.root.setBackgroundColor(color)
    }
}

package com.quavidor.carvaanbt.ui.custom

import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.groupie.GroupAdapter
import com.quavidor.carvaanbt.groupie.ViewHolder

/**
 * A CarouselItem whose items stand one under the other (the home header: superstar, search,
 * banner).
 */
class CarouselItemVertical(
    carouselDecoration: RecyclerView.ItemDecoration,
    carouselAdapter: GroupAdapter<ViewHolder>,
    color: Int
) : CarouselItem(carouselDecoration, carouselAdapter, color, RecyclerView.VERTICAL)

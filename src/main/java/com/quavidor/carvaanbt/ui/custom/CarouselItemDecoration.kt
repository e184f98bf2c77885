/*
 * Decorates a carousel RecyclerView by drawing one rectangle in the given colour across the whole
 * list. Each item is padded on both sides along the scroll direction. A vertical
 * LinearLayoutManager pads top and bottom; any other layout manager pads left and right.
 */
package com.quavidor.carvaanbt.ui.custom

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Paints a carousel's background in the given colour and puts paddingPx before and after each
 * item along the carousel's direction.
 */
class CarouselItemDecoration(backgroundColor: Int, private val paddingPx: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = backgroundColor }

    /**
     * Both sides of each item are padded, so neighbours end up 2 × paddingPx apart. For example,
     * paddingPx 8 leaves a 16 px gap between items, and 8 px at each end.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        if (layoutManager is LinearLayoutManager && layoutManager.orientation == RecyclerView.VERTICAL) {
            outRect.set(0, paddingPx, 0, paddingPx)
        } else {
            outRect.set(paddingPx, 0, paddingPx, 0)
        }
    }

    /**
     * onDraw runs before the items are drawn, so the coloured rectangle sits behind them and fills
     * the full width and height of the parent.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        c.drawRect(0f, 0f, parent.width.toFloat(), parent.height.toFloat(), paint)
    }
}

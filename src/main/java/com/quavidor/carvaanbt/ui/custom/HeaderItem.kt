/*
 * Renders a section header row with a title, text alignment, background and an optional "view all"
 * footer, and passes footer taps to a listener set from outside. On the first bind, the layout's
 * own background is saved in a tag on the root view. A later bind with color -1 then restores it,
 * even on a recycled view that an earlier item recolored.
 */
package com.quavidor.carvaanbt.ui.custom

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.groupie.Item
import com.quavidor.carvaanbt.groupie.ViewHolder

class HeaderItem(private val titleStringResId: Int,val color:Int,val gravity:Int,val isHideViewAll:Boolean=false): Item<ViewHolder>() {
    private var viewAllListener: ViewAllListener? = null

    fun setViewAllListener(listener: ViewAllListener) {
        viewAllListener = listener
    }

    override fun getLayout(): Int {
        return R.layout.item_header_left
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val root = viewHolder.itemView.findViewById<RelativeLayout>(R.id.header_root)
        // The original background is captured only once per view, before any ColorDrawable
        // replaces it. Wrapping it in an array keeps the tag non-null even when the background
        // itself is null, so this check still counts it as saved.
        if (root.getTag(R.id.header_root) == null) {
            root.setTag(R.id.header_root, arrayOf<Drawable?>(root.background))
        }
        // A color of -1 means no override, so the saved original drawable is put back.
        if (color != -1) {
            root.background = ColorDrawable(color)
        } else {
            @Suppress("UNCHECKED_CAST")
            root.background = (root.getTag(R.id.header_root) as Array<Drawable?>)[0]
        }
        var title = viewHolder.itemView.findViewById<TextView>(R.id.title)
        title.setGravity(gravity)
        title.setText(titleStringResId)
        val footerView = viewHolder.itemView.findViewById<TextView>(R.id.footer_text)
        if (isHideViewAll) {
            footerView.visibility = View.GONE
        } else {
            footerView.visibility = View.VISIBLE
        }
        // The listener is read when the footer is tapped, so calling setViewAllListener after bind
        // still takes effect.
        footerView.setOnClickListener {
            viewAllListener?.onViewAllClicked()
        }
    }

    fun setTitle(text:String) {

    }

    interface ViewAllListener {
        fun onViewAllClicked()
    }
}

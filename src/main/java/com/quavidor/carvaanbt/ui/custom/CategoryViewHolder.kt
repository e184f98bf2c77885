/*
 * Holds the views of one category row for a RecyclerView, looked up once when the holder is built,
 * plus mItem, the Category currently bound to that row.
 */
package com.quavidor.carvaanbt.ui.custom

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.ItemTouchHelperViewHolder
import com.quavidor.carvaanbt.model.Category

class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ItemTouchHelperViewHolder {
    /**
     * All three views are found by id here only once, so binding code can reuse them instead of
     * searching the row again.
     */
    val root: View = itemView.findViewById(R.id.category_base)
    val name: TextView = itemView.findViewById(R.id.tvArtistName)
    val image: ImageView = itemView.findViewById(R.id.artist_view_search_image)
    var mItem: Category? = null

    override fun onItemSelected() {

    }

    override fun onItemClear() {

    }


}

/*
 * Holds references to a playlist row's root, name text and image, each looked up once from the
 * inflated view, plus the bound Playlist. Its drag-and-drop callbacks are empty, so selecting or
 * releasing the row changes nothing.
 */
package com.quavidor.carvaanbt.ui.custom

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.ItemTouchHelperViewHolder
import com.quavidor.carvaanbt.model.Playlist

class PlaylistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ItemTouchHelperViewHolder {
    val root: View = itemView.findViewById(R.id.category_base)
    val name: TextView = itemView.findViewById(R.id.tvArtistName)
    val image: ImageView = itemView.findViewById(R.id.artist_view_search_image)
    var mItem: Playlist? = null
    override fun onItemSelected() {}
    override fun onItemClear() {}

}

/*
 * Holds the views of one song row in a RecyclerView and can collapse or restore that row. The init
 * block looks up every view once per holder and starts the check image, drag handle, delete icon,
 * menu icon and progress bar as GONE. hide and show share one LayoutParams object and switch its
 * height between zero and wrap-content. The drag-callback overrides are empty.
 */
package com.quavidor.carvaanbt.ui.custom

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.ItemTouchHelperViewHolder
import com.quavidor.carvaanbt.model.Song

class SongViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    ItemTouchHelperViewHolder {

    var mItem: Song? = null
    val base: LinearLayout
    val deleteView: ImageView
    val checkImage: ImageView
    val songName: TextView
    val albumName: TextView
    val selectedColor: View
    val handleView: ImageView
    val songImageView: ImageView
    val songImageLayout: View
    val root: View
    val progress: ProgressBar
    val songPlayImageView: ImageView
    val mMenuIcon: ImageView
    /**
     * Width stays MATCH_PARENT; assigning the params back to base requests a new layout, which
     * applies the height change.
     */
    var params: LinearLayout.LayoutParams
    fun hide() {
        // Zero height keeps the row bound in the adapter but takes up no space on screen.
        params.height = 0
        base.layoutParams = params
    }

    fun show() {
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        base.layoutParams = params
    }

    /**
     * Empty, so selecting a row for dragging gives no visual feedback from the holder.
     */
    override fun onItemSelected() {

    }

    override fun onItemClear() {

    }

    init {
        base = itemView.findViewById(R.id.song_base)
        // selectedColor is looked up from itemView, while the other children are looked up inside
        // base.
        selectedColor = itemView.findViewById(R.id.selected_color)
        songName = base.findViewById(R.id.tvSongName)
        albumName = base.findViewById(R.id.tvArtist)
        handleView = base.findViewById(R.id.handle)
        deleteView = base.findViewById(R.id.im_delete)
        songImageView = base.findViewById(R.id.imSongImage)
        songPlayImageView = base.findViewById(R.id.song_play_image)
        mMenuIcon = base.findViewById(R.id.imMenuIcon)
        checkImage = base.findViewById(R.id.song_check_image)
        root = base.findViewById(R.id.song_root)
        songImageLayout = base.findViewById(R.id.imSongImageLayout)
        progress = base.findViewById(R.id.song_check_loading)
        params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // init runs once per holder, and holders are reused, so a control set VISIBLE for one song
        // stays visible for the next until set back.
        checkImage.visibility = View.GONE
        handleView.visibility = View.GONE
        deleteView.visibility = View.GONE
        mMenuIcon.visibility = View.GONE
        progress.visibility = View.GONE
    }
}

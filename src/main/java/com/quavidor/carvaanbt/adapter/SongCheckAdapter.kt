/*
 * Lists the songs in mItems, each with an add or remove button. The choice depends on whether the
 * song's code is in songCodesInPlaylist. A tap hides the button, shows a progress indicator and
 * passes the song code and position to the listener. The adapter never changes songCodesInPlaylist
 * or mItems itself, so the icon only flips after the caller updates them and rebinds. Album art
 * loads through Glide, and default_ract is used while loading, on error or when there is no image.
 */
package com.quavidor.carvaanbt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.listener.SongOperationListener
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.custom.SongViewHolder
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory

class SongCheckAdapter(private val context: Context,
                       var songCodesInPlaylist: ArrayList<Int> = ArrayList(),
                       val listener: SongOperationListener)
    : androidx.recyclerview.widget.RecyclerView.Adapter<SongViewHolder>() {

    /**
     * Rows that are shown; callers replace or fill this list and notify the adapter.
     */
    var mItems: ArrayList<Song> = ArrayList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.song_view, parent, false)
        return SongViewHolder(view)
    }


    override fun onBindViewHolder(holder: SongViewHolder, position: Int) {
        val song = mItems[position]
        holder.mItem = song
        holder.songName.text = song.songName
        holder.albumName.text = song.albumName
        // These visibilities are reset on every bind because a recycled holder may still show the
        // progress indicator from an earlier tap.
        holder.checkImage.visibility = View.VISIBLE
        holder.progress.visibility = View.GONE
        holder.songPlayImageView.visibility = View.GONE

        // A song already in the playlist gets the remove icon and the remove callback. For
        // example, with songCodesInPlaylist [12, 40], song code 40 shows remove and song code 5
        // shows add.
        if (songCodesInPlaylist.isNotEmpty() && songCodesInPlaylist.contains(song.songCode)) {
            holder.checkImage.setImageResource(R.drawable.ic_remove_circle_orange_24dp)
            holder.checkImage.setOnClickListener {
                holder.checkImage.visibility = View.GONE
                holder.progress.visibility = View.VISIBLE
                listener.onSongRemoved(song.songCode, holder.adapterPosition)
            }

        } else {
            holder.checkImage.setImageResource(R.drawable.ic_add_orange_24dp)
            holder.checkImage.setOnClickListener {
                holder.checkImage.visibility = View.GONE
                holder.progress.visibility = View.VISIBLE
                listener.onSongAdded(song.songCode, holder.adapterPosition)
            }
        }


        // An empty albumImage skips loading. Glide's clear cancels any load still pending for a
        // recycled view so it cannot overwrite the default image.
        if (holder.mItem?.albumImage!!.length > 0) {
            val options = RequestOptions()
            options.placeholder(R.drawable.default_ract)
            options.error(R.drawable.default_ract)
            Glide.with(context).load(Factory.getImageUrl(holder.mItem?.albumImage,Constants.IMAGE_SMALL_SQUARE, true)).apply(options).into(holder.songImageView) // image view object
        } else {
            Glide.with(context).clear(holder.songImageView)
            holder.songImageView.setImageResource(R.drawable.default_ract)
        }

    }

    override fun getItemCount(): Int {
        return mItems.size
    }
}

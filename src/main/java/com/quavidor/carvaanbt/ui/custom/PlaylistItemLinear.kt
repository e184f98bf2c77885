/*
 * Draws one Playlist as a list row. The name is always shown. The image is loaded circle-cropped
 * from a Factory.getImageUrl address, or a default playlist drawable is used when the image string
 * is empty. The row is painted with the given color. Tapping it posts an OPEN_PLAYLIST Message
 * carrying this playlist on the default EventBus.
 */
package com.quavidor.carvaanbt.ui.custom

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.groupie.Item
import com.quavidor.carvaanbt.groupie.ViewHolder
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

class PlaylistItemLinear(
    val context: Context,
    val mPlaylist: Playlist, val color: Int,

    ) : Item<ViewHolder>() {
    override fun getLayout(): Int {
        return R.layout.artist_view_linear
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.tvArtistName).text = mPlaylist.name
        // An empty image string skips building the URL; the image is read with .length directly,
        // so it must not be null.
        if (mPlaylist.image.length > 0) {
            val options = RequestOptions()
            options.placeholder(R.drawable.default_ract)
            options.error(R.drawable.default_ract)
            options.circleCrop()
            Glide.with(viewHolder.itemView.findViewById<ImageView>(R.id.artist_view_search_image))
                .load(
                    Factory.getImageUrl(
                        mPlaylist.image,
                        Constants.IMAGE_PLAYLIST_CIRCLE,
                        false
                    )
                )
                .apply(options)
                .into(viewHolder.itemView.findViewById<ImageView>(R.id.artist_view_search_image))
        } else {
            // The default image also goes through Glide, so any earlier Glide request on the same
            // recycled ImageView is replaced.
            Glide.with(viewHolder.itemView.findViewById<ImageView>(R.id.artist_view_search_image))
                .load(R.drawable.playlist_default)
                .into(viewHolder.itemView.findViewById<ImageView>(R.id.artist_view_search_image))
        }

        // The color is set on every bind, so a recycled row never keeps the previous item's color.
        viewHolder.root.setBackgroundColor(color)

        // The listener captures this item's mPlaylist, not whatever the view shows later.
        viewHolder.root.setOnClickListener {
            var message = Message("playlist Clicked");
            message.setAction(BTPlayer.ACTION.OPEN_PLAYLIST);
            message.setPlaylist(mPlaylist);
            EventBus.getDefault().post(message);
        }


    }
}

/*
 * Binds one playlist tile in a grid list and turns a tap on it into an open-playlist request. bind
 * either shows the id-0 tile, which has a model-dependent hover label and no image, or a titled
 * tile. A titled tile shows a circle-cropped remote image or a default drawable. A tap posts a
 * Message on the default EventBus and, when the app instance exists, logs a click analytics event.
 */
package com.quavidor.carvaanbt.ui.custom

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.groupie.Item
import com.quavidor.carvaanbt.groupie.ViewHolder
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message

import org.greenrobot.eventbus.EventBus

/**
 * mCategory is the playlist shown. color becomes the root background and defaults to -0x1, which
 * as an ARGB int is opaque white.
 */
open class PlaylistSquare(val mCategory: Playlist, val color: Int = -0x1) : Item<ViewHolder>() {
    override fun getLayout(): Int {
        return R.layout.category_playlist_view
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        // Id 0 is the placeholder tile that only shows the hover text
        if (mCategory.id == 0) {
            // Go models label the tile as adding to My Music instead of creating a playlist
            when {
                // selectedModel is compared ignoring case, so "C_HINDI_GO" also matches.
                CarvaanRemote.instance!!.prefs.selectedModel.equals("c_hindi_go", true) ||
                CarvaanRemote.instance!!.prefs.selectedModel.equals("c_go_gold", true) ||
                CarvaanRemote.instance!!.prefs.selectedModel.equals("c_tamil_go", true) -> {
                    viewHolder.itemView.findViewById<TextView>(R.id.playlist_hover_text).text =
                        CarvaanRemote.instance!!.getString(R.string.add_to_my_music)
                }
                else -> {
                    viewHolder.itemView.findViewById<TextView>(R.id.playlist_hover_text).text =
                        CarvaanRemote.instance!!.getString(R.string.crate_new_playlist)
                }
            }
            // Visibility is set in both branches because a reused view may come from a tile of the
            // other kind and would otherwise keep its old state.
            viewHolder.itemView.findViewById<TextView>(R.id.tvTitle).visibility = View.INVISIBLE
            viewHolder.itemView.findViewById<TextView>(R.id.playlist_hover_text).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<ImageView>(R.id.item_play).visibility = View.GONE

            // Clearing cancels any image load still pending from an earlier binding of this view,
            // so it cannot land on the placeholder tile.
            Glide.with(viewHolder.itemView.findViewById<View>(R.id.itemImage)).clear(viewHolder.itemView.findViewById<View>(R.id.itemImage))
        } else {
            viewHolder.itemView.findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<TextView>(R.id.playlist_hover_text).visibility = View.GONE
            viewHolder.itemView.findViewById<ImageView>(R.id.item_play).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<TextView>(R.id.tvTitle).text = mCategory.name
            // An empty image string skips the network load and uses the default drawable instead.
            if (mCategory.image.isNotEmpty()) {
                // The default drawable covers both the wait and a failed load, and circleCrop
                // rounds the fetched image.
                val options = RequestOptions()
                options.placeholder(R.drawable.playlist_default)
                options.error(R.drawable.playlist_default)
                options.circleCrop()
                Glide.with(viewHolder.itemView.findViewById<View>(R.id.itemImage))
                    .load(
                        Factory.getImageUrl(
                            mCategory.image,
                            Constants.IMAGE_PLAYLIST_CIRCLE,
                            true
                        )
                    )
                    .apply(options)
                    .into(viewHolder.itemView.findViewById<ImageView>(R.id.itemImage))
                Logger.d(" playlist image =" + Factory.getImageUrl(mCategory.image, Constants.IMAGE_PLAYLIST_CIRCLE, true))
            } else {
                // Clear before setting the resource so a late load from an earlier binding cannot
                // overwrite the default image.
                Glide.with(viewHolder.itemView.findViewById<View>(R.id.itemImage)).clear(viewHolder.itemView.findViewById<View>(R.id.itemImage))
                viewHolder.itemView.findViewById<ImageView>(R.id.itemImage).setImageResource(R.drawable.playlist_default)
            }
        }
        val root = viewHolder.root
        root.setBackgroundColor(color)
        // The listener captures position from this bind call, so the position posted is the one
        // the tile had when it was last bound.
        root.setOnClickListener {
            val message = Message("playlist Clicked")
            message.action = BTPlayer.ACTION.OPEN_PLAYLIST
            message.playlist = mCategory
            message.position = position
            EventBus.getDefault().post(message)

            if (CarvaanRemote.instance != null) {
                val data: BrowsingEvent.EventData = BrowsingEvent.EventData()
                // The playlist id is sent as the channel code string, so id 42 becomes "42".
                data.channel_code = mCategory.id.toString()
                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("HOME_PLAYLIST_CLICK", data))
            }

        }
    }
}

/*
 * Shows Playlist entries as rows with a name and an image. The image is circle-cropped from
 * Factory.getImageUrl, or a default drawable is used when the image is missing. A tap posts an
 * OPEN_PLAYLIST Message on EventBus and logs a click with the playlist id. reset swaps the list,
 * clearList empties it and addAll appends to it, each followed by a full refresh. currentPosition
 * and updateItem track a selected row the same way the category adapter does.
 */
package com.quavidor.carvaanbt.ui.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

class PlaylistRecyclerViewAdapter(
    private val context: Context,
    list: ArrayList<Playlist> = ArrayList()
): RecyclerView.Adapter<PlaylistViewHolder>() {

    var list = ArrayList<Playlist>()
    var currentPosition = -1

    init {
        // The constructor parameter hides the property, so this.list is needed; the caller's
        // ArrayList object is kept, not copied.
        this.list = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.artist_view_linear, parent, false)
        return PlaylistViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        holder.mItem = list.get(position)

        holder.name.text = holder.mItem?.name
        val image = holder.mItem?.image
        // A null item, a null image or an empty string all load the default drawable, with no
        // placeholder options.
        if (image.isNullOrEmpty()) {
            Glide.with(holder.image)
                .load(R.drawable.playlist_default)
                .into(holder.image)
        } else {
            val options = RequestOptions()
            options.placeholder(R.drawable.circle_shape)
            options.error(R.drawable.circle_shape)
            options.circleCrop()
            // The third flag passed here is true, while PlaylistItemLinear passes false for the
            // same image kind.
            Glide.with(holder.image)
                .load(Factory.getImageUrl(image,
                    Constants.IMAGE_PLAYLIST_CIRCLE, true))
                .apply(options)
                .into(holder.image)
        }

        holder.root.setOnClickListener {
            var message = Message("playlist Clicked");
            message.setAction(BTPlayer.ACTION.OPEN_PLAYLIST);
            // holder.mItem is read at tap time, so the playlist sent is the one the holder shows
            // at that moment.
            message.setPlaylist(holder.mItem);
            EventBus.getDefault().post(message);
            val eventData = BrowsingEvent.EventData()
            eventData.setChannel_code(holder?.mItem?.id.toString())
            if (CarvaanRemote.getInstance() != null)
                CarvaanRemote.getInstance()!!.getAnalyticsManager()
                    .logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("SEARCHDETAIL_PLAYLIST_CLICK", eventData))

        }
    }

    override fun getItemCount(): Int {
        return list.size
    }


    fun reset(moreData: ArrayList<Playlist>) {
        list.clear()
        list = moreData
        notifyDataSetChanged();
    }

    fun clearList() {
        // This empties the list object the adapter holds, which is the same object the caller
        // passed in.
        list.clear()
        notifyDataSetChanged();
    }

    fun addAll(moredata: List<Playlist>) {
        list.addAll(moredata);
        notifyDataSetChanged();
    }

    fun updteItem(cat: Playlist) {
        // indexOf depends on Playlist equality; a playlist that is not in the list sets
        // currentPosition to -1.
        currentPosition = list.indexOf(cat)
        notifyDataSetChanged();
    }

    fun updateItem(position: Int) {

        // A position of -1 is ignored; otherwise the old selected row and the new one are both
        // redrawn.
        if (position != -1) {
            if (currentPosition != -1) {
                notifyItemChanged(currentPosition);
            }
            currentPosition = position;
            notifyItemChanged(position);
        }

    }
}

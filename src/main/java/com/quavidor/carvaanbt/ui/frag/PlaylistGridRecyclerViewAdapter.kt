/*
 * Binds playlists into grid cells where position 0 always shows an action tile and every other
 * position shows the playlist name and a circle-cropped Glide image. A tap on any cell posts an
 * OPEN_PLAYLIST Message on the default EventBus and, if the application instance exists, logs a
 * click event through its analytics. reset replaces the list and addAll appends to it, and both
 * refresh every cell.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

/**
 * [RecyclerView.Adapter] that shows [Playlist] items in a grid. The first cell is an
 * action tile (create playlist / add to my music) rather than a playlist.
 */
class PlaylistGridRecyclerViewAdapter(
    private val context: Context,
    var list: ArrayList<Playlist> = ArrayList(),
    var keyword: String = ""
) : RecyclerView.Adapter<PlaylistGridRecyclerViewAdapter.MyHolder>(){

    var currentPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.category_playlist_view_layout, parent, false)
        return MyHolder(view)

    }

 
    override fun onBindViewHolder(viewHolder: MyHolder, position: Int) {
        // Every position gets its playlist, including 0, so the action tile's click carries
        // list[0] as its playlist.
        viewHolder.mCategory = list[position]
        // The tile's text depends on the selected model; the three model codes are compared
        // case-insensitively, so "C_GO_GOLD" matches too.
        if (position == 0)
        {
          // Go models offer "add to my music" instead of creating a new playlist
          if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_go", true) ||
                  CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_go_gold", true) || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil_go", true)) {
              viewHolder.playlist_hover_text.text = CarvaanRemote.getInstance()!!.getString(R.string.add_to_my_music)
          } else {
              viewHolder.playlist_hover_text.text = CarvaanRemote.getInstance()!!.getString(R.string.crate_new_playlist)
          }

           // INVISIBLE, unlike GONE, keeps the title's space in the layout.
           viewHolder.tvTitle.visibility = View.INVISIBLE
           viewHolder.playlist_hover_text.visibility = View.VISIBLE
           viewHolder.item_play.visibility = View.GONE
           // A recycled holder may still hold or be loading a playlist image, so it is cleared
           // before the tile is shown.
           Glide.with((viewHolder.itemImage)).clear(viewHolder.itemImage)
        }
        else
        {
            // A recycled holder may come from the tile at position 0, so every visibility is set
            // again here.
            viewHolder.tvTitle.visibility = View.VISIBLE
            viewHolder.playlist_hover_text.visibility = View.GONE
            viewHolder.item_play.visibility = View.VISIBLE
             viewHolder.tvTitle.text = viewHolder.mCategory?.name
            // An empty image string skips the network load and shows the default drawable.
            if (viewHolder.mCategory?.image!!.isNotEmpty())
            {
                val options = RequestOptions()
                options
                    .placeholder(R.drawable.playlist_default)
                    .error(R.drawable.playlist_default)
                    .circleCrop()
                Glide.with((viewHolder.itemImage)).load(Factory.getImageUrl(viewHolder.mCategory?.image,Constants.IMAGE_PLAYLIST_CIRCLE, true)).apply(options).into(viewHolder.itemImage)
                Logger.d(" playlist image ="+Factory.getImageUrl(viewHolder.mCategory?.image,Constants.IMAGE_PLAYLIST_CIRCLE, true))
            }
            else{
                // Clearing first cancels any pending load from this holder's previous playlist,
                // which could otherwise replace the default drawable.
                Glide.with(viewHolder.itemImage).clear(viewHolder.itemImage)
                viewHolder.itemImage.setImageResource(R.drawable.playlist_default)
            }
      
        }
        // The lambda keeps the position from bind time but reads mCategory when tapped, which is
        // the playlist most recently bound to this holder.
        viewHolder.base.setOnClickListener {
            val message = Message("playlist Clicked")
            message.action = BTPlayer.ACTION.OPEN_PLAYLIST
              message.playlist = viewHolder.mCategory
             message.position = position
            EventBus.getDefault().post(message)

            val data = BrowsingEvent.EventData()
            // A null id becomes the text "null" here.
            data.channel_code = viewHolder.mCategory?.id.toString()
            if (CarvaanRemote.getInstance() != null) {
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.getInstance()!!.tracker.logClickEvent("HOME_PLAYLIST_CLICK", data)
                )
            }
        }
    }


    override fun getItemCount(): Int = list.size
 
    /**
     * The list is cleared in place, then refilled through addAll. An empty keyword keeps the
     * previous one.
     */
    fun reset(data:ArrayList<Playlist>, newKeyword: String) {
        this.list.clear()
        addAll(data)
        if (newKeyword.length > 0) {
            this.keyword = newKeyword
        }
    }
    /**
     * notifyDataSetChanged rebinds every cell, not only the appended ones.
     */
    fun addAll(moredata: List<Playlist>) {
        this.list.addAll(moredata)
        notifyDataSetChanged()
    }

    /**
     * Holds references to the cell's child views, looked up inside base, plus the playlist last
     * bound to it.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val base: LinearLayout = itemView.findViewById(R.id.base)
        val playlist_hover_text: TextView = base.findViewById(R.id.playlist_hover_text)
        val tvTitle: TextView = base.findViewById(R.id.tvTitle)
         val itemImage: ImageView = base.findViewById(R.id.itemImage)
        val item_play: ImageView = base.findViewById(R.id.item_play)
        var mCategory: Playlist? = null

    }
}

/*
 * Shows a playlist's songs as rows, highlights the song that is playing now and, in edit mode,
 * lets the user drag rows to reorder them and tap delete to remove them. Every edit changes mItems
 * in place: onItemMove swaps entries, and onItemDismiss removes one and records its song code in
 * mSongsToDelete. songIds then gives the codes in the edited order. A tap on a row goes to
 * playClicked, which posts a Message on the default EventBus. That message either pauses the
 * current song or asks for the tapped song to play, along with a copy of the current list.
 */
package com.quavidor.carvaanbt.listener

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.ItemTouchHelperAdapter
import com.quavidor.carvaanbt.interfaces.OnStartDragListener
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.custom.SongViewHolder
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message

import java.util.Collections

import org.greenrobot.eventbus.EventBus

class SwapDeleteAdapter(val context: Context, val parentPlaylist: Playlist,
                        private val mDragStartListener: OnStartDragListener,
                        val header: String) : RecyclerView.Adapter<SongViewHolder>(), ItemTouchHelperAdapter {

    /**
     * enableEdit stores the caller's list itself, not a copy, so reorders and deletions made here
     * also change that caller's list.
     */
    var mItems = ArrayList<Song>()
    /**
     * Song codes of removed rows, in the order they were removed; nothing in this adapter clears
     * it.
     */
    var mSongsToDelete = ArrayList<Int>()
    var isEditable = false


    /**
     * Replaces the displayed list and edit flag together, then rebinds every row. Because items
     * has no default, a caller that leaves editable out must pass items by name.
     */
    fun enableEdit(editable: Boolean = false, items: java.util.ArrayList<Song>) {
         this.isEditable = editable
        this.mItems = items
        this.notifyDataSetChanged()

    }

    /**
     * Song codes in the current row order. For example, after rows 0 and 1 of [5, 7, 9] are
     * swapped it returns [7, 5, 9]; with no items it returns an empty list.
     */
    val songIds: ArrayList<Int> get() {

        val ll = java.util.ArrayList<Int>()

        if (mItems.size > 0) {
            for (i in mItems.indices) {
                ll.add(mItems[i].songCode)
            }
        }

        return ll
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.song_view, parent, false)
        return SongViewHolder(view)
    }

    fun enableEditMode(enable: Boolean) {
        isEditable = enable
        notifyDataSetChanged()
    }

    /**
     * Has three cases. If the row is the current song, BLE is not connected and the play type is
     * not app, the row shows a play icon with no indicator. If the row is the current song in any
     * other state, the icon follows the playback status and the indicator shows. Every other row
     * gets the plain white style. Reaching the first two checks casts context to HomeActivity.
     */
    override fun onBindViewHolder(holder: SongViewHolder, position: Int) {
        holder.mItem = mItems.get(position)
        holder.songName.text = holder.mItem!!.songName
        holder.albumName.text = holder.mItem!!.albumName

        if (holder.mItem != null && holder.mItem!!.songCode == HomeActivity.currentSongCode && !(context as HomeActivity).isBleConnected() && !CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.app)) {
            holder.songPlayImageView.setImageResource(R.drawable.ic_play_semi_tranc)
            holder.songName.setTextColor(ResourcesCompat.getColor((context as HomeActivity).resources, R.color
                    .black, null))
            holder.base.setBackgroundColor(ResourcesCompat.getColor((context as HomeActivity).resources, R.color
                    .gray_bg, null))
            holder.selectedColor.visibility = View.INVISIBLE

        } else if (holder.mItem != null && holder.mItem!!.songCode == HomeActivity.currentSongCode) {

            // The current song can be null while its code still matches. Any status other than
            // PLAYING or PAUSED shows the pause icon.
            if (HomeActivity.currentSong?.status == BTPlayer.STATE.PLAYING) {
                holder.songPlayImageView.setImageResource(R.drawable.ic_pause_semi_tranc)
            } else if (HomeActivity.currentSong?.status == BTPlayer.STATE.PAUSED) {
                holder.songPlayImageView.setImageResource(R.drawable.ic_play_semi_tranc)
            } else {
                holder.songPlayImageView.setImageResource(R.drawable.ic_pause_semi_tranc)
            }
            holder.songName.setTextColor(ResourcesCompat.getColor((context as HomeActivity).resources, R.color
                    .black, null))
            holder.base.setBackgroundColor(ResourcesCompat.getColor((context as HomeActivity).resources, R.color
                    .gray_bg, null))
            holder.selectedColor.visibility = View.VISIBLE

        } else {
            holder.songName.setTextColor(ResourcesCompat.getColor(context.resources, R.color
                    .main_text_color, null))
            holder.base.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color
                    .white, null))
            holder.selectedColor.visibility = View.INVISIBLE
            holder.songPlayImageView.setImageResource(R.drawable.ic_play_semi_tranc)

        }

        holder.mMenuIcon.visibility = View.GONE
        // In edit mode the play icon is hidden so the drag handle and delete button take its
        // place.
        when (isEditable) {
            true -> holder.songPlayImageView.visibility = (View.GONE)
            else -> holder.songPlayImageView.visibility = (View.VISIBLE)
        }

        val url = Factory.getImageUrl(holder.mItem!!.albumImage, Constants.IMAGE_SMALL_SQUARE, true)
        // An empty URL skips loading and shows the default image.
        if (url.isNotEmpty()) {
            val options = RequestOptions()
            options.placeholder(R.drawable.default_ract)
            options.error(R.drawable.default_ract)
            Glide.with(context).load(url).apply(options).into(holder.songImageView)

        } else {
            Glide.with(context).clear(holder.songImageView)
            holder.songImageView.setImageResource(R.drawable.default_ract)
        }

        when (isEditable) {
            true -> {
                holder.handleView.visibility = View.VISIBLE
                // The drag starts as soon as a finger touches the handle. Returning true consumes
                // every touch event on the handle.
                holder.handleView.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(holder)
                    }
                    true
                }
            }
            else -> {
                holder.handleView.visibility = View.GONE
            }
        }

        when (isEditable) {
            true -> {
                holder.deleteView.visibility = View.VISIBLE
                holder.deleteView.setOnClickListener {
                    // The position is read when the click happens, not when the row was bound,
                    // because earlier deletions and moves shift the rows.
                    onItemDismiss(holder.adapterPosition)
                }
            }
            else -> {
                holder.deleteView.visibility = View.GONE
            }
        }

        // A tap on the image and a tap on the rest of the row do the same thing.
        holder.songImageLayout.setOnClickListener {
            playClicked(holder.adapterPosition, holder.mItem!!)
        }

        holder.root.setOnClickListener {
            playClicked(holder.adapterPosition, holder.mItem!!)
        }
    }

    /**
     * If the tapped song is already current, only a PAUSE action is posted. Otherwise a PLAY
     * message is posted with the row position, an origin chosen by playlist type, the playlist and
     * the song. The header is stored on HomeActivity just before posting.
     */
    fun playClicked(songPosition: Int, clickedSong: Song) {
        if (HomeActivity.currentSong != null && HomeActivity.currentSong!!.songCode == clickedSong.songCode) {
            val mMessage = Message("Song Clicked")
            mMessage.action = BTPlayer.ACTION.PAUSE
            EventBus.getDefault().post(mMessage)
        } else {
            val mMessage = Message("Song Clicked")
            mMessage.position = songPosition
            // The type comparison ignores case. Every non-user type is reported as a quavidor
            // playlist.
            if (parentPlaylist.type.equals(Playlist.Type.USER.text, true)) {
                mMessage.parentType = "playlistuser"
                mMessage.origin = "playlistuser"
            } else {
                mMessage.parentType = "playlistsaregama"
                mMessage.origin = "playlistsaregama"
            }


            mMessage.song = clickedSong
            mMessage.parentId = parentPlaylist.id.toString()


            // Gives the playlist a snapshot of the rows in their edited order, so later edits to
            // mItems do not change the list that was sent.
            val mDataCollection = ArrayList<Song>()
            mDataCollection.addAll(mItems)
            parentPlaylist.songlist = mDataCollection

            mMessage.playlist = parentPlaylist
            mMessage.songId = clickedSong.songCode
            mMessage.action = BTPlayer.ACTION.PLAY
            HomeActivity.mPlayerHeader = header
            EventBus.getDefault().post(mMessage)
        }
    }

    /**
     * The code is read before the entry is removed. Rebinding every row afterwards refreshes the
     * positions the click listeners read.
     */
    override fun onItemDismiss(position: Int) {
        this.mSongsToDelete.add(mItems.get(position).songCode)
        this.mItems.removeAt(position)
        this.notifyDataSetChanged()
    }


    override fun getItemCount(): Int = mItems.size

    /**
     * Swaps only the two given entries; for example, from 2 to 3 exchanges rows 2 and 3. Returning
     * true accepts the move.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        Collections.swap(mItems, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }
}

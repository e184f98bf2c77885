/*
 * A RecyclerView adapter that lists songs, highlights the one the player currently holds, and
 * turns taps into EventBus Message posts for the rest of the app to act on. Binding fills each
 * SongViewHolder and wires its clicks. The row, play icon and menu icon first store their holder
 * in the shared selectdHolder field, then call doPlay or open the quick-action popup. The popup's
 * action and dismiss listeners later read that field and currentSong, so they must only run after
 * a menu click. The fast scroller's bubble text also comes from this adapter, as the first letter
 * of a song name.
 */
package com.quavidor.carvaanbt.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.QuickAction.ActionItem
import com.quavidor.carvaanbt.QuickAction.QuickAction
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.custom.SongViewHolder
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavoza.RecyclerViewFastScroller

import org.greenrobot.eventbus.EventBus

/**
 * myParentType, myParentId, aOrigin and title are not used for layout; they are copied into the
 * Messages and analytics events this adapter posts.
 */
class AlphabetListAdapter(
    private val context: Context,
    val myParentType: String,
    val myParentId: String,
    val aOrigin: String,
    private var list: ArrayList<Song> = ArrayList(),
    val title: String
) : RecyclerView.Adapter<SongViewHolder>(), RecyclerViewFastScroller.BubbleTextGetter {
    /**
     * Set by a menu click or by doPlay. Reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentSong: Song
    
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Appends without removing duplicates, then redraws every row rather than only the inserted
     * range.
     */
    fun addSongs(moreData: ArrayList<Song>) {
        this.list.addAll(moreData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.song_view, parent, false)
        return SongViewHolder(v)
    }

    /**
     * Holders are recycled, so every row is first reset to the default text colour, white
     * background, hidden marker and play icon. Without this reset, a reused view could keep the
     * highlight of the song it showed before.
     */
    override fun onBindViewHolder(holder: SongViewHolder, position: Int) {
        holder.mItem = list[position]
        holder.songName.text = holder.mItem?.songName
        val item = holder.mItem
        holder.songName.setTextColor(ResourcesCompat.getColor(context.getResources(),
            R.color.main_text_color,
            null))
        holder.base.setBackgroundColor(ResourcesCompat.getColor(context.getResources(),
            R.color.white,
            null))
        holder.selectedColor.setVisibility(View.INVISIBLE)
        holder.songPlayImageView.setImageResource(R.drawable.ic_play_semi_tranc)
        // The highlight applies only when the row's songCode equals HomeActivity.currentSongCode
        // and the adapter was created with a HomeActivity context.
        if (item != null && item.songCode == HomeActivity.currentSongCode) {
            if (context is HomeActivity) {
                try {
                    // The highlight also needs either a live BLE link or a selected play type that
                    // matches Factory.PlayType.app exactly, with case respected.
                    if (context.isBleConnected() || CarvaanRemote.instance!!.prefs.selectedPlayType.equals(
                            Factory.PlayType.app,
                            ignoreCase = false
                        )
                    ) {
                        // PLAYING shows the pause icon and PAUSED the play icon. Any other status
                        // also shows the pause icon.
                        if (HomeActivity.currentSong!!.status == BTPlayer.STATE.PLAYING) {
                            holder.songPlayImageView.setImageResource(R.drawable.ic_pause_semi_tranc)
                        } else if (HomeActivity.currentSong!!.status == BTPlayer.STATE.PAUSED) {
                            holder.songPlayImageView.setImageResource(R.drawable.ic_play_semi_tranc)
                        } else {
                            holder.songPlayImageView.setImageResource(R.drawable.ic_pause_semi_tranc)
                        }
                        holder.songName.setTextColor(ResourcesCompat.getColor(context.getResources(),
                            R.color.black,
                            null))
                        holder.base.setBackgroundColor(ResourcesCompat.getColor(context.getResources(),
                            R.color.gray_bg,
                            null))
                        holder.selectedColor.setVisibility(View.VISIBLE)
                    }
                } catch (error: Error) {
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
            }
        }
        val albumName = holder.mItem?.albumName
        // For the GEETMALA parent type, compared without regard to case, the second text line
        // shows the singer; every other type shows the album name.
        if ((myParentType.equals(Factory.PARENT.GEETMALA.text, true))) {
            holder.albumName.text = holder.mItem?.singer
        } else {
            holder.albumName.text = albumName
        }
        // With an image name, Glide loads the small square URL and uses default_ract as both
        // placeholder and error image. Without one, clearing the view cancels any Glide load still
        // pending from the view's previous use, so an old image cannot arrive later.
        if (!TextUtils.isEmpty(holder.mItem?.albumImage)) {
            val requestOptions = RequestOptions()
            requestOptions.placeholder(R.drawable.default_ract)
            requestOptions.error(R.drawable.default_ract)
            Glide.with(context).load(Factory.getImageUrl(holder.mItem?.albumImage, Constants.IMAGE_SMALL_SQUARE, true)).apply(requestOptions).into(holder.songImageView)
        } else {
            Glide.with(context).clear(holder.songImageView)
            holder.songImageView.setImageResource(R.drawable.default_ract)
        }
        holder.mMenuIcon.visibility = View.VISIBLE
        // selectdHolder and currentSong are set before the popup is shown because actionListener
        // and dismissListener read both fields once the user picks an action or closes the popup.
        holder.mMenuIcon.setOnClickListener { v ->
            selectdHolder = holder
            currentSong = selectdHolder.mItem!!
            val action = Factory.getQuickAction(context, actionListener, dismissListener, currentSong)
            action.show(v)
            holder.mMenuIcon.setImageResource(R.drawable.ic_more_horiz_black_24dp)
        }
        // adapterPosition is read when the click happens, not captured at bind time, so the index
        // matches the list as it is at that moment.
        holder.root.setOnClickListener {
            selectdHolder = holder
            doPlay(holder.adapterPosition)
        }
        holder.songPlayImageView.setOnClickListener {
            selectdHolder = holder
            doPlay(holder.adapterPosition)
        }
    }

    /**
     * The holder of the most recent click. It is shared by doPlay and both popup listeners, and is
     * uninitialized until the first click.
     */
    lateinit var selectdHolder: SongViewHolder
    var currentPosition = -1

    /**
     * Each pick first restores the vertical menu icon. Add-to-playlist, details and download each
     * post a Message carrying the selected song code and log a click event with channel_code set
     * to myParentId. The already-downloaded action only shows a toast.
     */
    val actionListener: QuickAction.OnActionItemClickListener = object : QuickAction.OnActionItemClickListener {
        override fun onItemClick(item: ActionItem?) {
            selectdHolder.mMenuIcon.setImageResource(R.drawable.ic_more_vert_black_24dp)
            if (item?.action == BTPlayer.ACTION.ADD_TO_PLAYLIST) {
                EventBus.getDefault()
                    .post(Message("Song should be added to playlist").apply {
                        songId = selectdHolder.mItem!!.songCode
                        action = BTPlayer.ACTION.ADD_TO_PLAYLIST
                        message = "Song should be added to playlist"
                    })
                val eventData = BrowsingEvent.EventData().apply {
                    song_code = currentSong.songCode.toString()
                    channel_code = myParentId
                }
                // Analytics are skipped when the application instance is null, so a missing
                // instance does not stop the Message from being posted.
                if (CarvaanRemote.instance != null) CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                    CarvaanRemote.instance!!.tracker.logClickEvent("MENU_ADDTOPLAYLIST", eventData))

            } else if (item?.action == BTPlayer.ACTION.SONG_DETAIL) {
                EventBus.getDefault().post(Message("Song details").apply {
                    song = selectdHolder.mItem
                    songId = selectdHolder.mItem!!.songCode
                    action = BTPlayer.ACTION.SONG_DETAIL
                    message = "Song details"
                })
                val eventData = BrowsingEvent.EventData().apply {
                    song_code = currentSong.songCode.toString()
                    channel_code = myParentId
                }
                if (CarvaanRemote.instance != null)
                CarvaanRemote.instance?.tracker?.logClickEvent("MENU_SONGDETAIL", eventData)?.let {
                    CarvaanRemote.instance?.analyticsManager?.logOfflineEvent(it)
                }
            } else if (item?.action == BTPlayer.ACTION.OFFLINE) {
                EventBus.getDefault().post(Message("Song download").apply {
                    song = selectdHolder.mItem
                    songId = selectdHolder.mItem!!.songCode
                    action = BTPlayer.ACTION.OFFLINE
                    message = "Song download"
                })
                val eventData = BrowsingEvent.EventData().apply {
                    song_code = currentSong.songCode.toString()
                    channel_code = myParentId
                }
                if (CarvaanRemote.instance != null) CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                    CarvaanRemote.instance!!.tracker.logClickEvent("MENU_OFFLINE", eventData))
                return
            } else if (item?.action == BTPlayer.ACTION.OFFLINED) {
                (context as HomeActivity).showAToast(context.getString(R.string.already_downloaded))
            }
        }
    }
    /**
     * The menu icon changes to the horizontal dots when the popup opens and is restored here
     * whenever the popup closes.
     */
    val dismissListener: QuickAction.OnDismissListener = object :
        QuickAction.OnDismissListener {
        override fun onDismiss() {
            selectdHolder.mMenuIcon.setImageResource(R.drawable.ic_more_vert_black_24dp)
        }
    }

    /**
     * Tapping the song the player already holds posts only a PAUSE action and returns. Any other
     * song posts PLAY with the index, the song and the whole list. For example, tapping index 2
     * while a different song plays sends position 2 and songs set to this adapter's list.
     */
    fun doPlay(index: Int) {
        currentSong = selectdHolder.mItem!!
        if (HomeActivity.currentSong != null) {
            // Tapping the song that is already current toggles it instead of restarting playback
            if (HomeActivity.currentSong!!.songCode == currentSong.songCode) {
                EventBus.getDefault().post(Message("Song Clicked").apply {
                    action = BTPlayer.ACTION.PAUSE
                })
                val eventData = BrowsingEvent.EventData().apply {
                    song_code = currentSong.songCode.toString()
                    channel_code = myParentId
                }
                if (CarvaanRemote.instance != null) CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                    CarvaanRemote.instance!!.tracker.logClickEvent("PAUSE_SONG", eventData))
                return
            }
        }

        val value = Message("Song Clicked").apply {
            parentType = myParentType
            Log.i("AlphabetListAdapter", "parentType: $parentType")
            parentId = myParentId
            Log.i("AlphabetListAdapter", "parentId: $parentId")
            action = BTPlayer.ACTION.PLAY
            Log.i("AlphabetListAdapter", "action: $action")
            position = index
            Log.i("AlphabetListAdapter", "position: $index")
            songId = currentSong.songCode
            Log.i("AlphabetListAdapter", "songId: $songId")
            song = currentSong
            Log.i("AlphabetListAdapter", "song: $song")
            // This static header is assigned inside the apply block, so it is set before the PLAY
            // Message is posted.
            HomeActivity.mPlayerHeader = this@AlphabetListAdapter.title
            Log.i("AlphabetListAdapter", "HomeActivity.mPlayerHeader: ${HomeActivity.mPlayerHeader}")
            // isAlphaOrder is always true from this adapter, which marks the posted list as this
            // adapter's ordering.
            isAlphaOrder = true
            Log.i("AlphabetListAdapter", "alphaOrder: $isAlphaOrder")
            origin = aOrigin
            Log.i("AlphabetListAdapter", "origin: $origin")
            songs = this@AlphabetListAdapter.list
            Log.i("AlphabetListAdapter", "songs: ${songs}")
        }

        EventBus.getDefault().post(value)
    }

    /**
     * Returns the first character of the song name for any index inside the list, for example "T"
     * for "Tum Hi Ho". Indexes outside the list return null.
     */
    override fun getTextToShowInBubble(pos: Int): String? {
        return if (pos >= 0 && pos < list.size) list[pos].songName.substring(0, 1) else null
    }
}

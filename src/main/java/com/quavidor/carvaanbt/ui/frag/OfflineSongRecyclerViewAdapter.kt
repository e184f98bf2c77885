/*
 * Shows a list of songs for offline playback. Each row is drawn in one of three states, chosen by
 * its download progress: not started (0), finished (100) or in progress. A tap on a finished song
 * that is stored locally posts an EventBus Message. That message either plays the song with the
 * finished songs as a queue, or pauses it if it is already HomeActivity's current song; any other
 * tap posts a download request. The row menu opens a QuickAction whose listeners act on the song
 * saved in currentSong and selectdHolder at tap time, so both must be set before a menu item or
 * dismiss fires.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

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
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message

import org.greenrobot.eventbus.EventBus

class OfflineSongRecyclerViewAdapter(private val context: Context, var list: ArrayList<Song> = ArrayList(),
                               private val mListener: OnDeleteButtonShowListener? ) : RecyclerView.Adapter<OfflineSongRecyclerViewAdapter.MyHolder>() {

    /**
     * Holds the index found by updteItem; no other method here reads or sets it.
     */
    var currentPosition = -1
    /**
     * Set from the tapped row by the menu click or by doPlay, and read by the menu listeners;
     * reading it before either has run throws UninitializedPropertyAccessException.
     */
    lateinit var currentSong: Song

    /**
     * The holder of the row tapped last; doPlay and both QuickAction listeners reach the song and
     * the menu icon through it.
     */
    lateinit var selectdHolder: MyHolder
    /**
     * Checked songs are keyed by the string form of songCode, so a rebound row restores its
     * checkbox from here, and two songs with the same code share one entry.
     */
    val selectedSongs = HashMap<String, Song>()
    /**
     * Filled and emptied as a side effect of binding: a row at progress 100 adds its song and a
     * row at any other progress removes it. reset also uses it as scratch space and leaves it
     * empty.
     */
    var availableInLocalSongs = ArrayList<Song>()
    /**
     * Finds the slot by equals, stores the given instance there and redraws only that row.
     */
    fun updteItem(song: Song) {
        currentPosition = list.indexOf(song)
        list[currentPosition] = song
        notifyItemChanged(currentPosition)
    }

    /**
     * Gives the song's index by equals, or -1 for null or for a song not in the list.
     */
    fun hasSong(song: Song?): Int {
        song?.let{
            return list.indexOf(it)
        }
        return -1
    }

    /**
     * Sets the player state on the song at position; an empty list or a negative position skips
     * the write, but every row is still redrawn.
     */
    fun updateItem(position: Int, state: BTPlayer.STATE){
        if(list.isNotEmpty() && position > -1 ){
            list[position].status = state
        }

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.downloaded_song_view, parent, false)
        return MyHolder(v)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        // Reads the item by bindingAdapterPosition rather than the position argument; the click
        // lambdas below also read it at tap time, so they follow later moves of the row.
        holder.mItem = list[holder.bindingAdapterPosition]

        holder.mItem?.let {
            holder.songName.text = it.songName
            // Rows are recycled, so the checkbox must be set both ways here, or it would keep the
            // previous song's state.
            if (selectedSongs.containsKey("" + it.songCode)) {
                holder.checkBox.isChecked = true

            } else {
                holder.checkBox.isChecked = false

            }
            // Progress 0 means not downloaded: the download indicator shows, and the menu,
            // checkbox and artwork are hidden.
            if (it.progress == 0) {
                holder.downloadContainer.visibility = View.VISIBLE
                holder.mediaDownloadIndicator.visibility = View.VISIBLE
                holder.mMenuIcon.visibility = View.INVISIBLE
                holder.downloadProgress.visibility = View.GONE
                holder.checkBox.visibility = View.INVISIBLE
                holder.songImageLayout.visibility = View.GONE

                if (availableInLocalSongs.contains(it)) {
                    availableInLocalSongs.remove(it)
                }

            } else if (it.progress == 100) {
                // Progress 100 means downloaded: artwork, menu and checkbox show, and the menu,
                // play and checkbox listeners are attached only in this state.
                holder.downloadContainer.visibility = View.GONE
                holder.downloadProgress.visibility = View.GONE
                holder.mediaDownloadIndicator.visibility = View.GONE
                holder.mMenuIcon.visibility = View.VISIBLE
                holder.checkBox.visibility = View.VISIBLE
                holder.songImageLayout.visibility = View.VISIBLE

                if (!availableInLocalSongs.contains(it)) {
                    availableInLocalSongs.add(it)
                }

                if (it.albumImage.length > 0) {
                    val opts = RequestOptions()

                    opts.placeholder(R.drawable.default_ract)
                    opts.error(R.drawable.default_ract)
                    // Glide's timeout is in milliseconds, so a slow image gives up after one
                    // second and shows the error drawable.
                    opts.timeout(1000)
                    Glide.with(context).load(Factory.getImageUrl(it.albumImage, Constants.IMAGE_SMALL_SQUARE, true)).apply(opts)
                            .into(holder.songImageView)
                } else {
                    // Clearing cancels any pending load for a recycled view, so an older image
                    // cannot land on this row after the default is set.
                    Glide.with(context).clear(holder.songImageView)
                    holder.songImageView.setImageResource(R.drawable.default_ract)
                }


                holder.mMenuIcon.setOnClickListener { v ->
                    selectdHolder = holder
                    currentSong = selectdHolder.mItem!!
                    Factory.getQuickAction(context, actionListener, dismissListener, "DownloadMenu").show(v)
                    // Switches to the horizontal icon while the menu is open; the action and
                    // dismiss listeners switch it back.
                    holder.mMenuIcon.setImageResource(R.drawable.ic_more_horiz_black_24dp)
                }

                holder.songPlayImageView.setOnClickListener { v ->
                    selectdHolder = holder
                    doPlay(holder.bindingAdapterPosition)
                }

                // The new listener replaces the one the recycled holder had, and it reads
                // holder.mItem when toggled, so it acts on the song bound at that moment.
                holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    holder.mItem?.let {
                        if (isChecked) {
                            selectedSongs.put("" + it.songCode, it)
                        } else {
                            selectedSongs.remove("" + it.songCode)
                        }

                        // Any selection left shows the delete button and an empty map hides it;
                        // mListener must be non-null here.
                        if (selectedSongs.size > 0) {
                            mListener!!.onShowDeleteButton(true)
                        } else {
                            mListener!!.onShowDeleteButton(false)
                        }
                    }


                }
            } else {
                // Any other progress value means a download in progress: the bar shows the percent
                // and the song is dropped from availableInLocalSongs.
                holder.downloadContainer.visibility = View.VISIBLE
                holder.downloadProgress.visibility = View.VISIBLE
                holder.downloadProgress.progress = it.progress!!
                holder.songImageLayout.visibility = View.GONE
                holder.mediaDownloadIndicator.visibility = View.VISIBLE
                holder.mMenuIcon.visibility = View.INVISIBLE
                holder.checkBox.visibility = View.INVISIBLE

                if (availableInLocalSongs.contains(it)) {
                    availableInLocalSongs.remove(it)
                }

            }

            // Highlights the row of the song HomeActivity reports as current. The icon shows pause
            // while PLAYING and for any state other than PAUSED, and shows play only when PAUSED.
            if (it.songCode == HomeActivity.currentSongCode) {
                if (context is HomeActivity) {
                    try {
                        if (HomeActivity.currentSong!!.status === BTPlayer.STATE.PLAYING) {
                            holder.songPlayImageView.setImageResource(R.drawable.ic_pause_semi_tranc)
                        } else if (HomeActivity.currentSong!!.status === BTPlayer.STATE.PAUSED) {
                            holder.songPlayImageView.setImageResource(R.drawable.ic_play_semi_tranc)

                        } else {
                            holder.songPlayImageView.setImageResource(R.drawable.ic_pause_semi_tranc)

                        }

                        holder.songName.setTextColor(ResourcesCompat.getColor(context.resources, R.color.black, null))
                        holder.base.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.gray_bg, null))
                        // The highlight strip shows only for a current song that is downloaded.
                        if(it.progress == 100) {
                            holder.selectedColor.visibility = View.VISIBLE
                        }
                    } catch (e: Error){
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }

            } else {
                // A non-current row resets all four highlight properties, since a recycled holder
                // may have shown the current song before.
                holder.songName.setTextColor(ResourcesCompat.getColor(context.resources, R.color.main_text_color, null))
                holder.base.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.white, null))
                holder.selectedColor.visibility = View.INVISIBLE
                holder.songPlayImageView.setImageResource(R.drawable.ic_play_semi_tranc)

            }

            val albumName = it.albumName
            // For the GEETMALA parent, compared ignoring case, the second line shows the singer
            // instead of the album.
            if (it.parent.equals(Factory.PARENT.GEETMALA.text, true)) {
                holder.albumName.text = it.singer
            } else {
                holder.albumName.text = albumName
            }
        }

        // The row, the download area and the artwork all lead to doPlay, which chooses between
        // play, pause and download.
        holder.root.setOnClickListener { v ->
            selectdHolder = holder
            doPlay(holder.bindingAdapterPosition)
        }

        holder.downloadContainer.setOnClickListener { v ->
            selectdHolder = holder
            doPlay(holder.bindingAdapterPosition)
        }

        holder.songImageLayout.setOnClickListener { v ->
            selectdHolder = holder
            doPlay(holder.bindingAdapterPosition)
        }

    }

    /**
     * Works on selectdHolder's song, so the caller must set selectdHolder first. A song that
     * Factory.checkLocal accepts and that is at 100 either posts PAUSE, when it is HomeActivity's
     * current song, or posts PLAY; anything else posts an OFFLINE message to start a download.
     */
    fun doPlay(index: Int) {
        currentSong = selectdHolder.mItem!!
        if (Factory.checkLocal(currentSong.isrc, context) && currentSong.progress == 100) {
            if(HomeActivity.currentSong != null && HomeActivity.currentSong!!.songCode == currentSong.songCode){
                val message = Message("Song Clicked")
                // Only the action is set here, with no song list or parent; the PAUSE applies to
                // the song already current.
                message.action = BTPlayer.ACTION.PAUSE
                EventBus.getDefault().post(message)
            }else {
                val message = Message("Song Clicked")
                message.parentType = "downloads"
                message.parentId = "downloads"
                message.origin = "downloads"
                message.song = currentSong
                message.songId = currentSong.songCode
                message.action = BTPlayer.ACTION.PLAY
                HomeActivity.mPlayerHeader = context.getString(R.string.my_offline)
                // The play queue holds every progress-100 song in the list, in list order.
                val queue = ArrayList(list.filter { s -> s.progress == 100 })
                message.songs = queue
                // Example: with list A(100), B(40), C(100), tapping C gives the queue [A, C] and
                // position 1.
                message.position = queue.indexOf(currentSong)
                EventBus.getDefault().post(message)
            }
        } else {
            // Reached for songs that Factory.checkLocal does not find or that are not at 100,
            // including songs still downloading.
            val message = Message("Song download")
            message.song = selectdHolder.mItem
            message.songId = selectdHolder.mItem!!.songCode
            message.action = BTPlayer.ACTION.OFFLINE
            message.parentType = "downloads"
            message.message = "Song download"
            EventBus.getDefault().post(message)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Appends without sorting, so finished songs are not moved ahead as they are in reset.
     */
    fun addSongs(moreData: ArrayList<Song>) {
        this.list.addAll(moreData)
        notifyDataSetChanged()
    }

    // Rebuilds the list with downloaded songs first, followed by the rest
    fun reset(data: List<Song>) {
        // Example: data A(0), B(100), C(55), D(100) becomes B, D, A, C; each group keeps its
        // relative order.
        this.list.clear()

        availableInLocalSongs.clear()
        val songsNotDownloded = ArrayList<Song>()
        for (song in data) {
            if (song.progress == 100) {
                availableInLocalSongs.add(song)
            } else {
                songsNotDownloded.add(song)
            }
        }

        this.list.addAll(availableInLocalSongs)
        this.list.addAll(songsNotDownloded)
        // Emptying it here leaves binding to rebuild it row by row as rows appear.
        availableInLocalSongs.clear()
        songsNotDownloded.clear()
        notifyDataSetChanged()

    }

    /**
     * Same append as addSongs, taking any List instead of an ArrayList.
     */
    fun addAll(moredata: List<Song>) {
        this.list.addAll(moredata)
        notifyDataSetChanged()
    }

    /**
     * Acts on the currentSong and selectdHolder saved when the menu was opened. Each of the three
     * handled actions posts a Message and, when CarvaanRemote.instance exists, logs a click event;
     * any other item only restores the icon.
     */
    val actionListener: QuickAction.OnActionItemClickListener = object : QuickAction.OnActionItemClickListener {
        override fun onItemClick(item: ActionItem?) {
            selectdHolder.mMenuIcon.setImageResource(R.drawable.ic_more_vert_black_24dp)
            if(item?.getAction() === BTPlayer.ACTION.ADD_TO_PLAYLIST) {
                val message = Message("Song should be added to playlist")
                message.songId = currentSong.songCode
                message.action = BTPlayer.ACTION.ADD_TO_PLAYLIST
                message.message = "Song should be added to playlist"
                EventBus.getDefault().post(message)
                val eventData = BrowsingEvent.EventData()
                eventData.song_code = currentSong.songCode!!.toString() + ""
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent(
                            "MENU_ADDTOPLAYLIST",
                            eventData
                        )
                    )

                }
            }else if(item?.getAction() === BTPlayer.ACTION.SONG_DETAIL){
                val message = Message("Song details")
                message.songId = currentSong.songCode
                message.action = BTPlayer.ACTION.SONG_DETAIL
                message.message = "Song details"
                EventBus.getDefault().post(message)

                val eventData = BrowsingEvent.EventData()
                eventData.song_code = currentSong.songCode!!.toString() + ""
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent(
                            "MENU_SONGDETAIL",
                            eventData
                        )
                    )

                }
            }else if(item?.getAction() === BTPlayer.ACTION.OFFLINE) {
                val message = Message("Song download")
                message.song = selectdHolder.mItem
                // The OFFLINE item reads the song through selectdHolder rather than currentSong,
                // and also sends its ISRC.
                message.songId = selectdHolder.mItem?.songCode!!
                message.action = BTPlayer.ACTION.OFFLINE
                message.message = "Song download"

                message.songIsrc = selectdHolder.mItem!!.isrc
                EventBus.getDefault().post(message)

                val eventData = BrowsingEvent.EventData()
                eventData.song_code = "" + currentSong.songCode
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent(
                            "MENU_OFFLINE",
                            eventData
                        )
                    )
                }
            }
        }

    }

    /**
     * Restores the vertical menu icon when the popup is dismissed, undoing the switch made when it
     * opened.
     */
    val dismissListener: QuickAction.OnDismissListener = object : QuickAction.OnDismissListener {
        override fun onDismiss() {
            selectdHolder.mMenuIcon.setImageResource(R.drawable.ic_more_vert_black_24dp)

        }
    }

    /**
     * Caches the row's views once per inflation; checkBox and selectedColor are looked up from the
     * root view, and the rest from inside base.
     */
    class MyHolder(v: View) : RecyclerView.ViewHolder(v) {
        var mItem: Song? = null
        val base: LinearLayout = v.findViewById(R.id.song_base)
        val selectedColor: View = v.findViewById(R.id.selected_color)
        val songName: TextView = base.findViewById(R.id.tvSongName)
        val albumName: TextView = base.findViewById(R.id.tvArtist)
        val songImageView: ImageView = base.findViewById(R.id.imSongImage)
        val songPlayImageView: ImageView = base.findViewById(R.id.song_play_image)
        val mMenuIcon: ImageView = base.findViewById(R.id.imMenuIcon)
        val root: View = base.findViewById(R.id.song_root)
        val songImageLayout: View = base.findViewById(R.id.imSongImageLayout)

        val downloadContainer: RelativeLayout = base.findViewById(R.id.download_container)
        val downloadProgress: ProgressBar = base.findViewById(R.id.download_progress)
        val mediaDownloadIndicator: ImageView = base.findViewById(R.id.media_download_indicator)
        val checkBox: CheckBox = v.findViewById(R.id.media_delete_checkbox)

    }

    /**
     * Called after each checkbox change, with true while selectedSongs holds any entry and false
     * once it is empty.
     */
    interface OnDeleteButtonShowListener {
        fun onShowDeleteButton(isShowDeleteButton: Boolean)

    }

}

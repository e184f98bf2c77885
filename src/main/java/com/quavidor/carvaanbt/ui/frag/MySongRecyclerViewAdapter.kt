/*
 * Binds a list of Song rows and styles the row whose songCode matches
 * HomeActivity.currentSongCode. It bolds every case-insensitive match of keyword and loads
 * thumbnails through Glide. Tapping a row or its play icon goes to doPlay, which posts a Message
 * on the default EventBus and logs a click event. The menu icon opens a QuickAction, whose
 * listeners post their own Messages; these paths share selectdHolder and currentSong, so each
 * listener relies on a click having set them first. The list is changed in place by addSongs,
 * addAll and reset, and status changes arrive through updateItem.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quavidor.carvaanbt.BuildConfig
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
import org.greenrobot.eventbus.EventBus

/**
 * [RecyclerView.Adapter] that displays a list of [Song]s, marks the one currently playing,
 * highlights the search keyword and handles play and menu clicks.
 */
class MySongRecyclerViewAdapter(
    private val context: Context,
    val myParentType: String,
    val myParentId: String,
    val aOrigin: String,
    var list: ArrayList<Song> = ArrayList(),
    val playerHeader: String,
    var keyword: String = ""
) : RecyclerView.Adapter<SongViewHolder>() {
    /**
     * Set by the menu click and by doPlay. It is lateinit, so reading it in actionListener before
     * any click throws UninitializedPropertyAccessException.
     */
    lateinit var currentSong: Song
    /**
     * Holder of the last clicked row, assigned inside the click lambdas before doPlay or a
     * QuickAction runs, since both read it.
     */
    lateinit var selectdHolder: SongViewHolder
    /**
     * Written only by updteItem with the result of list.indexOf, so -1 means the song is not in
     * this list.
     */
    var currentPosition: Int = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder {
        // attachToRoot is false so that the RecyclerView adds the row itself during layout.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.song_view, parent, false)
        return SongViewHolder(view)
    }

    /**
     * Holders are recycled, so the branches below reset the colors, icons, image and listeners
     * that an earlier row may have left.
     */
    override fun onBindViewHolder(holder: SongViewHolder, position: Int) {
        holder.mItem = list.get(position)
        holder.songName.setText(holder.mItem?.songName)
        // The current row is found by comparing songCode with HomeActivity's static value, not by
        // Song equality.
        if (holder.mItem?.songCode == HomeActivity.currentSongCode) {
            if(context is HomeActivity){
                try {
                    // Current-song styling applies only when the activity reports a BLE connection
                    // or the saved play type is app. When neither holds, this branch sets nothing.
                    if(context.isBleConnected() || CarvaanRemote.instance!!.prefs.getSelectedPlayType().equals(Factory.PlayType.app)){
                        // PLAYING and any status other than PAUSED show the pause icon; only
                        // PAUSED shows the play icon. HomeActivity.currentSong must be non-null
                        // here or the !! throws.
                        if (HomeActivity.currentSong!!.status == BTPlayer.STATE.PLAYING) {
                            holder.songPlayImageView.setImageResource(R.drawable.ic_pause_semi_tranc)
                        } else if (HomeActivity.currentSong!!.status == BTPlayer.STATE.PAUSED) {
                            holder.songPlayImageView.setImageResource(R.drawable.ic_play_semi_tranc)
                        } else {
                            holder.songPlayImageView.setImageResource(R.drawable.ic_pause_semi_tranc)
                        }

                        holder.songName.setTextColor(
                            ResourcesCompat.getColor(context.resources, R.color.black, null)
                        )
                        holder.base.setBackgroundColor(
                            ResourcesCompat.getColor(
                                context.resources,
                                R.color.gray_bg,
                                null
                            )
                        )
                        holder.selectedColor.visibility = View.VISIBLE
                    }
                }
                catch (e:Error){
                    // Only Error subclasses are caught here, and they are reported to Crashlytics
                    // instead of being rethrown.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        } else {
            // Rows that are not current get the default text color, a white background, a hidden
            // selection marker and the play icon.
            holder.songName.setTextColor(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.main_text_color,
                    null
                )
            )

            holder.base.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.white, null))
            holder.selectedColor.visibility = View.INVISIBLE
            holder.songPlayImageView.setImageResource(R.drawable.ic_play_semi_tranc)
        }
        // With an empty keyword this block is skipped, and the plain name set at the top of the
        // bind stays.
        if (keyword.length > 0) {
            var indexOfKeyword = holder.mItem?.songName!!.indexOf(keyword, 0, true)

            val given = holder.mItem?.songName
            val text: Spannable = SpannableString(given)
            if (indexOfKeyword != -1) {
                indexOfKeyword = holder.mItem?.songName!!.indexOf(keyword, 0, true)
                // Highlight every occurrence of the keyword in the song name
                while (indexOfKeyword > -1) {
                    // A fresh span is built for each match, because setting the same span object
                    // again would move it instead of adding a second one.
                    val color: ColorStateList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.black,
                            null
                        )
                    )

                    val appearance =
                        TextAppearanceSpan("serif", Typeface.BOLD, -1, color, null)

                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match out
                    // of the bold style.
                    if (indexOfKeyword != -1) text.setSpan(
                        appearance,
                        indexOfKeyword,
                        indexOfKeyword + keyword.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The text is set again on each pass, and the final call carries all the
                    // spans.
                    holder.songName.setText(text, TextView.BufferType.SPANNABLE)
                    // The search resumes just past the match. For "Love Me Love" and keyword
                    // "love", it finds 0 and bolds 0..4, then finds 8 and bolds 8..12, then gets
                    // -1 from 12 and the loop ends.
                    indexOfKeyword =
                        holder.mItem?.songName!!.indexOf(
                            keyword,
                            indexOfKeyword + keyword.length,
                            true
                        )
                }
            } else {
                holder.songName.setText(holder.mItem?.songName)
            }
        }
        val album = holder.mItem?.albumName

        // For a GEETMALA parent, compared without case, the second line shows the singer instead
        // of the album.
        if (myParentType.equals(Factory.PARENT.GEETMALA.text, ignoreCase = true)) holder.albumName.setText(
            holder.mItem?.singer
        ) else holder.albumName.setText(album)
        val type = holder.mItem?.type

            if (BuildConfig.SHOW_SONG_TYPE) {
                // For example, album "Hits" with type "k" becomes "Hits (k)".
                val strAlbum = holder.albumName.text.toString() + " (" + type + ")"
                holder.albumName.setText(strAlbum)
            }
        // Type "a" rows are hidden and get no image, menu or click listeners in this bind.
        if (holder.mItem?.type.equals("a", ignoreCase = true)) {
            holder.hide()
        } else {
            holder.show()
            if(holder.mItem != null && !TextUtils.isEmpty(holder.mItem!!.albumImage)){

                val options = RequestOptions()
                options.placeholder(R.drawable.default_square)
                options.error(R.drawable.default_square)
                // Glide's timeout is in milliseconds, so a slow load gives up after one second and
                // shows the error drawable.
                options.timeout(1000)
                var url:String
                // Type "s" images use the wifi URL builder; every other type requests the small
                // square image.
                if (holder.mItem!!.type.equals("s",ignoreCase = true))
                    url = Factory.getWifiSongImageUrl(holder.mItem!!.albumImage)
                else
                    url = Factory.getImageUrl(holder.mItem!!.albumImage, Constants.IMAGE_SMALL_SQUARE,true)
                if (url.length > 0)
                    Glide.with(context).load(url).apply(options).into(holder.songImageView)
                else {
                    // clear cancels any load still pending on a recycled holder, so it cannot
                    // overwrite the default image set next.
                    Glide.with(context).clear(holder.songImageView)
                    holder.songImageView.setImageResource(R.drawable.default_square)
                }
            } else {
                Glide.with(context).clear(holder.songImageView)
                holder.songImageView.setImageResource(R.drawable.default_square)
            }

            // Type "a" never reaches this branch, so here only type "s" hides the menu.
            if (holder.mItem?.type.equals("a", ignoreCase = true) || holder.mItem?.type.equals("s", ignoreCase = true)) holder.mMenuIcon.visibility =
                View.GONE else {
                holder.mMenuIcon.visibility = View.VISIBLE

                // The listener is attached again on each bind and captures this holder, so the
                // menu acts on the row that was tapped.
                holder.mMenuIcon.setOnClickListener { view ->
                        selectdHolder = holder
                    currentSong = selectdHolder.mItem!!

                        // Origins other than "o" and "s" get the song-specific menu. Those two get
                        // the wifi menu, which receives no song.
                        if (!aOrigin.equals(
                                "o",
                                ignoreCase = true
                            ) && !aOrigin.equals("s", ignoreCase = true)
                        )
                            Factory.getQuickAction(
                                context,
                                actionListener,
                                dismissListener,
                                currentSong
                            ).show(view)
                        else
                            Factory.getQuickActionForWifi(context, actionListener, dismissListener)
                                .show(view)
                        // The horizontal icon marks an open menu; actionListener and
                        // dismissListener put the vertical one back.
                        holder.mMenuIcon.setImageResource(R.drawable.ic_more_horiz_black_24dp)
                    }
            }

            // adapterPosition is read at tap time, so the index reflects any inserts or removals
            // since the bind.
            holder.root.setOnClickListener { view ->
                selectdHolder = holder
                doPlay(holder.adapterPosition)
            }
            holder.songPlayImageView.setOnClickListener { view ->
                selectdHolder = holder
                doPlay(holder.adapterPosition)
            }
        }
    }
    /**
     * Reads the selectdHolder and currentSong set by the menu click. Each branch posts a Message
     * and, when CarvaanRemote.instance exists, logs a click event with the song code and
     * myParentId.
     */
    val actionListener: QuickAction.OnActionItemClickListener = object : QuickAction.OnActionItemClickListener {
        override fun onItemClick(item: ActionItem?) {
        selectdHolder.mMenuIcon.setImageResource(R.drawable.ic_more_vert_black_24dp)

        if (item?.action == BTPlayer.ACTION.ADD_TO_PLAYLIST) {
            val message = Message("Song should be added to playlist")
            message.songId = currentSong.songCode
            message.action = BTPlayer.ACTION.ADD_TO_PLAYLIST
            message.message = "Song should be added to playlist"
            EventBus.getDefault().post(message)


                val data: BrowsingEvent.EventData = BrowsingEvent.EventData()
                data.song_code = currentSong.songCode.toString()
                data.channel_code = myParentId
                if (CarvaanRemote.instance != null) CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("MENU_ADDTOPLAYLIST", data))
        } else if (item?.action == BTPlayer.ACTION.SONG_DETAIL) {
            val message = Message("Song details")
            message.song = currentSong
            message.songId = currentSong.songCode
            message.action = BTPlayer.ACTION.SONG_DETAIL
            message.message = "Song details"
            EventBus.getDefault().post(message)
                val data: BrowsingEvent.EventData = BrowsingEvent.EventData()
                data.song_code = currentSong.songCode.toString()
                data.channel_code = myParentId
                 if (CarvaanRemote.instance != null) CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("MENU_SONGDETAIL", data))

        } else if (item?.action == BTPlayer.ACTION.OFFLINE) {
            val message = Message("Song download")
            // The download action uses the holder's item and adds its isrc, while the other
            // actions use currentSong; the menu click sets both from the same holder.
            message.song = selectdHolder.mItem
            message.songId = selectdHolder.mItem!!.songCode
            message.action = BTPlayer.ACTION.OFFLINE
            message.message = "Song download"
            message.songIsrc=selectdHolder.mItem!!.isrc
            EventBus.getDefault().post(message)


        val data: BrowsingEvent.EventData = BrowsingEvent.EventData()
        data.song_code = currentSong.songCode.toString()
        data.channel_code = myParentId
        if (CarvaanRemote.instance != null) CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("MENU_OFFLINE", data))
        } else if (item?.action == BTPlayer.ACTION.OFFLINED) {
            (context as HomeActivity).showAToast(context.getString(R.string.already_downloaded))
        }
        }
    }
    /**
     * Puts the menu icon back when the popup closes without an action.
     */
    val dismissListener: QuickAction.OnDismissListener = object : QuickAction.OnDismissListener {
        override fun onDismiss() {
            selectdHolder.mMenuIcon.setImageResource(R.drawable.ic_more_vert_black_24dp)
        }
    }

    /**
     * index is the adapter position and is sent as message.position alongside message.songs.
     */
    fun doPlay(index:Int) {
        currentSong = selectdHolder.mItem!!
        // Tapping the song that is already current posts only a PAUSE action, with no song or list
        // attached.
        if (HomeActivity.currentSong != null && HomeActivity.currentSong!!.songCode == currentSong.songCode) {
            val message = Message("Song Clicked")
            message.action = BTPlayer.ACTION.PAUSE
            EventBus.getDefault().post(message)
        } else {

            val message = Message("Song Clicked")
            message.parentType = myParentType
            message.parentId = myParentId
            message.origin = aOrigin
            message.song = currentSong
            message.songId = currentSong.songCode

            //this might be from search, so go ahead and play
            if (message.parentId!!.equals("0")) {
                // Parent id "0" skips the song-type checks entirely.
                message.action = BTPlayer.ACTION.PLAY_FROM_SEARCH
                HomeActivity.mPlayerHeader = playerHeader
            } else {
                if (currentSong.type.equals("s", true)) {
                    message.action = BTPlayer.ACTION.PLAY_WIFI_SONG
                    HomeActivity.mPlayerHeader = playerHeader
                    // For parent id "-501", if this adapter's list is empty but
                    // HomeActivity.favouriteList has songs, that list is sent. Otherwise
                    // favouriteList is replaced with this adapter's list.
                    if (message.parentId.equals("-501")) {
                        if (HomeActivity.favouriteList.size > 0 && list.size == 0) message.songs =
                            HomeActivity.favouriteList else {
                            HomeActivity.favouriteList = list
                            message.songs = list
                        }
                    }
                    else {
                        message.songs = list
                    }
                    message.position = index
                } else if (currentSong.type.equals("k", true)) {
                    // Karaoke songs always send this adapter's list and get no "-501" handling.
                    message.action = BTPlayer.ACTION.PLAY_KARAOKE_SONG
                    HomeActivity.mPlayerHeader = playerHeader
                    message.songs = list
                    message.position = index
                } else {
                    message.action = BTPlayer.ACTION.PLAY
                    HomeActivity.mPlayerHeader = playerHeader
                    if (message.parentId.equals("-501")) {
                        if (HomeActivity.favouriteList.size > 0 && list.size == 0) message.songs =
                            HomeActivity.favouriteList else {
                            HomeActivity.favouriteList = list
                            message.songs = list
                        }
                    }
                    else
                        message.songs = list
                    message.position = index
                }
            }

            // Posted only when the tapped song differs from the current one.
            EventBus.getDefault().post(message)
        }

        // Logging runs after both the PAUSE branch and the play branch.
        val data: BrowsingEvent.EventData = BrowsingEvent.EventData()
        var eventActionName = ""
        // Matching here is case-sensitive, unlike the GEETMALA check in onBindViewHolder. Any
        // parent type not listed leaves eventActionName empty.
        when(myParentType) {
            "GEETMALA" -> eventActionName = "ARTISTDETAIL_SONG_CLICK"
            "ARTISTES" -> eventActionName = "ARTISTDETAIL_SONG_CLICK"

            "MOODS" -> eventActionName  = "ARTISTDETAIL_SONG_CLICK"

            "favourite" -> eventActionName  = "FAVORITEVIEW_SONG_CLICK"


            "playlistsaregama" ->
                eventActionName  = "PLAYLISTVIEW_SONG_CLICK"
            "playlistuser" ->
                eventActionName  = "PLAYLISTVIEW_SONG_CLICK"

            "search" ->
                    eventActionName  = "SEARCH_SONG_CLICK"

        }
        data.song_code = currentSong.songCode.toString()
        data.channel_code = myParentId
        if (CarvaanRemote.instance != null) CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent(eventActionName, data))

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Appends the songs and redraws every row; addAll does the same for any List.
     */
    fun addSongs(moreData: ArrayList<Song>) {
        list.addAll(moreData)
        notifyDataSetChanged()
    }

    /**
     * The list is replaced in place without a notify call, so rows redraw only on the next notify.
     * An empty newKeyword leaves the previous keyword active.
     */
    fun reset(data: ArrayList<Song>, newKeyword: String) {
        list.clear()
        list.addAll(data)
        if (newKeyword.length > 0) keyword = newKeyword
    }

    fun addAll(moredata: List<Song>) {
        list.addAll(moredata)
        notifyDataSetChanged()
    }

    /**
     * Redraws all rows, so the current-song styling moves to whatever HomeActivity now reports.
     */
    fun updteItem(song: Song) {
        currentPosition = list.indexOf(song)
        notifyDataSetChanged()
    }

    /**
     * Returns the position found through Song equality, or -1 for a null or absent song.
     */
    fun hasSong(song: Song?): Int {
        return if (song != null) {
            list.indexOf(song)
        } else -1
    }

    /**
     * A negative position or an empty list only triggers a redraw. The redraw takes the current
     * row's icon from HomeActivity.currentSong.status, not from this item's status.
     */
    fun updateItem(position: Int, state: BTPlayer.STATE) {
        if (list.isEmpty() || position <= -1) {
        } else {
            list[position].status = state
        }
        notifyDataSetChanged()
    }

}

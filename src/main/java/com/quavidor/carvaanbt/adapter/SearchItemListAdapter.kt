/*
 * Shows search results of mixed kinds (section headers, "view all" footers, songs, categories and
 * playlists) in one RecyclerView, using a single untyped list. getItemViewType maps each element's
 * runtime class to a view-type constant, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends the row to a configure method. Row clicks do no work themselves: they
 * post a Message on the default EventBus and, when CarvaanRemote.instance exists, log a click
 * event. The click handlers set the shared selectdHolder and currentSong before the quick-action
 * listeners or doPlay read them, so that order must be kept.
 */
package com.quavidor.carvaanbt.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.QuickAction.QuickAction
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.custom.CategoryViewHolder
import com.quavidor.carvaanbt.ui.custom.HeaderFooterBean
import com.quavidor.carvaanbt.ui.custom.PlaylistViewHolder
import com.quavidor.carvaanbt.ui.custom.SongViewHolder
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class SearchItemListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds HeaderFooterBean, Song, Category and Playlist elements in display order. Any other
     * element gets view type -1: it is inflated as a category row, but onBindViewHolder leaves it
     * unbound.
     */
    var list: ArrayList<Any> = ArrayList()
    /**
     * The view-type values HEADER, FOOTER, SONG, CATEGORY and PLAYLIST are compared in
     * getItemViewType, onCreateViewHolder and onBindViewHolder, so they must stay distinct.
     */
    var HEADER = 0
        private set
    val FOOTER = 1
    val SONG = 3
    val CATEGORY = 4
    val PLAYLIST = 5

    /**
     * When not empty, every case-insensitive match of this text in a song name is shown in bold.
     * The footer also uses it as the Message text for "view all".
     */
    var keyword = ""
    /**
     * Passed to the "view all" screen in the footer's Bundle under "CRITERIA_STRING".
     */
    var criteria = ""
    /**
     * Assigned only inside click handlers. If actionListener, dismissListener or doPlay reads it
     * before a click has assigned it, the lateinit access throws.
     */
    lateinit var selectdHolder: SongViewHolder
    lateinit var currentSong: Song

    /**
     * Runs when a quick-action item is chosen. It first puts the menu icon back from the
     * horizontal dots set when the menu opened. The first three actions post a Message and log a
     * click event keyed by the song code. OFFLINED only shows a toast, which requires context to
     * be a HomeActivity, because the cast throws otherwise.
     */
    val actionListener: QuickAction.OnActionItemClickListener = QuickAction.OnActionItemClickListener { item
        ->
        selectdHolder.mMenuIcon.setImageResource(R.drawable.ic_more_vert_black_24dp)
        if(item?.action == BTPlayer.ACTION.ADD_TO_PLAYLIST){
            val m = Message("Song should be added to playlist")
            m.songId = currentSong.songCode
            m.action = BTPlayer.ACTION.ADD_TO_PLAYLIST
            m.message = "Song should be added to playlist"
            EventBus.getDefault().post(m)

            val data = BrowsingEvent.EventData()
            data.song_code = currentSong.songCode.toString()
            if (CarvaanRemote.instance != null)
                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("MENU_ADDTOPLAYLIST", data))

        }else if(item?.action == BTPlayer.ACTION.SONG_DETAIL) {
            val m = Message("Song details")
            m.songId  =  currentSong.songCode
            m.action = BTPlayer.ACTION.SONG_DETAIL
            m.message = "Song details"
            EventBus.getDefault().post(m)

            val data = BrowsingEvent.EventData()
            data.song_code = currentSong.songCode.toString()
            if (CarvaanRemote.instance != null)
                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("MENU_SONGDETAIL", data))

        }else if(item?.action == BTPlayer.ACTION.OFFLINE){
            // The download message takes the whole Song and its isrc from selectdHolder.mItem. The
            // menu click handler sets currentSong to this same item.
            val m = Message("Song download")
            m.song  =  selectdHolder.mItem
            m.songId = selectdHolder.mItem!!.songCode
            m.action = BTPlayer.ACTION.OFFLINE
            m.message = "Song download"
            m.songIsrc= selectdHolder.mItem!!.isrc
            EventBus.getDefault().post(m)

            val data = BrowsingEvent.EventData()
            data.song_code = currentSong.songCode.toString()
            if (CarvaanRemote.instance != null)
                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("MENU_OFFLINE", data))

        }else if((item?.action?:null) == BTPlayer.ACTION.OFFLINED) {
            (context as HomeActivity).showAToast(context.getString(R.string.already_downloaded))
        }
    }

    /**
     * Closing the menu without choosing an item also puts the vertical-dots icon back, so the icon
     * never stays in its "open" look.
     */
    val dismissListener: QuickAction.OnDismissListener = object : QuickAction.OnDismissListener{
        override fun onDismiss() {
            selectdHolder.mMenuIcon.setImageResource(R.drawable.ic_more_vert_black_24dp)
        }
    }



    override fun getItemCount(): Int {
        return list.size
    }


    /**
     * Songs are passed in from the position argument. Category and playlist rows instead read
     * their item through holder.adapterPosition in their configure methods.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewType = holder.getItemViewType()

        if (viewType == HEADER) {
            configureHeaderViewHolder(holder as Header, list[position] as HeaderFooterBean)

        } else if (viewType == FOOTER) {
            configureFooterViewHolder(holder as Footer, list[position] as HeaderFooterBean)
        } else if (viewType == SONG) {
            val song = list[position] as Song
            configureSongViewHolder(holder as SongViewHolder, song)
        } else if (viewType == CATEGORY) {
            configureCategoryViewHolder(holder as CategoryViewHolder)
        } else if (viewType == PLAYLIST) {
            configurePlaylistViewHolder(holder as PlaylistViewHolder)
        }
    }

    private fun configureCategoryViewHolder(holder: CategoryViewHolder) {

        holder.mItem = list.get(holder.adapterPosition) as Category
        holder.name.text = holder.mItem?.name

        // The tag is true for content rows and false for header and footer rows.
        holder.itemView.tag = true

        val options = RequestOptions().apply {
            placeholder(R.drawable.circle_shape)
            error(R.drawable.circle_shape)
            circleCrop()
        }

        holder.mItem?.apply {

            if(type.equals("o",true) || type.equals("b",true) || type.equals("s",true)){
                Glide.with(holder.image).load( Factory.getImageUrl(image,Constants.IMAGE_ARTIST_CIRCLE,false) ).apply(options).into(holder.image)
            }else{
                Glide.with(holder.image).load(Factory.getImageUrl(image, Constants.IMAGE_ARTIST_CIRCLE, false)).apply(options).into(holder.image)
            }

        }


        // Posts OPEN with origin "search". The analytics channel_code is the id as text, and
        // becomes "null" when mItem is null.
        holder.root.setOnClickListener {
            val m = Message("Category Clicked")
            m.action = BTPlayer.ACTION.OPEN
            m.origin = "search"
            m.category = holder.mItem
            EventBus.getDefault().post(m)

            val data = BrowsingEvent.EventData()
            data.channel_code  = holder.mItem?.id.toString()
            if (CarvaanRemote.instance != null)
                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("SEARCHDETAIL_ARTIST_CLICK", data))

        }

    }

    private fun configurePlaylistViewHolder(holder: PlaylistViewHolder) {

        holder.mItem = list.get(holder.adapterPosition) as Playlist
        holder.name.text = holder.mItem?.name

        holder.itemView.tag = true

        // A playlist with a null or empty image gets the default drawable without circle cropping.
        // Otherwise the URL is built with the last flag set to true.
        if(holder.mItem?.image.isNullOrEmpty()){
            Glide.with(holder.image).load(R.drawable.playlist_default).into(holder.image)
        }else{
            val options = RequestOptions().apply {
                placeholder(R.drawable.circle_shape)
                error(R.drawable.circle_shape)
                circleCrop()
            }
            Glide.with(holder.image).load(Factory.getImageUrl(holder.mItem?.image, Constants.IMAGE_PLAYLIST_CIRCLE, true)). apply(options).into(holder.image)
        }

        holder.root.setOnClickListener {
            val m = Message("playlist Clicked")
            m.action = BTPlayer.ACTION.OPEN_PLAYLIST
            m.playlist = holder.mItem
            EventBus.getDefault().post(m)

            val data = BrowsingEvent.EventData()
            data.channel_code  = holder.mItem?.id.toString()
            if (CarvaanRemote.instance != null)
                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("SEARCHDETAIL_PLAYLIST_CLICK", data))

        }

    }

    private fun configureSongViewHolder(holder: SongViewHolder, song: Song) {
        holder.mItem = song
        holder.itemView.tag = true
        holder.songName.text = holder.mItem?.songName

        // Recycled holders keep the last row's colours and icon, so all four are reset before the
        // current song's row is highlighted.
        holder.songName.setTextColor(ResourcesCompat.getColor(context.resources, R.color.main_text_color, null))
        holder.base.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.white, null))
        holder.selectedColor.visibility = View.INVISIBLE
        holder.songPlayImageView.setImageResource(R.drawable.ic_play_semi_tranc)
        // The highlight needs three things: the song code equals HomeActivity.currentSongCode, the
        // context is a HomeActivity, and either BLE is connected or the selected play type is app.
        if (holder.mItem != null && holder.mItem?.songCode == HomeActivity.Companion.currentSongCode) {

            if (context is HomeActivity) {

                // If CarvaanRemote.instance or HomeActivity.currentSong is null, the !! throws
                // before any view changes. The catch records it and the row keeps its reset,
                // unhighlighted look.
                try {
                    val app_running = context.isBleConnected() ||
                            CarvaanRemote.instance!!.prefs.selectedPlayType.equals(Factory.PlayType.app, false)

                    if (app_running) {
                        // PLAYING shows the pause icon, PAUSED shows the play icon, and every
                        // other state also shows pause.
                        if (HomeActivity.currentSong!!.status == BTPlayer.STATE.PLAYING) {
                            holder.songPlayImageView.setImageResource(R.drawable.ic_pause_semi_tranc)
                        } else if (HomeActivity.currentSong!!.status == BTPlayer.STATE.PAUSED) {
                            holder.songPlayImageView.setImageResource(R.drawable.ic_play_semi_tranc)
                        } else {
                            holder.songPlayImageView.setImageResource(R.drawable.ic_pause_semi_tranc)
                        }

                        holder.songName.setTextColor(ResourcesCompat.getColor(context.resources,R.color.black, null))
                        holder.base.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.gray_bg, null))
                        holder.selectedColor.visibility = View.VISIBLE
                    }
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }


            }

        }


        // Highlight every case-insensitive occurrence of the keyword in the song name
        if (keyword.length > 0) {
            var indexes = holder.mItem?.songName!!.indexOf(keyword, 0, true)
            val song_name = SpannableString(holder.mItem?.songName)
            if (indexes != -1) {
                indexes = holder.mItem?.songName!!.indexOf(keyword, 0, true)
                while (indexes > -1) {

                    val colorStates = ColorStateList.valueOf(
                            ResourcesCompat.getColor(context.resources, R.color.black, null))

                    val b = TextAppearanceSpan("serif", Typeface.BOLD, -1, colorStates, null)

                    if (indexes != -1)
                        song_name.setSpan(b, indexes, indexes + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // The text is set again on each match. The last call carries all spans.
                    // Without a match, the plain name set earlier stays.
                    holder.songName.setText(song_name, TextView.BufferType.SPANNABLE)

                    indexes = holder.mItem?.songName!!.indexOf(keyword, indexes + keyword.length, true)
                }
            } else {
                holder.songName.text = holder.mItem?.songName
            }
        }


        // The subtitle is the album name, or the singer for GEETMALA-parent songs. When
        // SHOW_SONG_TYPE is on, " (type)" is added, for example album "X" with type "m" gives "X
        // (m)".
        var subtitle:String? = holder.mItem?.albumName
        if (BuildConfig.SHOW_SONG_TYPE) {

            subtitle = subtitle + " (" + holder.mItem?.type + ")"
            holder.albumName.text = subtitle

            if (Factory.PARENT.GEETMALA.text.equals(holder.mItem?.parent,true)) {
                subtitle = holder.mItem?.singer + " (" + holder.mItem?.type + ")"
                holder.albumName.text = subtitle
            } else {
                holder.albumName.text = subtitle
            }

        } else {
            if (Factory.PARENT.GEETMALA.text.equals(holder.mItem?.parent, true)) {
                holder.albumName.text = holder.mItem?.singer
            } else {
                holder.albumName.text = subtitle
            }

        }


        // Songs of type "s" or "a" build the small-square URL with the last flag false, and all
        // others with true. Loading times out after 1000 ms and falls back to default_square.
        if (!TextUtils.isEmpty(holder.mItem?.albumImage)) {
            if (holder.mItem != null && !TextUtils.isEmpty(holder.mItem?.albumImage)) {

                val image = holder.mItem!!.albumImage

                val options = RequestOptions().apply {
                    placeholder(R.drawable.default_square)
                    error(R.drawable.default_square)
                    timeout(1000)
                }

                Logger.d("IMAGE" + Factory.getImageUrl(image, Constants.IMAGE_SMALL_SQUARE,false))

                if(holder.mItem?.type.equals("s",true) || holder.mItem?.type.equals("a",true)){
                    Glide.with(holder.songImageView).load(Factory.getImageUrl(image, Constants.IMAGE_SMALL_SQUARE, false)).apply(options).into(holder.songImageView)
                }else{
                    Glide.with(holder.songImageView).load(Factory.getImageUrl(image, Constants.IMAGE_SMALL_SQUARE, true)).apply(options).into(holder.songImageView)

                }

            }
        } else {
            // Clearing cancels any request still loading for a recycled view, so the previous
            // row's image can't arrive later over the default.
            Glide.with(holder.songImageView).clear(holder.songImageView)
            holder.songImageView.setImageResource(R.drawable.default_square)
        }

        // Songs of type "a" or "s" get no overflow menu. For the rest, a click stores this holder
        // and its song before showing the quick action, then switches to the horizontal-dots icon
        // until actionListener or dismissListener switches it back.
        if (holder.mItem?.type.equals("a",true) || holder.mItem?.type?.equals("s",true) == true){
            holder.mMenuIcon.visibility = View.GONE
        }else {
            holder.mMenuIcon.visibility = View.VISIBLE
            holder.mMenuIcon.setOnClickListener { view ->
                selectdHolder = holder
                currentSong = selectdHolder.mItem!!

                Factory.getQuickAction(context, actionListener,
                        dismissListener, currentSong).show(view)


                holder.mMenuIcon.setImageResource(R.drawable.ic_more_horiz_black_24dp)
            }

        }

        // The row and its play icon both store the holder first, because doPlay reads
        // selectdHolder.
        holder.root.setOnClickListener { view ->
            selectdHolder = holder
            doPlay(holder.adapterPosition)
        }

        holder.songPlayImageView.setOnClickListener { view ->
            selectdHolder = holder
            doPlay(holder.adapterPosition)
        }



    }

    /**
     * Tapping the song that HomeActivity already holds posts PAUSE. Any other song posts a play
     * request carrying the Song and its code. Either way a SEARCH_SONG_CLICK event is logged.
     */
    fun doPlay(index: Int) {
        currentSong = selectdHolder.mItem!!

        if (HomeActivity.currentSong != null && HomeActivity.currentSong!!.songCode == currentSong.songCode) {

            val m = Message("Song Clicked")
            m.action = BTPlayer.ACTION.PAUSE
            EventBus.getDefault().post(m)

        } else {

            val m = Message("Song Clicked")

            // With parentId "0", the check below picks PLAY_FROM_SEARCH, which sends no position,
            // and sets the player header title.
            m.parentId = "0"
            m.song = currentSong
            m.songId = currentSong.songCode
            if (m.parentId == "0") {
                m.action = BTPlayer.ACTION.PLAY_FROM_SEARCH
                HomeActivity.mPlayerHeader = context.getString(R.string.music_player)
            } else if (currentSong.type.equals("s",true)) {
                m.action = BTPlayer.ACTION.PLAY_WIFI_SONG
                HomeActivity.mPlayerHeader = context.getString(R.string.music_player)
                m.position = index
            } else {
                m.action = BTPlayer.ACTION.PLAY
                HomeActivity.mPlayerHeader = context.getString(R.string.music_player)
                m.position = index
            }
            EventBus.getDefault().post(m)
        }

        val data = BrowsingEvent.EventData()
        data.song_code  = currentSong.songCode.toString()
        if (CarvaanRemote.instance != null)
            CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("SEARCH_SONG_CLICK", data))
    }

    /**
     * Shows the bean's text and marks the row as a non-content row.
     */
    private fun configureHeaderViewHolder(holder: Header, headerFooterBean: HeaderFooterBean) {

        holder.name.text = headerFooterBean.text


        holder.itemView.tag = false

    }


    /**
     * The footer's own TextView is not filled here. A click posts OPEN_VIEW_ALL with the keyword
     * as its text, the bean's type and karaoke flag, origin "search" and the criteria Bundle.
     */
    private fun configureFooterViewHolder(holder: Footer, headerFooterBean: HeaderFooterBean) {


        holder.itemView.tag = false
        holder.itemView.setOnClickListener {
            val m = Message(keyword)
            m.action = BTPlayer.ACTION.OPEN_VIEW_ALL
            m.type = headerFooterBean.mType
            m.isKaraoke = headerFooterBean.isKaraoke
            m.origin = "search"
            val bundle = Bundle()
            bundle.putString("CRITERIA_STRING",criteria)
            m.b = bundle
            EventBus.getDefault().post(m)
        }
    }

    /**
     * Category and playlist rows share the artist_view_linear layout. Unknown view types, such as
     * -1, also get a CategoryViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == HEADER) {
            val view = inflater.inflate(R.layout.header_layout, parent, false)
            return Header(view)

        } else if (viewType == FOOTER) {
            val view = inflater.inflate(R.layout.footer_layout, parent, false)
            return Footer(view)
        } else if (viewType == SONG) {
            val view = inflater.inflate(R.layout.song_view, parent, false)
            return SongViewHolder(view)
        } else if (viewType == CATEGORY) {
            val view = inflater.inflate(R.layout.artist_view_linear, parent, false)
            return CategoryViewHolder(view)
        } else if (viewType == PLAYLIST) {
            val view = inflater.inflate(R.layout.artist_view_linear, parent, false)
            return PlaylistViewHolder(view)
        }
        val view = inflater.inflate(R.layout.artist_view_linear, parent, false)
        return CategoryViewHolder(view)
    }

    /**
     * A HeaderFooterBean becomes HEADER or FOOTER according to its isHeader flag. Anything that is
     * not one of the four known classes returns -1.
     */
    override fun getItemViewType(position: Int): Int {
        if (list[position] is HeaderFooterBean) {
            return if ((list[position] as HeaderFooterBean).isHeader) {
                HEADER
            } else {
                FOOTER
            }
        } else if (list[position] is Song) {
            return SONG
        } else if (list[position] is Category) {
            return CATEGORY
        } else if (list[position] is Playlist) {
            return PLAYLIST
        }

        return -1
    }

    /**
     * Each call ends in a full rebind, whether or not a song matched, and each matching song row
     * triggers one more rebind inside the loop. The highlight and icons come from
     * HomeActivity.currentSongCode and currentSong while rows are rebound.
     */
    fun updateItem(songCode: Int, state: BTPlayer.STATE) {
        if (!list.isEmpty() && songCode > -1) {
            for (i in list.indices) {
                Log.d("insideupdate", getItemViewType(i).toString())
                if (getItemViewType(i) == SONG) {
                    try {

                        if ((list[i] as Song).songCode == songCode) {
                            notifyDataSetChanged()
                        }
                    } catch (e: Error) {
                        Log.d("SEARCH", e.toString())
                    }

                }

            }
        }

        notifyDataSetChanged()

    }

    /**
     * Holds the header_text view that configureHeaderViewHolder fills.
     */
    class Header(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById<View>(R.id.header_text) as TextView

    }

    /**
     * Holds the footer_text view. Binding sets only the footer's click handler.
     */
    class Footer(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById<View>(R.id.footer_text) as TextView

    }

}

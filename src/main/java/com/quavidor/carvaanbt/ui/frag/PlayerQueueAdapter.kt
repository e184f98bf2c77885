/*
 * Binds a list of songs into song_view rows, marking the row whose songCode equals
 * HomeActivity.currentSongCode and bolding each case-insensitive match of keyword in the song
 * name. A tap on a row's menu icon stores that row in selectdHolder and currentSong, then opens a
 * quick-action popup whose listeners post EventBus messages for that song. doPlay reads the same
 * selectdHolder, so it needs a menu tap first. Every list change mutates the held list in place
 * and then rebinds all rows through notifyDataSetChanged.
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
import com.quavidor.carvaanbt.QuickAction.ActionItem
import com.quavidor.carvaanbt.QuickAction.QuickAction
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.custom.SongViewHolder
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

/**
 * The list argument is kept as given, not copied, so reset, addSongs and addAll also change the
 * caller's list object; an empty keyword turns highlighting off.
 */
class PlayerQueueAdapter(
        private val context: Context,
        val myParentType: String,
        val myParentId: String,
        val aOrigin: String,
        private var list: ArrayList<Song> = ArrayList(),
        var keyword: String = ""
) : RecyclerView.Adapter<SongViewHolder>() {

    /**
     * Both stay uninitialised until the first menu tap; reading either earlier, as doPlay or the
     * popup listeners do, throws UninitializedPropertyAccessException.
     */
    lateinit var currentSong: Song
    lateinit var selectdHolder: SongViewHolder
    var currentPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder {

        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.song_view, parent, false)

        return SongViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SongViewHolder, position: Int) {

        holder.mItem = list[position]

        // Rows are matched by songCode, so the highlight follows a new currentSongCode only after
        // rows are rebound.
        if(holder.mItem != null && holder.mItem!!.songCode == HomeActivity.currentSongCode) {

            holder.songName.setTextColor(ResourcesCompat.getColor(context.resources, R.color.black, null))
            holder.base.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.gray_bg, null))

            holder.songPlayImageView.setImageResource(R.drawable.ic_pause_semi_tranc)
            holder.selectedColor.visibility= View.VISIBLE

        } else {

            // Non-matching rows reset colours, bar and icon explicitly because a recycled holder
            // may still carry the playing-row styling.
            holder.songName.setTextColor(ResourcesCompat.getColor(context.resources, R.color.main_text_color, null))
            holder.base.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.white, null))
            holder.selectedColor.visibility= View.INVISIBLE

            holder.songPlayImageView.setImageResource(R.drawable.ic_play_semi_tranc)
        }

        if (keyword.isEmpty()) {

            holder.songName.text = holder.mItem?.songName
        } else {

            // Worked case: songName "Love Me Love" with keyword "love" gives start 0; the loop
            // spans 0..4, searches from 4 and finds 8, spans 8..12, and the search from 12 returns
            // -1.
            val start = holder.mItem?.songName!!.indexOf(keyword, 0, true)
            val spannable = SpannableString(holder.mItem?.songName)

            if (start != -1) {
                var key = holder.mItem?.songName!!.indexOf(keyword, 0, true)

                // Highlight every case-insensitive occurrence of the keyword
                while (key > -1) {
                    val colorStateList = ColorStateList.valueOf(ResourcesCompat.getColor(context.resources, R.color.black, null))
                    val textAppearanceSpan = TextAppearanceSpan("serif", Typeface.BOLD, -1, colorStateList, null)

                    if (key != -1)
                        spannable.setSpan(textAppearanceSpan, key, key + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // The same SpannableString is set on each pass, so the view shows every span
                    // added so far.
                    holder.songName.setText(spannable, TextView.BufferType.SPANNABLE)

                    key = holder.mItem?.songName!!.indexOf(keyword, key + keyword.length, true)
                }
            } else {
                holder.songName.text = holder.mItem?.songName
            }
        }

        // The album-name view shows the song's type behind a "type = " prefix; a null type shows
        // as "type = null".
        holder.albumName.text = "type = " + holder.mItem?.type

        if (!TextUtils.isEmpty(holder.mItem?.albumImage)) {
            val myOption = RequestOptions()
            myOption.placeholder(R.drawable.default_ract)
            myOption.error(R.drawable.default_ract)
            Glide.with(context).load(Factory.getImageUrl(holder.mItem?.albumImage, Constants.IMAGE_SMALL_SQUARE, false)).apply(myOption).into(holder.songImageView)
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so an earlier
            // row's image cannot replace the default drawable.
            Glide.with(context).clear(holder.songImageView)
            holder.songImageView.setImageResource(R.drawable.default_ract)
        }

        holder.mMenuIcon.visibility = View.VISIBLE

        // Holder and song are stored before the popup opens so both listeners act on this row; the
        // icon shows horizontal dots while the popup is open.
        holder.mMenuIcon.setOnClickListener { view ->
            selectdHolder = holder
            currentSong = selectdHolder.mItem!!
            Factory.getQuickAction(context, actionListener, dismissListener, currentSong).show(view)
            holder.mMenuIcon.setImageResource(R.drawable.ic_more_horiz_black_24dp)
        }
    }

    /**
     * The message carries the song in selectdHolder, not the song at index; index is sent only as
     * the position in the PLAY case.
     */
    fun doPlay(index: Int) {

        currentSong = selectdHolder.mItem!!

        val message = Message("Song Clicked")
        message.parentType = myParentType
        message.parentId = myParentId
        message.origin = aOrigin
        message.song = currentSong

        // A parentId of "0" plays from search with no queue attached; any other id, such as the
        // fragment's "-1", sends PLAY with index and the whole list.
        if (message.parentId.equals("0")) {
            message.action = BTPlayer.ACTION.PLAY_FROM_SEARCH
        } else {
            message.action = BTPlayer.ACTION.PLAY
            message.position = index
            message.songs = list
        }

        HomeActivity.mPlayerHeader = context.getString(R.string.music_player)

        EventBus.getDefault().post(message)
    }

    //how many item in Adapter
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Appends without checking for songs already present.
     */
    fun addSongs(moreData: ArrayList<Song>) {
        list.addAll(moreData)
        notifyDataSetChanged()
    }

    /**
     * Contents and keyword change together, so the rebind highlights matches of newKeyword.
     */
    fun reset(data: ArrayList<Song> , newKeyword : String) {
        list.clear()
        list.addAll(data)
        keyword = newKeyword
        notifyDataSetChanged()
    }

    fun addAll(moredata: List<Song>) {
        list.addAll(moredata)
        notifyDataSetChanged()
    }

    /**
     * indexOf compares with Song.equals; a song not in the list sets currentPosition to -1.
     */
    fun updteItem(song : Song){
        currentPosition = list.indexOf(song)
        notifyDataSetChanged()
    }

    fun hasSong(song : Song?) : Int{

        if(song!=null) {
            return list.indexOf(song)
        }

        return -1
    }

    fun updateItem(position : Int){
        notifyDataSetChanged()
    }

    /**
     * Each branch compares the chosen item's action with one constant. Add-to-playlist and
     * song-detail post a message carrying currentSong's songCode, while OFFLINED only shows a
     * toast and needs context to be a HomeActivity, or the cast throws.
     */
    val actionListener = object : QuickAction.OnActionItemClickListener {
        override fun onItemClick(item: ActionItem?) {
            selectdHolder.mMenuIcon.setImageResource(R.drawable.ic_more_vert_black_24dp)

            if (item?.action ?: null == BTPlayer.ACTION.ADD_TO_PLAYLIST) {
                val message = Message("Song should be added to playlist")
                message.songId = currentSong.songCode
                message.action = BTPlayer.ACTION.ADD_TO_PLAYLIST
                message.message = "Song should be added to playlist"
                EventBus.getDefault().post(message)
            } else if (item?.action ?: null == BTPlayer.ACTION.SONG_DETAIL) {
                val message = Message("Song details")
                message.songId = currentSong.songCode
                message.action = BTPlayer.ACTION.SONG_DETAIL
                message.message = "Song details"
                EventBus.getDefault().post(message)
            } else if (item?.action ?: null == BTPlayer.ACTION.OFFLINED) {
                (context as HomeActivity).showAToast(context.getString(R.string.already_downloaded))
            }
        }
    }

    /**
     * Puts back the vertical menu icon on the row that opened the popup.
     */
    val dismissListener = object : QuickAction.OnDismissListener {
        override fun onDismiss() {
            selectdHolder.mMenuIcon.setImageResource(R.drawable.ic_more_vert_black_24dp)
        }
    }
}

/*
 * A list row for one Song: bind writes the song and album names, styles the row as current when
 * its song code equals HomeActivity.currentSongCode, loads album art with Glide, and wires a row
 * tap to doPlay and a menu-icon tap to a quick-action popup. Every user choice leaves the row only
 * as a Message posted on the default EventBus, and the popup choices also log a click event when
 * CarvaanRemote.instance exists. The two popup listeners and the icon click handler share
 * selectdHolder, which the click handler assigns before showing the popup. hide and show resize a
 * LinearLayout through the shared params field.
 */
package com.quavidor.carvaanbt.ui.custom

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.QuickAction.ActionItem
import com.quavidor.carvaanbt.QuickAction.QuickAction
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.groupie.Item
import com.quavidor.carvaanbt.groupie.ViewHolder
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message

import org.greenrobot.eventbus.EventBus

open class CarouselSongItem(val mItemData: Song, val color: Int = -1, val context: Context) : Item<ViewHolder>() {

    /**
     * Row whose menu popup is open; the popup listeners read it, and only the icon click handler
     * assigns it, so reading it before any menu tap throws UninitializedPropertyAccessException.
     */
    lateinit var selectdHolder: ViewHolder
    /**
     * Layout params of the view last passed to hide or show, overwritten on each call.
     */
    lateinit var params: LinearLayout.LayoutParams

    /**
     * Puts the vertical menu icon back after the popup closes, undoing the horizontal icon set
     * when it opened.
     */
    val dismissListener = object : QuickAction.OnDismissListener {
        override fun onDismiss() {
            selectdHolder.itemView.findViewById<ImageView>(R.id.imMenuIcon).setImageResource(R.drawable.ic_more_vert_black_24dp)
        }

    }

    /**
     * Picks the branch by the chosen entry's action: three actions post a Message with the song
     * code and log a named click event, and OFFLINED only shows a toast, casting context to
     * HomeActivity.
     */
    val actionListener = object : QuickAction.OnActionItemClickListener {
        override fun onItemClick(item: ActionItem?) {
            // The icon is reset before the branch runs, so it is restored whichever entry was
            // picked.
            selectdHolder.itemView.findViewById<ImageView>(R.id.imMenuIcon).setImageResource(R.drawable.ic_more_vert_black_24dp)
            if (item?.action == BTPlayer.ACTION.ADD_TO_PLAYLIST) {

                // Unlike the detail and download messages, this one carries only songId and not
                // the Song object.
                val message = Message("Song should be added to playlist")
                message.songId = mItemData.songCode
                message.action = BTPlayer.ACTION.ADD_TO_PLAYLIST
                message.message = "Song should be added to playlist"
                EventBus.getDefault().post(message)
                val ed = BrowsingEvent.EventData()
                // The analytics payload takes the song code as a string.
                ed.song_code = mItemData.songCode.toString()
                // Without the app singleton the analytics event is dropped, but the message above
                // has already been posted.
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("MENU_ADDTOPLAYLIST", ed))
                }
            } else if (item?.action == BTPlayer.ACTION.SONG_DETAIL) {
                // Carries the whole Song as well as its code.
                val message = Message("Song details")
                message.song = mItemData
                message.songId = mItemData.songCode
                message.action = BTPlayer.ACTION.SONG_DETAIL
                message.message = "Song details"
                EventBus.getDefault().post(message)
                val ed = BrowsingEvent.EventData()
                ed.song_code = mItemData.songCode.toString()
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("MENU_SONGDETAIL", ed))
                }
            } else if (item?.action == BTPlayer.ACTION.OFFLINE) {
                // Download adds the ISRC to the Song and code.
                val message = Message("Song download")
                message.song = mItemData
                message.songId = mItemData.songCode
                message.action = BTPlayer.ACTION.OFFLINE
                message.message = "Song download"
                message.songIsrc = mItemData.isrc
                EventBus.getDefault().post(message)
                val ed = BrowsingEvent.EventData()
                ed.song_code = mItemData.songCode.toString()
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("MENU_OFFLINE", ed))
                }
            } else if (item?.action == BTPlayer.ACTION.OFFLINED) {
                (context as HomeActivity).showAToast(context.getString(R.string.already_downloaded))
            }
        }

    }


    /**
     * Runs for new and recycled views alike, so every view property set in one branch is also set
     * in the other.
     */
    override fun bind(viewHolder: ViewHolder, position: Int) {

        viewHolder.itemView.findViewById<TextView>(R.id.tvSongName).text = mItemData.songName
        viewHolder.itemView.findViewById<TextView>(R.id.tvArtist).text = mItemData.albumName

        if (mItemData.songCode == HomeActivity.currentSongCode) {
            // Reset first so a recycled row that ends up not highlighted keeps no earlier highlight.
            viewHolder.itemView.findViewById<TextView>(R.id.tvSongName).setTextColor(ResourcesCompat.getColor(context.resources, R.color.main_text_color, null))
            viewHolder.itemView.findViewById<LinearLayout>(R.id.song_base).setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.white, null))
            viewHolder.itemView.findViewById<View>(R.id.selected_color).visibility = View.INVISIBLE
            viewHolder.itemView.findViewById<ImageView>(R.id.song_play_image).setImageResource(R.drawable.ic_play_semi_tranc)
            // With any other context the row keeps the plain style set just above.
            if (context is HomeActivity) {
                // The !! reads of CarvaanRemote.instance and HomeActivity.currentSong throw when
                // either is null; the catch records the error to Crashlytics and the row keeps the
                // plain style.
                try {

                    // Highlight the current song only when BLE is connected or Carvaan playback is selected
                    if (context.isBleConnected() || CarvaanRemote.instance!!.prefs.selectedPlayType.equals(Factory.PlayType.carvaan)) {
                        // PLAYING gives the pause icon, PAUSED the play icon, and any other status
                        // also the pause icon.
                        if (HomeActivity.currentSong!!.status == BTPlayer.STATE.PLAYING) {

                            viewHolder.itemView.findViewById<ImageView>(R.id.song_play_image).setImageResource(R.drawable.ic_pause_semi_tranc)
                        } else if (HomeActivity.currentSong!!.status == BTPlayer.STATE.PAUSED) {

                            viewHolder.itemView.findViewById<ImageView>(R.id.song_play_image).setImageResource(R.drawable.ic_play_semi_tranc)
                        } else {

                            viewHolder.itemView.findViewById<ImageView>(R.id.song_play_image).setImageResource(R.drawable.ic_pause_semi_tranc)
                        }


                        // Current-song style: black title, gray background and a visible selection
                        // marker.
                        viewHolder.itemView.findViewById<TextView>(R.id.tvSongName).setTextColor(ResourcesCompat.getColor((context as HomeActivity).resources, R.color.black, null))
                        viewHolder.itemView.findViewById<LinearLayout>(R.id.song_base).setBackgroundColor(ResourcesCompat.getColor((context as HomeActivity).resources, R.color.gray_bg, null))
                        viewHolder.itemView.findViewById<View>(R.id.selected_color).visibility = View.VISIBLE
                    }
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

            }
        } else {
            // A row that is not the current song gets the same plain style.
            viewHolder.itemView.findViewById<TextView>(R.id.tvSongName).setTextColor(ResourcesCompat.getColor(context.resources, R.color.main_text_color, null))
            viewHolder.itemView.findViewById<LinearLayout>(R.id.song_base).setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.white, null))
            viewHolder.itemView.findViewById<View>(R.id.selected_color).visibility = View.INVISIBLE
            viewHolder.itemView.findViewById<ImageView>(R.id.song_play_image).setImageResource(R.drawable.ic_play_semi_tranc)
        }

        // mItemData is a non-null Song, so this block always runs, with it being the same song.
        mItemData?.let {
            // Clearing the recycled ImageView's pending request keeps a slow earlier load from
            // overwriting this row's art.
            Glide.with(context).clear(viewHolder.itemView.findViewById<ImageView>(R.id.imSongImage))
            viewHolder.itemView.findViewById<ImageView>(R.id.imSongImage).setImageResource(R.drawable.default_square)
            // With an empty or null album image no request is made and the default square set
            // above stays.
            if (!TextUtils.isEmpty(mItemData?.albumImage)) {

                val options = RequestOptions()
                options.placeholder(R.drawable.default_square)
                options.error(R.drawable.default_square)
                // A load that fails or takes longer than 1000 ms shows the default square.
                options.timeout(1000)
                var SEO_AlbumUrl = ""
                // A song of type "s" in any case, such as "S", builds its URL with
                // getWifiSongImageUrl; any other type uses the small-square size.
                if (it.type.equals("s", ignoreCase = true)) {

                    SEO_AlbumUrl = Factory.getWifiSongImageUrl(it.albumImage)
                } else {

                    SEO_AlbumUrl = Factory.getImageUrl(
                            it.albumImage,
                            Constants.IMAGE_SMALL_SQUARE,
                            true
                    )
                }
                // When the URL is empty, no image is loaded and the default square stays.
                if (SEO_AlbumUrl.isNotEmpty()) {

                    Glide.with(context)
                            .load(SEO_AlbumUrl)
                            .apply(options)
                            .into(viewHolder.itemView.findViewById<ImageView>(R.id.imSongImage))
                }
            }

            // Types "a" and "s" get no menu, so a "k" song, for example, shows one; each bind
            // replaces the earlier click listener.
            if (!mItemData.type.equals("a", ignoreCase = true) && !mItemData.type.equals("s", ignoreCase = true)) {
                viewHolder.itemView.findViewById<ImageView>(R.id.imMenuIcon).visibility = View.VISIBLE
                viewHolder.itemView.findViewById<ImageView>(R.id.imMenuIcon).setOnClickListener {
                    // Stored before show so the popup listeners reset the icon on this row.
                    selectdHolder = viewHolder
                    val actionMenu = Factory.getQuickAction(context, actionListener, dismissListener, mItemData)
                    actionMenu.show(it)
                    // The horizontal icon marks the open menu until a listener restores it.
                    viewHolder.itemView.findViewById<ImageView>(R.id.imMenuIcon).setImageResource(R.drawable.ic_more_horiz_black_24dp)
                }
            } else {
                viewHolder.itemView.findViewById<ImageView>(R.id.imMenuIcon).visibility = View.GONE
            }

            viewHolder.itemView.findViewById<LinearLayout>(R.id.song_root).setOnClickListener {
                doPlay()
            }

        }
    }

    /**
     * The view must sit in a LinearLayout, or the cast throws ClassCastException.
     */
    fun hide(view: LinearLayout) {
        params = view.layoutParams as LinearLayout.LayoutParams

        // Collapses the view to zero height
        params.height = 0

        // Setting layoutParams again, even to the same object, makes the view lay out at its new
        // height.
        view.layoutParams = params
    }

    fun show(view: LinearLayout) {
        params = view.layoutParams as LinearLayout.LayoutParams

        // Restores the view to wrap its content
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT

        view.layoutParams = params

    }

    /**
     * Tapping the song already current posts PAUSE; any other song is played in the context of its
     * category, and with no category found nothing is posted.
     */
    fun doPlay() {
        if (HomeActivity.currentSong != null && HomeActivity.currentSong!!.songCode == mItemData.songCode) {
            val message = Message("Song Clicked")
            message.action = BTPlayer.ACTION.PAUSE
            EventBus.getDefault().post(message)
        } else {
            val message = Message("Song Clicked")
            // A null category skips the let block, so the tap has no effect.
            val category = DataManager.getCategoryFromSongId(context, mItemData.songCode)
            category?.let {
                message.parentType = it.type
                message.parentId = it.code
                message.origin = it.type
                message.song = mItemData
                message.songId = mItemData.songCode
                // "s" maps to PLAY_WIFI_SONG and "k" to PLAY_KARAOKE_SONG, case-insensitive, and
                // every other type to PLAY; each branch sets the player header to the category
                // name.
                if (mItemData.type.equals("s", ignoreCase = true)) {
                    message.action = BTPlayer.ACTION.PLAY_WIFI_SONG
                    HomeActivity.mPlayerHeader = it.name
                } else if (mItemData.type.equals("k", ignoreCase = true)) {
                    message.action = BTPlayer.ACTION.PLAY_KARAOKE_SONG
                    HomeActivity.mPlayerHeader = it.name
                } else {
                    message.action = BTPlayer.ACTION.PLAY
                    HomeActivity.mPlayerHeader = it.name
                }

                // The header is set before posting, so a handler of the message can read the new
                // name.
                EventBus.getDefault().post(message)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.song_view
    }
}

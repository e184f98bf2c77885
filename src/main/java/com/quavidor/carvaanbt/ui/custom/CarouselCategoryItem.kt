/*
 * Binds one category tile in a home carousel. The image comes from a fixed download icon for
 * "downloads", or otherwise a small square image URL with a default placeholder. The play overlay
 * is shown only for playable types. A tap posts a "Category Clicked" message on EventBus carrying
 * the category, with an action chosen from the type, code and subtype. It then logs a
 * HOME_ARTIST_CLICK event with the category code, whatever kind of category was tapped.
 */
package com.quavidor.carvaanbt.ui.custom

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.groupie.Item
import com.quavidor.carvaanbt.groupie.ViewHolder
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

/**
 * Category tile of a home carousel (artists, moods, Wi-Fi genres, karaoke, downloads). A tap posts
 * the message that opens the category, routed by its type as the genre grid does.
 */
class CarouselCategoryItem(val mCategory: Category, val color: Int = -1) : Item<ViewHolder>() {

    override fun getLayout(): Int {
        return R.layout.category_square_view
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.requireViewById<TextView>(R.id.tvTitle).text = mCategory.name
        val image = viewHolder.itemView.requireViewById<ImageView>(R.id.itemImage)
        // "downloads" has no server image, so the bundled icon is used.
        if (mCategory.type == "downloads") {
            Glide.with(image).load(R.drawable.ic_download).into(image)
        } else {
            // The same default_square drawable serves as both placeholder and error image, so a
            // failed load still fills the tile.
            val options = RequestOptions()
            options.placeholder(R.drawable.default_square)
            options.error(R.drawable.default_square)
            Glide.with(image)
                .load(Factory.getImageUrl(mCategory.image, Constants.IMAGE_SMALL_SQUARE, false))
                .apply(options)
                .into(image)
        }
        // Only song categories are played from the tile; lists of categories and downloads open.
        val playable = mCategory.type !in listOf("b", "s", "o", "CATEGORY", "genre", "downloads")
        viewHolder.itemView.requireViewById<ImageView>(R.id.item_play).visibility = if (playable) View.VISIBLE else View.GONE

        viewHolder.root.apply {
            // A color of -1 skips setting the background, leaving the view's current background as
            // it is.
            if (color != -1)
                setBackgroundColor(color)
            setOnClickListener {
                val message = Message("Category Clicked")
                message.category = mCategory
                // The first matching case wins, so the order matters. For example, a "genre"
                // category with code "-501" opens favourites, not the Wi-Fi category. A non-empty
                // subtype matters only when none of the four earlier cases matched.
                message.action = when {
                    mCategory.type == "downloads" -> BTPlayer.ACTION.OPEN_DOWNLOADS
                    mCategory.code == "-501" -> BTPlayer.ACTION.OPEN_FAV
                    mCategory.type == "genre" -> BTPlayer.ACTION.OPEN_WIFI_CATEGORY
                    mCategory.type == "CATEGORY" -> BTPlayer.ACTION.OPEN_KARAOKE_CATEGORY
                    mCategory.subtype.isNotEmpty() -> BTPlayer.ACTION.OPEN_GAME_PAGE
                    else -> BTPlayer.ACTION.OPEN
                }
                // The message is posted whether or not the application instance is up; only the
                // analytics call below depends on it.
                EventBus.getDefault().post(message)

                // Only the category code is recorded in the event data.
                val ed = BrowsingEvent.EventData()
                ed.channel_code = mCategory.code
                // Logging is skipped before the application instance exists.
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("HOME_ARTIST_CLICK", ed))
                }
            }
        }
    }
}

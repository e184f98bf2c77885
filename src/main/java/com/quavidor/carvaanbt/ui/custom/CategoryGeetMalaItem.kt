/*
 * A tile for one Category: bind sets its title and loads its rectangular image with Glide, using
 * default_ract as placeholder and on error. A color other than -1 paints the root. A tap posts an
 * OPEN Message that carries the category on the default EventBus. It then logs a
 * HOME_GEETMALA_CLICK event with the channel code when CarvaanRemote.instance exists.
 */
package com.quavidor.carvaanbt.ui.custom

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

open class CategoryGeetMalaItem(val mCategory: Category, val color: Int = -1, val typeOfContent : String) : Item<ViewHolder>() {


    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.tvTitle).text = mCategory.name

                val options = RequestOptions()
                options.placeholder(R.drawable.default_ract)
                options.error(R.drawable.default_ract)
                // The request is tied to the ImageView, so Glide handles it by that view's
                // lifecycle.
                Glide.with(viewHolder.itemView.findViewById<ImageView>(R.id.itemImage))
                        .load(Factory.getImageUrl(
                                mCategory.image_rec,
                                Constants.IMAGE_RACTANGLE,
                                false
                        ))
                        .apply(options)
                        .into(viewHolder.itemView.findViewById<ImageView>(R.id.itemImage))


        viewHolder.root.apply {
            // At -1 the root keeps its existing background, and any other value is applied as an
            // ARGB color.
            if (color != -1)
                setBackgroundColor(color)

            setOnClickListener {
                val message = Message("Category Clicked")
                message.action = BTPlayer.ACTION.OPEN
                message.category = mCategory
                EventBus.getDefault().post(message)

                // Logged after the post, so the OPEN message goes out even when the singleton is
                // null.
                val ed = BrowsingEvent.EventData()
                ed.channel_code = mCategory.code
                if (CarvaanRemote.instance != null) {
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("HOME_GEETMALA_CLICK", ed))
                }
            }
        }
    }


    override fun getLayout(): Int {
        return R.layout.category_geetmala_view
    }

}

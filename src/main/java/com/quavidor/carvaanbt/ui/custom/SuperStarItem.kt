/*
 * Shows one superstar image as a list item and turns a tap on it into two things: an EventBus
 * message and an analytics click event. bind loads data.image with Glide, using default_ract both
 * while the image loads and when it fails, and then sets a click listener on the item root.
 */
package com.quavidor.carvaanbt.ui.custom

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.databinding.SuperstarViewBinding
import com.quavidor.carvaanbt.groupie.Item
import com.quavidor.carvaanbt.groupie.ViewHolder
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.SuperstarResponse
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

/**
 * The superstar image at the top of home; a tap posts OPEN_SUPERSTAR.
 */
class SuperStarItem(val data: SuperstarResponse) : Item<ViewHolder>() {

    override fun getLayout(): Int {
        return R.layout.superstar_view
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val binding = SuperstarViewBinding.bind(viewHolder.root)
        val options = RequestOptions()
        options.placeholder(R.drawable.default_ract)
        options.error(R.drawable.default_ract)
        Glide.with(binding.itemImage).load(data.image).apply(options).into(binding.itemImage)
        binding.root.setOnClickListener {
            // The message is posted before the analytics check, so the tap still reaches EventBus
            // subscribers even when no CarvaanRemote instance exists.
            val message = Message("OPEN_SUPERSTAR")
            message.action = BTPlayer.ACTION.OPEN_SUPERSTAR
            EventBus.getDefault().post(message)
            // Without a CarvaanRemote instance the HOME_SUPERSTAR_CLICK event is skipped and no
            // error is raised.
            if (CarvaanRemote.instance != null) {
                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("HOME_SUPERSTAR_CLICK", BrowsingEvent.EventData()))
            }
        }
    }
}

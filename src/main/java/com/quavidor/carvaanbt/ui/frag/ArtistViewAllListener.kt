/*
 * Turns a header's view-all tap into an EventBus message. Nothing is opened here, so the screen
 * that follows depends on a subscriber to the default bus.
 */
package com.quavidor.carvaanbt.ui.frag

import com.quavidor.carvaanbt.ui.custom.HeaderItem
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

/**
 * Posts the same OPEN_VIEW_ALL_CATEGORY message with type "ARTISTES" as LanguagesViewAllListener
 * does.
 */
internal class ArtistViewAllListener : HeaderItem.ViewAllListener {
    override fun onViewAllClicked() {
        val message = Message("Artist View All Clicked")
        message.action = BTPlayer.ACTION.OPEN_VIEW_ALL_CATEGORY
        message.type = "ARTISTES"
        EventBus.getDefault().post(message)
    }
}

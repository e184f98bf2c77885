package com.quavidor.carvaanbt.ui.frag

import com.quavidor.carvaanbt.ui.custom.HeaderItem
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

/**
 * On a view-all click, posts an OPEN_VIEW_ALL_CATEGORY Message with type TOPSONGS to the default
 * EventBus for its Message subscribers to handle.
 */
internal class TopSongsViewAllListener : HeaderItem.ViewAllListener {
    override fun onViewAllClicked() {
        val message = Message("Artist View All Clicked")
        message.action = BTPlayer.ACTION.OPEN_VIEW_ALL_CATEGORY
        message.type = "TOPSONGS"
        EventBus.getDefault().post(message)
    }
}

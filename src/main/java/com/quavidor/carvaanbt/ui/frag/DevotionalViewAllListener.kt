/*
 * Handles a header view-all click by posting an OPEN_VIEW_ALL_CATEGORY Message of type DEVOTIONAL
 * on the default EventBus, where subscribers to Message events pick it up and react.
 */
package com.quavidor.carvaanbt.ui.frag

import com.quavidor.carvaanbt.ui.custom.HeaderItem
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

internal class DevotionalViewAllListener : HeaderItem.ViewAllListener {
    override fun onViewAllClicked() {
        val message = Message("Moods View All Clicked")
        message.action = BTPlayer.ACTION.OPEN_VIEW_ALL_CATEGORY
        message.type = "DEVOTIONAL"
        EventBus.getDefault().post(message)

    }
}

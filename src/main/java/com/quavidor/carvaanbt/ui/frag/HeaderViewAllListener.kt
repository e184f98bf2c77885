/*
 * A shared view-all handler whose category type is fixed when it is built: each click posts an
 * OPEN_VIEW_ALL_CATEGORY Message carrying that type on the default EventBus, so one class serves
 * any header.
 */
package com.quavidor.carvaanbt.ui.frag

import com.quavidor.carvaanbt.ui.custom.HeaderItem
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

class HeaderViewAllListener(private val categoryType: String) : HeaderItem.ViewAllListener {

    override fun onViewAllClicked() {
        val message = Message("View All Clicked Clicked")
        message.action = BTPlayer.ACTION.OPEN_VIEW_ALL_CATEGORY
        message.type = categoryType
        EventBus.getDefault().post(message)

    }

}

package com.quavidor.carvaanbt.ui.frag

import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.ui.custom.HeaderItem
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

/**
 * The category is read through categoryData at click time, so later assignments are seen, and a
 * null category throws.
 */
internal class SongListViewAllListener(private val categoryData: () -> Category?) : HeaderItem.ViewAllListener {
    override fun onViewAllClicked() {
        val message = Message("Category Clicked")
        message.action = BTPlayer.ACTION.OPEN
        message.category = categoryData()!!
        EventBus.getDefault().post(message)
    }
}

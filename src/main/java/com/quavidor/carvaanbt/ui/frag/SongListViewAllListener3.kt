package com.quavidor.carvaanbt.ui.frag

import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.ui.custom.HeaderItem
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

/**
 * The category is read from the shared Ref at click time, so later assignments are seen, and a
 * null element throws.
 */
internal class SongListViewAllListener3(private val categoryData: Ref.ObjectRef<Category?>) : HeaderItem.ViewAllListener {
    override fun onViewAllClicked() {
        val message = Message("Category Clicked")
        message.action = BTPlayer.ACTION.OPEN
        message.category = categoryData.element!!
        EventBus.getDefault().post(message)
    }
}

/*
 * A home-screen list item that shows the search layout; tapping its root posts an OPEN_SEARCH
 * message on the default EventBus, then logs a HOME_SEARCH click.
 */
package com.quavidor.carvaanbt.ui.custom

import android.content.Context
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.groupie.Item
import com.quavidor.carvaanbt.groupie.ViewHolder
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

class SearchButtonHome(val homeContext: Context) : Item<ViewHolder>() {

    override fun getLayout(): Int {
        return  R.layout.home_search_layout
    }

    fun setTabDetails(selectedIndex:Int){

    }

    /**
     * Each bind sets a new click listener, which replaces any listener left on a recycled root
     * view.
     */
    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.root.setOnClickListener { view ->
            var message = Message("OPEN_SEARCH")
            message.action = BTPlayer.ACTION.OPEN_SEARCH
            EventBus.getDefault().post(message)
            var eventData = BrowsingEvent.EventData()
            // When no CarvaanRemote instance exists, only the logging is skipped, because the
            // message was already posted.
            if (CarvaanRemote.getInstance() != null) {
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("HOME_SEARCH", eventData))
            }

        }
    }
}

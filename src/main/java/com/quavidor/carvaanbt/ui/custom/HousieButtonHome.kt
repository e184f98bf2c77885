/*
 * Shows one home-screen button that, when tapped, posts a navigation Message on the default
 * EventBus and then logs a click event. BuildConfig.ENABLE_QUIZ decides which screen is requested:
 * the game chooser when the flag is set, the upcoming game when it is not.
 */
package com.quavidor.carvaanbt.ui.custom

import android.widget.Button
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.groupie.Item
import com.quavidor.carvaanbt.groupie.ViewHolder
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

class HousieButtonHome() : Item<ViewHolder>() {

    override fun getLayout(): Int {
        return R.layout.housie_button
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val housie_btn = viewHolder.itemView.findViewById(R.id.img_housie_btn) as Button
        housie_btn.setOnClickListener {
            if (BuildConfig.ENABLE_QUIZ) {
                val message = Message("OPEN_GAME_CHOOSER")
                message.setAction(BTPlayer.ACTION.OPEN_GAME_CHOOSER)
                EventBus.getDefault().post(message)
            } else {
                val message = Message("OPEN_UPCOMING_GAME")
                message.setAction(BTPlayer.ACTION.OPEN_UPCOMING_GAME)
                EventBus.getDefault().post(message)
            }
            val eventData = BrowsingEvent.EventData()
            // The analytics log is skipped when no CarvaanRemote instance exists, but the
            // navigation message above has already been posted either way.
            if (CarvaanRemote.getInstance() != null)
                CarvaanRemote.getInstance()!!.getAnalyticsManager()
                    .logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("PLAY_CLICK_HOME", eventData))

        }
    }


}

/*
 * Base for player screens, turning user taps into playback commands and keeping the latest command
 * in mAction. Play, pause, repeat and shuffle are posted as Message events on the default
 * EventBus, carrying as much song context as each needs. Next, previous and stop are sent as local
 * broadcasts instead. Subclasses get initializeUi called in onCreateView before the base view is
 * created, and they must implement onPlaybackStateChanged.
 */
package com.quavidor.carvaanbt.ui.common

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

abstract class BasePlayerFragment : BaseFragment() {
    /**
     * Starts at NONE, and nothing in this class changes it; getPlaybackState returns it.
     */
    var state: BTPlayer.STATE = BTPlayer.STATE.NONE
    var mAction: BTPlayer.ACTION = BTPlayer.ACTION.NONE

    open override fun initializeUi() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initializeUi()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    abstract fun onPlaybackStateChanged(state: BTPlayer.STATE)
    fun getPlaybackState(): BTPlayer.STATE {
        return state
    }

    val currentAction: BTPlayer.ACTION
        get() = mAction

    open override fun updateLeftDrawerSelection(fragment: Fragment) {}
    /**
     * Carries the song, its code, its index within list, the full list and the category, with
     * action PLAY.
     */
    fun play(song: Song, position: Int, list: ArrayList<Song>, category: Category) {
        mAction = BTPlayer.ACTION.PLAY
        val message = Message("Song Clicked")
        message.position = position
        message.songId = song.songCode
        message.song = song
        message.songs = list
        message.category = category
        message.action = mAction
        EventBus.getDefault().post(message)
    }

    /**
     * Sends only the song, its code and the category, with no list or position.
     */
    fun pause(song: Song, category: Category) {
        mAction = BTPlayer.ACTION.PAUSE
        val message = Message("pause Clicked")
        message.action = mAction
        message.songId = song.songCode
        message.category = category
        message.song = song
        EventBus.getDefault().post(message)
    }

    fun next() {
        mAction = BTPlayer.ACTION.NEXT
        // The intent's action is the string ACTION.NEXT.toString(), so receivers must register for
        // that same string. The same holds for PREV and STOP below.
        CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.NEXT.toString()))
    }

    fun previous() {
        mAction = BTPlayer.ACTION.PREV
        CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.PREV.toString()))
    }

    fun stop() {
        mAction = BTPlayer.ACTION.STOP
        CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.STOP.toString()))
    }

    /**
     * The repeat and shuffle messages carry only their action, with no song or category.
     */
    fun setRepeat() {
        mAction = BTPlayer.ACTION.SET_REPEAT_MODE
        val message = Message("toggle repeat")
        message.action = mAction
        EventBus.getDefault().post(message)
    }

    fun setShuffle() {
        mAction = BTPlayer.ACTION.SET_SHUFFLE_MODE_ENABLED
        val message = Message("toggle shuffle")
        message.action = mAction
        EventBus.getDefault().post(message)
    }
}

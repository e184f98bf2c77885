/*
 * Reads the stored GameDetail JSON, works out how long remains until its game_date, and runs a
 * one-second CountDownTimer that writes the remaining time as six digits. When the time runs out,
 * or has already passed, it shows GameVideoDialogFragment under INTRO. startCountDown runs from
 * initializeUi and again from nowVisibleToUser, cancelling the previous timer first each time.
 * onDestroyView cancels the timer so no tick writes to a destroyed binding.
 */
package com.quavidor.carvaanbt.ui.frag

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.databinding.GameSplashFragmentBinding
import com.quavidor.carvaanbt.model.GameDetail
import com.quavidor.carvaanbt.ui.common.BaseGameFragment
import com.quavidor.carvaanbt.ui.common.GameVideoDialogFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import java.text.SimpleDateFormat

/**
 * Counts down (hours, minutes, seconds) to the start of the game the user took a ticket for
 * (prefs.gameDetail, which UpcomingEventsFrag stores before it opens this screen), then plays the
 * intro video, which opens the live game.
 */
class GameSplashFragment : BaseGameFragment() {
    lateinit var binding: GameSplashFragmentBinding
    /**
     * Holds the running timer so a new countdown or the view's destruction can cancel it. It stays
     * null until a countdown with time left has started.
     */
    var timer: CountDownTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GameSplashFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initializeUi() {
        binding.btnBack.setOnClickListener { activity?.onBackPressed() }
        startCountDown()
    }

    override fun nowVisibleToUser() {
        super.nowVisibleToUser()
        startCountDown()
    }

    fun startCountDown() {
        timer?.cancel()
        val game = Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.gameDetail, GameDetail::class.java) ?: return
        // The ticket was taken for the game in OPEN_GAME's ids; another game's date is not ours.
        if (arguments != null && requireArguments().getInt("game_id") != game.game_id) return
        // game_date is parsed in the device's default time zone, and a value that does not fit the
        // pattern throws. For example, a game at 18:00:00 read at 17:58:30 gives left = 90000 ms.
        val left = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(game.game_date)!!.time - System.currentTimeMillis()
        if (left <= 0) {
            showIntro()
            return
        }
        timer = object : CountDownTimer(left, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                showTime(millisUntilFinished / 1000)
            }

            override fun onFinish() {
                showTime(0)
                showIntro()
            }
        }.start()
    }

    fun showTime(seconds: Long) {
        // Hours are capped at 99 so they fit two digits. For example, 3725 seconds gives hours 1,
        // minutes 2 and secs 5, shown as 01 02 05.
        val hours = (seconds / 3600).coerceAtMost(99)
        val minutes = seconds / 60 % 60
        val secs = seconds % 60
        binding.txtHrs1.text = (hours / 10).toString()
        binding.txtHrs2.text = (hours % 10).toString()
        binding.txtMin1.text = (minutes / 10).toString()
        binding.txtMin2.text = (minutes % 10).toString()
        binding.txtSec1.text = (secs / 10).toString()
        binding.txtSec2.text = (secs % 10).toString()
    }

    /**
     * The intro video posts OPEN_HOUSIE_GAME when it ends.
     */
    fun showIntro() {
        // The tag lookup keeps a second video dialog from opening when this is reached twice, for
        // example from onFinish and then a later startCountDown. isAdded avoids using
        // parentFragmentManager after the fragment has detached.
        if (isAdded && parentFragmentManager.findFragmentByTag(INTRO) == null) {
            GameVideoDialogFragment().show(parentFragmentManager, INTRO)
        }
    }

    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }

    override fun onSongChange() {
    }

    override fun updateDownloadInfo() {
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }

    override fun updateLeftDrawerSelection(mFragment: Fragment) {
    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    override fun disableMicBtn() {
    }

    override fun enableMicBtn() {
    }

    companion object {
        const val NAME = "GameSplashFragment"
        const val INTRO = "GameVideoDialogFragment"

        fun newInstance(): GameSplashFragment {
            return GameSplashFragment()
        }
    }
}

/*
 * Shows a start screen for a housie game. On creation it registers a local broadcast receiver with
 * Factory.allBleCommandFilter, then sends one device command built by
 * DeviceProfile.getWifiCommandForSong with fixed arguments. Tapping the start button closes this
 * screen and opens HousieGameFrag, passing on the game_id, free_game and free_ticket extras from
 * the launching intent. The receiver registered in onCreate is removed in onDestroy, so the two
 * calls form a pair.
 */
package com.quavidor.carvaanbt.housie

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.bluetooth.DeviceProfile
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.frag.HousieGameFrag
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Factory

class HousieSplashActivity : BaseActivity() {

    lateinit var startGameBtn: Button
    var gameId: Int = 0
    var freeGame: Int = 0
    var freeTicket: Int = 0

    override fun getLayoutRes(): Int {
        return R.layout.housie_game_start_frag
    }

    override fun doChangeFragmentTitle(title: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver is registered before the command goes out, so it is already listening when
        // startPlaying runs.
        register()
        startPlaying()
    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    override fun initializeUi() {
        startGameBtn = findViewById<Button>(R.id.btn_start_game)
        // finish() only marks this activity for closing. The rest of the block still runs and
        // still reads this activity's intent, and any missing extra is passed on as 0.
        startGameBtn.setOnClickListener {
            finish()
            val fragment = Intent(this, HousieGameFrag::class.java)
            fragment.putExtra("game_id", intent.getIntExtra("game_id", 0))
            fragment.putExtra("free_game", intent.getIntExtra("free_game", 0))
            fragment.putExtra("free_ticket", intent.getIntExtra("free_ticket", 0))
            startActivity(fragment)

        }
    }

    private val commandChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action: String? = intent.action

            // An empty action returns here, but a null action does not: action?.isEmpty() is then
            // null, and toString() turns the action into the text "null", which matches no branch.
            if (action?.isEmpty() == true) return
            when (action.toString()) {
                BTPlayer.ACTION.BLE_DISCONNECTED.toString() -> {
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.unregisterReceiver(commandChangeReceiver)
    }

    fun register() {
        val localBroadcastManager: LocalBroadcastManager =
            LocalBroadcastManager.getInstance(this)
        localBroadcastManager.registerReceiver(
            commandChangeReceiver, Factory.allBleCommandFilter
        )
    }

    fun startPlaying() {
        val songCommand =
            DeviceProfile.getWifiCommandForSong("2002", "0", "0", "0", "0")
        sendCommand(songCommand)
    }

}

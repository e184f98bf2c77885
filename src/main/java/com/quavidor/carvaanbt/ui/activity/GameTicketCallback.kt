/*
 * Handles the assign-ticket reply for one game. Every reply, success or failure, first hides the
 * progress indicator. A status of 1 stores the ticket through UpcomingEventsFrag.saveTicket before
 * any navigation. If the game is already running, the live game opens at once. A one-shot local
 * receiver is also left behind, so the next INTENT_OPEN_HOUSIE_GAME broadcast opens it again and
 * then removes itself. If the game is not running, the constructor's gameId, freeGame and
 * freeTicket travel in the OPEN_GAME message. Server-side failures surface through a single-button
 * alert; transport failures show nothing.
 */
package com.quavidor.carvaanbt.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.model.TicketResponse
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.ui.frag.ChooseBtDeviceFragment
import com.quavidor.carvaanbt.ui.frag.UpcomingEventsFrag
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * Reply to the "assign" ticket request sent on ASSIGN_TICKET; the same handling as
 * UpcomingEventsFrag.generateTicket. On status 1 a started game opens the live game (and once more
 * on the first INTENT_OPEN_HOUSIE_GAME), otherwise OPEN_GAME is posted with the game ids. Any
 * other status or an error body shows the server's message.
 */
class GameTicketCallback(
    private val activity: HomeActivity,
    private val gameId: Int,
    private val freeGame: Int,
    private val freeTicket: Int
) : APIClient.RetrofitCallbackListener {

    /**
     * Held as a field so that the same receiver object is both registered and later unregistered.
     */
    private val updateStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == Constants.INTENT_OPEN_HOUSIE_GAME) {
                // Unregistering before posting keeps the receiver one-shot, so any later broadcast
                // is ignored.
                CarvaanRemote.getInstance()!!.localBroadcastManager.unregisterReceiver(this)
                EventBus.getDefault().post(housieGameMessage())
            }
        }
    }

    /**
     * Builds a new message on each call and reads the selected model at send time. The immediate
     * open and the broadcast-triggered open therefore each carry the model selected at that
     * moment.
     */
    private fun housieGameMessage(): Message {
        val message = Message(BTPlayer.ACTION.OPEN_HOUSIE_GAME.toString())
        message.action = BTPlayer.ACTION.OPEN_HOUSIE_GAME
        message.b.putString(ChooseBtDeviceFragment.MODEL, CarvaanRemote.getInstance()!!.prefs.selectedModel)
        return message
    }

    override fun onSuccessResponseListener(response: Response<Any>) {
        activity.hideProgress()
        if (response.isSuccessful) {
            // A successful reply with no body stops here without an alert; the progress indicator
            // is already hidden.
            val ticketResponse = response.body() as TicketResponse? ?: return
            if (ticketResponse.response.status == 1) {
                // The ticket is saved before either open message is posted, so the screen that
                // opens can already find it.
                UpcomingEventsFrag.saveTicket(ticketResponse.response.data)
                if (Factory.isGameStarted()) {
                    EventBus.getDefault().post(housieGameMessage())
                    // Registered after the first post, so only a broadcast that arrives later
                    // triggers the second open.
                    CarvaanRemote.getInstance()!!.localBroadcastManager.registerReceiver(
                        updateStatusReceiver, IntentFilter(Constants.INTENT_OPEN_HOUSIE_GAME)
                    )
                } else {
                    val message = Message(BTPlayer.ACTION.OPEN_GAME.toString())
                    message.b.putString(ChooseBtDeviceFragment.MODEL, CarvaanRemote.getInstance()!!.prefs.selectedModel)
                    message.action = BTPlayer.ACTION.OPEN_GAME
                    message.b.putInt("game_id", gameId)
                    message.b.putInt("free_game", freeGame)
                    message.b.putInt("free_ticket", freeTicket)
                    EventBus.getDefault().post(message)
                }
            } else {
                // Covers every status other than 1, for example 0 or 2, using the message from the
                // reply body.
                showError(ticketResponse.response.message)
            }
        } else if (response.errorBody() != null) {
            // The error body is parsed as ErrorResponse and its meta.message is shown. A
            // non-success reply without an error body shows nothing.
            showError(Gson().fromJson(response.errorBody()!!.string(), ErrorResponse::class.java).meta.message)
        }
    }

    /**
     * The alert's positive action is empty, so pressing OK triggers nothing further here.
     */
    private fun showError(message: String) {
        activity.showHousieSingleButtonAlert(
            activity.getString(R.string.error), message, activity.getString(R.string.ok),
            SingleButtonDialogFragment.AlertPositiveActionListener { }, false
        )
    }

    /**
     * Network or transport failures only hide the progress indicator; no alert is shown.
     */
    override fun onFailureResponseListener() {
        activity.hideProgress()
    }
}

/*
 * Requests the playlist genre drop-down data from the server and reports it through a
 * CommandListener. A caller sets the listener and calls execute, which fires onStart and goes
 * straight to run with no connectivity check. run builds the headers, wires the callback and
 * queues the request on CarvaanRemote. On status 1 with a listener attached, the callback stores
 * the server time in prefs before calling onFinish(true, response).
 */
package com.quavidor.carvaanbt.command

import android.content.Context
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.PlaylistDropDownResponse
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.SingletonHolder
import com.quavidor.carvaanbt.utility.Utils

class CommandPlaylistGenre
/**
 * Constructor is private because instance of this class will be created by the Singleton pattern
 *
 * @param context - context
 */
private constructor(val context: Context) : Command {

    var commandListener: CommandListener? = null
    fun setCommandListener(commandListener: CommandListener?) = apply { this.commandListener = commandListener }

    override fun execute() {
        if (commandListener != null) {
            commandListener!!.onStart()
        }

        run()
    }

    override fun run() {
        // create header depending on authentication status
        val headers = HashMap<String, String>()
        // Throws if the stored session id is null; an empty one leaves out CG_AUTH and USER_ID.
        if (CarvaanRemote.instance!!.prefs.sessionId!!.isNotEmpty()) {
            headers["CG_AUTH"] = CarvaanRemote.instance!!.prefs.sessionId!!
            headers["USER_ID"] = CarvaanRemote.instance!!.prefs.userId.toString()
        }
        headers["DEVICE_ID"] = Utils.encode(Factory.deviceId)
        headers["DEVICE_TYPE"] = "ANDROID"

        val responseCallback = object : ResponseCallback<PlaylistDropDownResponse> {
            override fun onSuccess(t: PlaylistDropDownResponse) {
                if (t.response.status == 1) {
                    if (commandListener != null) {
                        CarvaanRemote.instance!!.prefs.serverTime = t.response.server_time
                        commandListener?.onFinish(true, t)
                    }
                } else
                    commandListener?.onFinish(false, t)
            }

            override fun onFailure(error: ErrorResponse?) {
                commandListener?.onError(null, error, "unable to get geners for playlist")
            }
        }

        // create a request to get the genres for playlists
        val generForPlaylistApi = RequestCreator.getGenerForPlaylistApi(
                CarvaanRemote.instance!!.prefs.selectedModel.toString(),
                headers,
                responseCallback)

        // queue the request
        CarvaanRemote.instance?.addToRequestQueue(generForPlaylistApi, "get geners for playlist")
    }


    companion object : SingletonHolder<CommandPlaylistGenre, Context>(::CommandPlaylistGenre)

}

/*
 * Sends a request to delete one playlist on the server and reports the outcome through a
 * CommandListener. A caller sets id and commandListener, then calls execute, which checks
 * connectivity and the id before run builds the headers, wires a response callback and queues the
 * request on CarvaanRemote. The server's reply arrives later in the callback, which may store the
 * server time in prefs and then calls onFinish or onError.
 */
package com.quavidor.carvaanbt.command

import android.content.Context
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.CreatePlaylistResponse
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.SingletonHolder
import com.quavidor.carvaanbt.utility.Utils

class CommandPlaylistDelete
/**
 * Constructor is private because instance of this class will be created by the Singleton pattern
 *
 * @param context - context
 */
private constructor(val context: Context) : Command {

    var commandListener: CommandListener? = null
    // -1 marks an unset id, and execute refuses to send while it holds this value. Neither field
    // is reset after a request, so a later execute reuses the last id and listener unless they are
    // set again.
    var id = -1

    override fun execute() {
        if (NetworkUtils.isNetworkConnected(context)) {
            if (commandListener != null) {
                commandListener!!.onStart()
            }
            // onStart has already fired at this point, so a missing id ends with onStart followed
            // by onError rather than onFinish.
            if (id != -1) {

                run()
            } else {
                if (commandListener != null) {
                    commandListener!!.onError(null, null, "unable to delete playlist with -1 id")
                }
            }
        } else {

            if (commandListener != null) {
                val noInternetDialogTitle = context.getString(R.string.dialog_message_no_internet)
                commandListener!!.onError(null, null, noInternetDialogTitle)
            }
        }

    }

    override fun run() {
        // create header depending on authentication status
        val headers = HashMap<String, String>()
        // sessionId!! throws if the stored session id is null; an empty one sends the request
        // without CG_AUTH and USER_ID.
        if (CarvaanRemote.instance!!.prefs.sessionId!!.isNotEmpty()) {
            headers["CG_AUTH"] = CarvaanRemote.instance!!.prefs.sessionId!!
            headers["USER_ID"] = CarvaanRemote.instance!!.prefs.userId.toString()
        }
        headers["DEVICE_ID"] = Utils.encode(Factory.deviceId)
        headers["DEVICE_TYPE"] = "ANDROID"

        val responseCallback = object : ResponseCallback<CreatePlaylistResponse> {
            override fun onSuccess(t: CreatePlaylistResponse) {
                if (commandListener != null) {
                    // Server time is saved only when a listener is attached and the server
                    // deleted the playlist (status 1).
                    if (t.response.status == 1) {
                        CarvaanRemote.instance!!.prefs.serverTime = t.response.server_time
                        commandListener?.onFinish(true, t)
                    } else commandListener?.onFinish(false, t.response.message)
                }
            }

            override fun onFailure(error: ErrorResponse?) {
                commandListener?.onError(null, error, "unable to delete playlist")
            }
        }

        // create a request to delete the playlist
        val deletePlaylistApi = RequestCreator.getDeletePlaylistApi(
                CarvaanRemote.instance!!.prefs.selectedModel.toString(),
                id, headers,
                responseCallback)

        // queue the request
        CarvaanRemote.instance?.addToRequestQueue(deletePlaylistApi, "Delete playlist")
    }


    companion object : SingletonHolder<CommandPlaylistDelete, Context>(::CommandPlaylistDelete)


}

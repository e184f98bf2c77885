/*
 * Fetches song metadata for the selected model and stores its four channel lists in the local
 * database. run() notifies the listener and queues a request on the app-wide queue. The callback
 * later saves the server time. It inserts the channels when status is 1 and reports onFinish, or
 * reports onError when the request fails.
 */
package com.quavidor.carvaanbt.command

import android.content.Context
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.AllJson
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.SingletonHolder

/**
 * The private constructor means instances come only through the companion SingletonHolder, which
 * is given a Context.
 */
class CommandLoadDBFromServer private constructor(val context: Context) :
    Command {
    /**
     * Optional: every callback checks it for null, so with none set the request still runs and, on
     * status 1, the channels are still inserted.
     */
    var commandListener: CommandListener? = null
    override fun run() {
        if (null != commandListener) {
            commandListener!!.onStart()
        }
        val responseCallback = object : ResponseCallback<AllJson> {

            override fun onSuccess(t: AllJson) {


                // Server time is saved before the status check, so it is kept even when the status
                // is not 1.
                CarvaanRemote.getInstance()!!.prefs.serverTime = t.response.server_time

                if (t.response.status == 1) {

                    DataManager.insertChannelsInDB(context, t.response.data.topsongs)
                    DataManager.insertChannelsInDB(context, t.response.data.artistes)
                    DataManager.insertChannelsInDB(context, t.response.data.geetmala)
                    DataManager.insertChannelsInDB(context, t.response.data.moods)

                    if (commandListener != null) commandListener?.onFinish(true, t)
                } else {
                    if (commandListener != null) commandListener?.onFinish(false, t)
                }

            }

            override fun onFailure(error: ErrorResponse?) {
                if (commandListener != null)
                    commandListener?.onError(
                        null,
                        error,
                        "unable to get DB From server"
                    )
            }
        }
        // The request tag "get DB" labels this request in the queue; if getInstance() returns
        // null, nothing is queued and the listener gets no result after onStart.
        CarvaanRemote.getInstance()?.addToRequestQueue(
            RequestCreator.getSongMetaApi(
                CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),
                "",
                responseCallback
            ), "get DB"
        )
    }

    /**
     * execute() and run() do the same work; each call queues a new request.
     */
    override fun execute() = run()

    companion object :
        SingletonHolder<CommandLoadDBFromServer, Context>(
            ::CommandLoadDBFromServer
        )

}

/*
 * Fetches the artist list that a playlist dropdown is built from. execute signals onStart and then
 * run, which sends the same session and device headers as the other playlist commands and queues
 * the request. Unlike the multi-playlist command, it does not check connectivity first. Both
 * success and non-success server statuses pass the whole response to onFinish with a flag, and a
 * failed request gives fixed error text.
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

class CommandPlaylistArtist private constructor(val context: Context) : Command {
    var commandListener: CommandListener? = null
    fun setCommandListener(commandListener: CommandListener?) = apply { this.commandListener = commandListener }


    override fun execute() {
        commandListener?.onStart()
        run()
    }

    override fun run() {
        val headerMap = HashMap<String, String>()
        // CG_AUTH and USER_ID are only sent when a non-empty session id is stored.
        if (CarvaanRemote.instance!!.prefs.getSessionId()!!.isNotEmpty()) {
            headerMap["CG_AUTH"] = CarvaanRemote.instance!!.prefs.getSessionId()!!
            headerMap["USER_ID"] = CarvaanRemote.instance!!.prefs.getUserId().toString()
        }
        headerMap["DEVICE_ID"] = Utils.encode(Factory.deviceId)
        headerMap["DEVICE_TYPE"] = "ANDROID"

        val successListener = object : ResponseCallback<PlaylistDropDownResponse> {
            override fun onSuccess(t: PlaylistDropDownResponse) {
                if (t.response.status == 1) {
                    commandListener?.onFinish(true, t)
                } else {
                    // The full response is passed even on failure, so the caller can read its
                    // status and message.
                    commandListener?.onFinish(false, t)
                }
            }

            override fun onFailure(error: ErrorResponse?) {
                commandListener?.onError(null, error, "unable to get playliist artist")
            }
        }
        val request = RequestCreator.getArtistForPlaylistApi(CarvaanRemote.instance!!.prefs.selectedModel.toString(), headerMap, successListener)
        CarvaanRemote.instance?.addToRequestQueue(request, "get playlist artist")
    }

    companion object : SingletonHolder<CommandPlaylistArtist, Context>(::CommandPlaylistArtist)
}

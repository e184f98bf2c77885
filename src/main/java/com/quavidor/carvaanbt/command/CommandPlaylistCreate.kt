/*
 * Creates a playlist with a given name on the server. Callers assign the name and commandListener
 * properties directly, since there are no setters, and then call execute. execute rejects an empty
 * name, URL-encodes it and calls run, which sends it with the session and device headers. When the
 * response has status 1, the server time is saved to prefs before onFinish receives the response;
 * other statuses pass on only the message.
 */
package com.quavidor.carvaanbt.command

import android.content.Context
import android.text.TextUtils
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.CreatePlaylistResponse
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.SingletonHolder
import com.quavidor.carvaanbt.utility.Utils
import java.net.URLEncoder

class CommandPlaylistCreate private constructor(val context: Context) : Command {
    var name: String = ""
    var commandListener: CommandListener? = null

    override fun execute() {
        commandListener?.onStart()
        // onStart fires before this check, so an empty name produces onStart and then onError.
        if (TextUtils.isEmpty(name)) {
            commandListener?.onError(null, null, "unable to create playlist with empty name")
            return
        }
        // The name is sent URL-encoded
        name = URLEncoder.encode(name, Constants.charset)
        run()
    }

    override fun run() {
        val headerMap = HashMap<String, String>()
        if (CarvaanRemote.instance!!.prefs.getSessionId()!!.isNotEmpty()) {
            headerMap["CG_AUTH"] = CarvaanRemote.instance!!.prefs.getSessionId()!!
            headerMap["USER_ID"] = CarvaanRemote.instance!!.prefs.getUserId().toString()
        }
        headerMap["DEVICE_ID"] = Utils.encode(Factory.deviceId)
        headerMap["DEVICE_TYPE"] = "ANDROID"

        val successListener = object : ResponseCallback<CreatePlaylistResponse> {
            override fun onSuccess(t: CreatePlaylistResponse) {
                if (t.response.status == 1) {
                    // The server time from a successful create is stored before the listener is
                    // notified.
                    CarvaanRemote.instance!!.prefs.setServerTime(t.response.server_time)
                    commandListener?.onFinish(true, t)
                } else {
                    commandListener?.onFinish(false, t.response.message)
                }
            }

            override fun onFailure(error: ErrorResponse?) {
                if (commandListener != null) {
                    if (error != null && error.isErrorResponseAvailable()) {
                        commandListener?.onError(null, error, error.meta.message)
                    } else {
                        // With no readable error body, the listener gets an empty message and must
                        // supply its own text.
                        commandListener?.onError(null, error, "")
                    }
                }
            }
        }
        val request = RequestCreator.getCreatePlaylistApi(CarvaanRemote.instance!!.prefs.selectedModel.toString(), name, headerMap, successListener)
        CarvaanRemote.instance?.addToRequestQueue(request, "Create playlist")
    }

    companion object :
        SingletonHolder<CommandPlaylistCreate, Context>(::CommandPlaylistCreate)
}

/*
 * Sends this device's identity to the server and saves the server time from the reply. The caller
 * sets commandListener and then calls execute, which runs the request at once. The listener gets
 * onStart before the request is queued, and later gets onFinish with the parsed response or
 * onError. The companion SingletonHolder builds instances through the private constructor.
 */
package com.quavidor.carvaanbt.command

import android.content.Context
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.DeviceInfoResponse
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.SingletonHolder
import com.quavidor.carvaanbt.utility.Utils

class CommandUpdateDeviceInfo private constructor(val context: Context) : Command {
    var commandListener: CommandListener? = null

    companion object : SingletonHolder<CommandUpdateDeviceInfo, Context>(::CommandUpdateDeviceInfo)

    override fun execute() {
        run()
    }

    override fun run() {
        commandListener?.onStart()

        val map = HashMap<String, String>()
        // Auth fields are added only when a session id exists, so an empty id sends just the
        // device fields. The !! operators throw if CarvaanRemote or the session id is null.
        if (CarvaanRemote.getInstance()!!.prefs.sessionId!!.isNotEmpty()) {
            map["CG_AUTH"] = CarvaanRemote.getInstance()!!.prefs.sessionId!!
            map["USER_ID"] = CarvaanRemote.getInstance()!!.prefs.userId.toString()
        }
        map["DEVICE_ID"] = Utils.encode(Factory.getDeviceId())
        map["DEVICE_TYPE"] = "ANDROID"

        val request = RequestCreator.getDeviceInfoApi(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),
                map,
                object : ResponseCallback<DeviceInfoResponse> {
                    override fun onSuccess(result: DeviceInfoResponse) {
                        // The server time is stored before the listener is told, so a listener
                        // that reads prefs inside onFinish sees the new value.
                        CarvaanRemote.getInstance()!!.prefs.serverTime = result.response.server_time
                        commandListener?.onFinish(true, result)
                    }

                    override fun onFailure(error: ErrorResponse?) {
                        // No throwable is passed here, only the ErrorResponse, which may be null,
                        // and a fixed message.
                        commandListener?.onError(null, error, "unable to update device info")
                    }
                })


        CarvaanRemote.getInstance()?.addToRequestQueue(request, "update Device info")

    }

}

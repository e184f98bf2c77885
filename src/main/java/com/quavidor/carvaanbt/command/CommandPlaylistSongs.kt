/*
 * Fetches the songs of one playlist and reports the outcome to a listener. execute signals the
 * start and calls run unless the playlist id is still -1; run builds session and device headers
 * and queues the request. Status 1 finishes successfully, other statuses finish unsuccessfully
 * with the same response, and a transport failure becomes an error.
 */
package com.quavidor.carvaanbt.command

import android.content.Context
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.PlaylistSongResponse
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.SingletonHolder
import com.quavidor.carvaanbt.utility.Utils

class CommandPlaylistSongs private constructor(val context: Context) : Command {
    var commandListener: CommandListener? = null
    var playlstId: Int = -1
    var page: Int = 1
    /**
     * Type string sent with the request when no other value is assigned.
     */
    var type: String = "playlistuser"

    /**
     * onStart fires before the id check, so a missing id gives onStart followed by onError.
     */
    override fun execute() {
        if (this.commandListener != null) {
            this.commandListener!!.onStart()
        }
        if (this.playlstId == -1) {
            this.commandListener?.onError(null, null, "without playlist id we can not get songs")
            return
        }
        run()
    }

    override fun run() {
        val headerData = HashMap<String, String>()
        // Session headers only for a non-empty session id; a null session id throws.
        if (CarvaanRemote.getInstance()!!.prefs.sessionId!!.isNotEmpty()) {
            headerData["CG_AUTH"] = CarvaanRemote.getInstance()!!.prefs.sessionId!!
            headerData["USER_ID"] = CarvaanRemote.getInstance()!!.prefs.userId.toString()
        }
        headerData["DEVICE_ID"] = Utils.encode(Factory.getDeviceId())
        headerData["DEVICE_TYPE"] = "ANDROID"
        // The callbacks read the commandListener field at response time, not at queue time.
        CarvaanRemote.getInstance()?.addToRequestQueue(RequestCreator.getSongForPlaylistApi(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(), this.playlstId, this.type, headerData, object : ResponseCallback<PlaylistSongResponse> {
            override fun onSuccess(response: PlaylistSongResponse) {
                // Server time is stored for every parsed response, whatever its status and even
                // with no listener.
                CarvaanRemote.getInstance()!!.prefs.serverTime = response.response.server_time
                if (response.response.status == 1) {
                    if (commandListener != null) {
                        if (commandListener != null) {
                            commandListener!!.onFinish(true, response)
                        }
                    }
                } else if (commandListener != null) {
                    if (commandListener != null) {
                        commandListener!!.onFinish(false, response)
                    }
                }
            }

            override fun onFailure(errorResponse: ErrorResponse?) {
                if (commandListener != null) {
                    if (commandListener != null) {
                        commandListener!!.onError(null, errorResponse, "unable to get songs for playlist")
                    }
                }
            }
        }), "get geners for playlist")
    }

    /**
     * The companion hands the private constructor to SingletonHolder, so instances come through
     * the companion and their fields carry over between uses.
     */
    companion object : SingletonHolder<CommandPlaylistSongs, Context>(::CommandPlaylistSongs)
}

/*
 * Fetches the song ids of one playlist from the server and reports the outcome to a listener.
 * execute checks connectivity, signals the start, rejects a missing playlist id and then calls
 * run, which builds the headers and queues the request. Status 1 finishes successfully, any other
 * status finishes unsuccessfully with the same response, and a transport failure becomes an error.
 * Id, type and listener are fields of one shared instance, so set them before execute.
 */
package com.quavidor.carvaanbt.command

import android.content.Context
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.PlaylistSongIdResponse
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.SingletonHolder
import com.quavidor.carvaanbt.utility.Utils
import java.util.Locale

class CommandPlaylistSongIds private constructor(val context: Context) : Command {
    var commandListener: CommandListener? = null
    /**
     * -1 means no playlist is chosen; execute sends no request while it holds this value.
     */
    var playlstId: Int = -1
    /**
     * Returns this instance so setters can be chained before execute.
     */
    fun setPlaylstId(playlstId: Int) = apply { this.playlstId = playlstId }
    /**
     * Defaults to the user playlist type's text, lowercased with the device's default locale.
     */
    var type: String = Playlist.Type.USER.text.lowercase(Locale.getDefault())
    fun setType(type: String) = apply { this.type = type }

    /**
     * With no network the listener gets only onError, never onStart; with a network but no id it
     * gets onStart and then onError.
     */
    override fun execute() {
        if (NetworkUtils.isNetworkConnected(this.context)) {
            if (this.commandListener != null) {
                this.commandListener!!.onStart()
            }
            if (this.playlstId == -1) {
                this.commandListener?.onError(null, null, "without playlist id we can not get song ids")
                return
            }
            run()
            return
        }
        if (this.commandListener != null) {
            val commandListener = this.commandListener
            val context = this.context
            commandListener!!.onError(null, null, context.getString(R.string.dialog_message_no_internet))
        }
    }

    override fun run() {
        val headerData = HashMap<String, String>()
        // Session headers are added only for a non-empty session id; a null session id throws
        // here.
        if (CarvaanRemote.getInstance()!!.prefs.sessionId!!.isNotEmpty()) {
            headerData["CG_AUTH"] = CarvaanRemote.getInstance()!!.prefs.sessionId!!
            headerData["USER_ID"] = CarvaanRemote.getInstance()!!.prefs.userId.toString()
        }
        headerData["DEVICE_ID"] = Utils.encode(Factory.getDeviceId())
        headerData["DEVICE_TYPE"] = "ANDROID"
        // The callbacks read the commandListener field when the response arrives, so whichever
        // listener is set at that moment receives it.
        CarvaanRemote.getInstance()?.addToRequestQueue(RequestCreator.getSongIdForPlaylistApi(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(), this.playlstId, this.type, headerData, object : ResponseCallback<PlaylistSongIdResponse> {
            override fun onSuccess(response: PlaylistSongIdResponse) {
                if (response.response.status == 1) {
                    if (commandListener != null) {
                        // Server time is stored only for status 1 and only while a listener is
                        // set.
                        CarvaanRemote.getInstance()!!.prefs.serverTime = response.response.server_time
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
                        commandListener!!.onError(null, errorResponse, "unable to get songs ids  for playlist")
                    }
                }
            }
        }), "get song ids for playlist")
    }

    companion object : SingletonHolder<CommandPlaylistSongIds, Context>(::CommandPlaylistSongIds)
}

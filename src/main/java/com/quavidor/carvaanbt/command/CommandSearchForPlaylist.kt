/*
 * Searches playlists by query, artist, genre and page and reports the result to a listener.
 * execute checks connectivity and calls run; run signals the start, rejects an empty query, builds
 * session and device headers and queues the request. Status 1 finishes successfully, other
 * statuses finish unsuccessfully with the same result, and a transport failure is passed on with
 * the server's message when one is present. The setters return this instance, so all criteria can
 * be chained before execute.
 */
package com.quavidor.carvaanbt.command

import android.content.Context
import android.text.TextUtils
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.SearchResult
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.SingletonHolder
import com.quavidor.carvaanbt.utility.Utils

class CommandSearchForPlaylist private constructor(val context: Context) : Command {
    var commandListener: CommandListener? = null
    fun setCommandListener(commandListener: CommandListener?) = apply { this.commandListener = commandListener }
    /**
     * Sent unchanged with the request; defaults to 0.
     */
    var page: Int = 0
    fun setPage(page: Int) = apply { this.page = page }
    var query: String = ""
    fun setQuery(query: String) = apply { this.query = query }
    var artist: String = ""
    fun setArtist(artist: String) = apply { this.artist = artist }
    var gener: String = ""
    fun setGener(gener: String) = apply { this.gener = gener }

    /**
     * Without network nothing is started: the listener gets only onError with the no-internet
     * text.
     */
    override fun execute() {
        if (NetworkUtils.isNetworkConnected(this.context)) {
            run()
        } else if (this.commandListener != null) {
            val commandListener = this.commandListener
            val context = this.context
            commandListener!!.onError(null, null, context.getString(R.string.dialog_message_no_internet))
        }
    }

    override fun run() {
        // onStart fires here, inside run, so it comes after the connectivity check but before the
        // query check.
        if (this.commandListener != null) {
            this.commandListener!!.onStart()
        }
        // TextUtils.isEmpty is true for an empty query, and onStart has already fired when this
        // error is reported.
        if (TextUtils.isEmpty(this.query)) {
            this.commandListener?.onError(null, null, "query perameter is must to serve")
            return
        }
        val headerData = HashMap<String, String>()
        // Session headers only for a non-empty session id; a null session id throws.
        if (CarvaanRemote.getInstance()!!.prefs.sessionId!!.isNotEmpty()) {
            headerData["CG_AUTH"] = CarvaanRemote.getInstance()!!.prefs.sessionId!!
            headerData["USER_ID"] = CarvaanRemote.getInstance()!!.prefs.userId.toString()
        }
        headerData["DEVICE_ID"] = Utils.encode(Factory.getDeviceId())
        headerData["DEVICE_TYPE"] = "ANDROID"
        // The answer goes to the listener of the request that asked for it, not to a later one.
        val commandListener = this.commandListener
        CarvaanRemote.getInstance()?.addToRequestQueue(RequestCreator.getSearchForPlaylistApi(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(), this.query, this.artist, this.gener, this.page, headerData, object : ResponseCallback<SearchResult> {
            override fun onSuccess(searchResult: SearchResult) {
                // Server time is stored for every parsed result, before the status check.
                CarvaanRemote.getInstance()!!.prefs.serverTime = searchResult.response.server_time
                if (searchResult.response.status == 1) {
                    if (commandListener != null) {
                        if (commandListener != null) {
                            commandListener!!.onFinish(true, searchResult)
                        }
                    }
                } else if (commandListener != null) {
                    if (commandListener != null) {
                        commandListener!!.onFinish(false, searchResult)
                    }
                }
            }

            override fun onFailure(error: ErrorResponse?) {
                if (commandListener != null) {
                    // The server's message is used only when the error exists and reports an
                    // available error body; otherwise the listener gets an empty message with the
                    // possibly null error.
                    if (error != null && error.isErrorResponseAvailable()) {
                        if (commandListener != null) {
                            var errorMessage = error.meta.message
                            commandListener!!.onError(null, error, errorMessage)
                        }
                    } else if (commandListener != null) {
                        commandListener!!.onError(null, error, "")
                    }
                }
            }
        }), "doSearch")
    }

    /**
     * The companion hands the private constructor to SingletonHolder, so query, artist, genre and
     * page persist between searches unless set again.
     */
    companion object : SingletonHolder<CommandSearchForPlaylist, Context>(::CommandSearchForPlaylist)
}

/*
 * Sends a paged "view all" search to the server and reports the outcome through a CommandListener.
 * A caller sets query, category, sc, page, criteria and the listener, then calls execute() or
 * run(). run() checks the query and builds a header map from the stored session and the device id.
 * It then queues a request built by RequestCreator.getViewAllApi with a callback that passes each
 * result or error to the listener. The fields are mutable and run() never resets them, so values
 * set before one call remain for the next call on the same instance.
 */
package com.quavidor.carvaanbt.command

import android.content.Context
import android.text.TextUtils
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.SearchResult
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.SingletonHolder
import com.quavidor.carvaanbt.utility.Utils
import java.util.HashMap

class CommandViewAll private constructor(val context: Context) : Command {

    var commandListener: CommandListener? = null
    fun setCommandListener(commandListener: CommandListener?) = apply { this.commandListener = commandListener }
    var query: String = ""
    var category: String = ""
    var sc: String = ""
    var page: Int = 0
    var type: String = "search"
    var criteria: String = ""

    /**
     * Nothing in this class reassigns it, so view-all requests always go out with "voice".
     */
    var searchtype = "voice"
    override fun execute() {
        run()
    }

    override fun run() {
        commandListener?.onStart()

        // An empty query ends the call after onStart(), so the listener sees onStart then onError
        // and no request is queued.
        if (TextUtils.isEmpty(query)) {
            commandListener?.onError(null, null, "query perameter is must to serve")
            return
        }

        val map = HashMap<String, String>()
        // Auth and user headers are sent only for a non-empty session id. A null sessionId makes
        // the !! throw instead of skipping.
        if (CarvaanRemote.instance!!.prefs.sessionId!!.length > 0) {
            map["CG_AUTH"] = CarvaanRemote.instance!!.prefs.sessionId!!
            map["USER_ID"] = CarvaanRemote.instance!!.prefs.userId.toString()
        }

        map["DEVICE_ID"] = Utils.encode(Factory.getDeviceId())
        map["DEVICE_TYPE"] = "ANDROID"

        val responseCallback = object : ResponseCallback<SearchResult> {


            override fun onSuccess(t: SearchResult) {
                // A reply that parses still reaches onFinish when status is not 1, but with false,
                // so the listener can read the server's own status.
                if (t!!.response.status == 1) {
                    commandListener?.onFinish(true, t)
                } else {
                    commandListener?.onFinish(false, t)
                }
            }

            override fun onFailure(errorResponse: ErrorResponse?) {
                // The server's meta message is used only when the error body was available;
                // otherwise, including a null errorResponse, the fixed fallback text is sent.
                if (errorResponse != null && errorResponse!!.isErrorResponseAvailable) {
                    commandListener?.onError(null, errorResponse, errorResponse.meta.message)
                } else {
                    commandListener?.onError(null, errorResponse, "No Content Found.")
                }
            }
        }
        // HomeActivity.text_or_voice is read when the request is built, so its value at that
        // moment is what gets sent.
        val request = RequestCreator.getViewAllApi(
            this.searchtype, HomeActivity.text_or_voice,
            CarvaanRemote.instance!!.prefs.selectedModel.toString(), map, query, category, sc, page, criteria, responseCallback
        )

        // The "doSearch" tag is also used by CommandVoiceSearch, so both kinds of request are
        // queued under the same tag.
        CarvaanRemote.instance?.addToRequestQueue(request, "doSearch")
    }

    companion object :
        SingletonHolder<CommandViewAll, Context>(::CommandViewAll) {

    }
}

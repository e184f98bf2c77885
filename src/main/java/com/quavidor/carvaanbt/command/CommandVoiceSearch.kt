/*
 * Runs a voice search for the stored query and reports the result through a CommandListener. run()
 * calls onStart, rejects an empty query and builds headers from the stored session and device id.
 * It then chooses a search type from the selected device model and queues a
 * RequestCreator.getVoiceSearchApi request. The callback saves the server time from every parsed
 * reply before handing the result to the listener. setQuery returns the instance, so a caller can
 * chain it before execute().
 */
package com.quavidor.carvaanbt.command

import android.content.Context
import android.text.TextUtils
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.AllJson
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.SingletonHolder
import com.quavidor.carvaanbt.utility.Utils
import java.util.HashMap

class CommandVoiceSearch private constructor(val context: Context) : Command {

    var commandListener: CommandListener? = null
    var query: String = ""
    fun setQuery(query: String) = apply { this.query = query }

    /**
     * The initial "voice" is only a placeholder, because each run() overwrites it in the model
     * chain below.
     */
    var searchtype = "voice"

    override fun execute() {
        run()
    }

    override fun run() {
        commandListener?.onStart()

        // An empty query stops here after onStart(), so no request is queued and the model chain
        // never runs.
        if (TextUtils.isEmpty(query)) {
            commandListener?.onError(null, null, "query perameter is must to serve")
            return
        }

        val map = HashMap<String, String>()
        // Session headers are added only when the session id is non-empty. If sessionId is null,
        // the !! throws.
        if (CarvaanRemote.instance!!.prefs.sessionId!!.length > 0) {
            map["CG_AUTH"] = CarvaanRemote.instance!!.prefs.sessionId!!
            map["USER_ID"] = CarvaanRemote.instance!!.prefs.userId.toString()
        }

        map["DEVICE_ID"] = Utils.encode(Factory.getDeviceId())
        map["DEVICE_TYPE"] = "ANDROID"

        val responseCallback = object : ResponseCallback<AllJson> {


            override fun onSuccess(t: AllJson) {
                // The server time is saved before the status check, so it is stored even when
                // status is not 1 and onFinish receives false.
                CarvaanRemote.instance!!.prefs.serverTime = t.response.server_time
                if (t!!.response.status == 1) {
                    commandListener?.onFinish(true, t)
                } else {
                    commandListener?.onFinish(false, t)
                }
            }

            override fun onFailure(errorResponse: ErrorResponse?) {
                // The server's meta message is used only when the error body is flagged available;
                // any other failure reports "No Content Found.".
                if (errorResponse != null && errorResponse!!.isErrorResponseAvailable) {
                    commandListener?.onError(null, errorResponse, errorResponse.meta.message)
                } else {
                    commandListener?.onError(null, errorResponse, "No Content Found.")
                }
            }
        }

        // Each model string is matched exactly and mapped to a search type, and several models
        // share one type. For example, "c_hindi_wifi", "c_hindi_gold_wifi" and "c_karaoke" all
        // give "voice_wifi", and "c_music_bar" gives "voice_mini" while "c_music_bar_tamil" gives
        // "voice_bar". Any unlisted model falls to "voice". The strings are all different, so the
        // order of the branches does not change the result. A new model needs its own branch here,
        // or it will be searched as "voice".
        if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_hindi_go")) {
            searchtype = "voice_go"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_go_gold")) {
            searchtype = "voice_go"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_punjabi")) {
            searchtype = "voice_p"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_marathi")) {
            searchtype = "voice_m"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_bengali")) {
            searchtype = "voice_b"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_tamil")) {
            searchtype = "voice_t"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_telugu")) {
            searchtype = "voice_tu"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_malayalam")) {
            searchtype = "voice_mm"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_tamil_go")) {
            searchtype = "voice_go_t"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_hindi_wifi")) {
            searchtype = "voice_wifi"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_hindi_gold_wifi")) {
            searchtype = "voice_wifi"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_lata")) {
            searchtype = "voice_lata"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_karaoke")) {
            searchtype = "voice_wifi"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_mini_plus")) {
            searchtype = "voice_mini"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_mini_plus_tamil")) {
            searchtype = "voice_mini"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_mini_plus_bengali")) {
            searchtype = "voice_mini_bengali"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_music_bar")) {
            searchtype = "voice_mini"
        } else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_music_bar_telugu")) {
            searchtype = "voice_bar"
        }else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_music_bar_malayalam")) {
            searchtype = "voice_bar"
        }else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_music_bar_tamil")) {
            searchtype = "voice_bar"
        }else if (CarvaanRemote.instance!!.prefs.selectedModel.equals("c_music_bar_tamil_v2")) {
            searchtype = "voice_bar"
        } else {
            searchtype = "voice"
        }


        // The chosen search type and the model string are both passed in, so the request carries
        // the type as well as the model it came from.
        val request = RequestCreator.getVoiceSearchApi(
            this.searchtype,   CarvaanRemote.instance!!.prefs.selectedModel.toString(), query, map, responseCallback
        )
        // This tag is shared with CommandViewAll's requests, so anything that acts on "doSearch"
        // affects both kinds of search.
        CarvaanRemote.instance?.addToRequestQueue(request, "doSearch")
    }

    companion object :
        SingletonHolder<CommandVoiceSearch, Context>(::CommandVoiceSearch) {

    }
}

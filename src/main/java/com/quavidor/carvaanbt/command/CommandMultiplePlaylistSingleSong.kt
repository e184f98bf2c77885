/*
 * Adds one song to several playlists in a single server request and reports the outcome through a
 * CommandListener. Callers set the song id, playlist ids, holder position and listener with the
 * chained setters, then call execute. execute checks connectivity and input before run builds the
 * headers and JSON body and queues the request. The answer arrives later through the callback:
 * status 1 reports success, any other status passes on the server message, and a failed request
 * passes on error text. Fields keep their last values between calls on the same instance, so each
 * caller should set every one of them.
 */
package com.quavidor.carvaanbt.command

import android.content.Context
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.SuccessResponse
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.SingletonHolder
import com.quavidor.carvaanbt.utility.Utils
import org.json.JSONArray
import org.json.JSONObject

class CommandMultiplePlaylistSingleSong private constructor(val context: Context) : Command {
    var playlstIds = ArrayList<Int>()
    fun setPlaylstIds(playlstIds: ArrayList<Int>) = apply { this.playlstIds = playlstIds }
    var songId = -1
    fun setSongId(songId: Int) = apply { this.songId = songId }
    /**
     * Not sent to the server; it is only echoed back on success so the caller can update the
     * matching row.
     */
    var positionInHolder = -1
    fun setPositionInHolder(positionInHolder: Int) = apply { this.positionInHolder = positionInHolder }
    var commandListener: CommandListener? = null
    fun setCommandListener(commandListener: CommandListener?) = apply { this.commandListener = commandListener }

    override fun execute() {
        if (NetworkUtils.isNetworkConnected(context)) {
            commandListener?.onStart()

            // -1 and an empty list mean unset; onStart has already fired, so the listener sees
            // onStart followed by onError.
            if (songId == -1 || playlstIds.size == 0) {
                commandListener?.onError(null, null, "Please check selected playlists or song")
                return
            }
            run()
        } else {
            commandListener?.onError(null, null, context.getString(R.string.dialog_message_no_internet))
        }
    }

    override fun run() {
        val headerMap = HashMap<String, String>()
        // Session headers are added only when a session id is stored; the device headers are
        // always sent.
        if (CarvaanRemote.instance!!.prefs.getSessionId()!!.isNotEmpty()) {
            headerMap["CG_AUTH"] = CarvaanRemote.instance!!.prefs.getSessionId()!!
            headerMap["USER_ID"] = CarvaanRemote.instance!!.prefs.getUserId().toString()
        }
        headerMap["DEVICE_ID"] = Utils.encode(Factory.deviceId)
        headerMap["DEVICE_TYPE"] = "ANDROID"

        // Payload: one song id together with all target playlist ids
        val jsonArray = JSONArray()
        for (playlistId in playlstIds) {
            jsonArray.put(playlistId)
        }
        val jsonPlaylistObj = JSONObject()
        jsonPlaylistObj.put(Constants.post_key_playlist_song_id, songId)
        // With songId 7 and playlists [3, 5] the body is {playlist-key: {song-key: 7, id-key: [3,
        // 5]}}, using the key names from Constants.
        jsonPlaylistObj.put(Constants.post_key_playlist_id_1, jsonArray)

        val jsonPayload = JSONObject()
        jsonPayload.put(Constants.post_key_playlist, jsonPlaylistObj)

        Logger.json(jsonPayload.toString())
        val successListener = object : ResponseCallback<SuccessResponse> {
            override fun onSuccess(t: SuccessResponse) {
                if (t.response.status == 1) {
                    // On success the result is a Pair of the song id and holder position rather
                    // than the response itself.
                    commandListener?.onFinish(true, Pair(songId, positionInHolder))
                } else {
                    commandListener?.onFinish(false, t.response.message)
                }
            }

            override fun onFailure(error: ErrorResponse?) {
                // Uses the server's meta message when the error carries one, otherwise a generic
                // string resource.
                commandListener?.onError(null, error, if (error != null && error.isErrorResponseAvailable()) error.meta.message else context.getString(R.string.error_something_went_wrong))
            }
        }
        val request = RequestCreator.addSongForMultiplePlaylistApi(CarvaanRemote.instance!!.prefs.selectedModel.toString(), headerMap, jsonPayload.toString(), successListener)
        CarvaanRemote.instance?.addToRequestQueue(request, "add same song to multiple playlist")
    }

    companion object :
        SingletonHolder<CommandMultiplePlaylistSingleSong, Context>(::CommandMultiplePlaylistSingleSong)
}

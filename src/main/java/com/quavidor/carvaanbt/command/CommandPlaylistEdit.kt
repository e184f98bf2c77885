/*
 * Sends a playlist edit to the server: the songs added, the songs removed and the full resulting
 * order, together with the playlist's id and name. Callers chain the setters (each returns this
 * via apply) to fill playlist, the three song lists, the listener and positionInHolder, then call
 * execute, which checks connectivity and hands over to run. run turns the lists into a nested JSON
 * body and queues the request on CarvaanRemote, and the callback later reports back through
 * onFinish or onError. Nothing is cleared after a request, so values set for one edit remain for
 * the next.
 */
package com.quavidor.carvaanbt.command

import android.content.Context
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.CreatePlaylistResponse
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.SingletonHolder
import com.quavidor.carvaanbt.utility.Utils
import org.json.JSONArray
import org.json.JSONObject

class CommandPlaylistEdit
/**
 * Constructor is private because instance of this class will be created by the Singleton pattern
 *
 * @param context - context
 */
private constructor(val context: Context) : Command {

    // Must be set before run, which reads playlist.id and playlist.name; reading it while unset
    // throws UninitializedPropertyAccessException.
    lateinit var playlist: Playlist
    fun setPlaylist(playlist: Playlist) = apply { this.playlist = playlist }
    var songArrayFinal: ArrayList<Int>
    fun setSongArrayFinal(songArrayFinal: ArrayList<Int>) = apply { this.songArrayFinal = songArrayFinal }
    var songArrayAdd: ArrayList<Int>
    fun setSongArrayAdd(songArrayAdd: ArrayList<Int>) = apply { this.songArrayAdd = songArrayAdd }
    var songArrayDel: ArrayList<Int>
    fun setSongArrayDel(songArrayDel: ArrayList<Int>) = apply { this.songArrayDel = songArrayDel }
    var commandListener: CommandListener? = null
    fun setCommandListener(commandListener: CommandListener?) = apply { this.commandListener = commandListener }
    // Not used in the request itself; it is only echoed back in the success Pair, and stays -1
    // when never set.
    var positionInHolder = -1
    fun setPositionInHolder(positionInHolder: Int) = apply { this.positionInHolder = positionInHolder }


    // The lists start empty, so an edit with none of them set sends three empty JSON arrays.
    init {
        songArrayFinal = ArrayList()
        songArrayAdd = ArrayList()
        songArrayDel = ArrayList()
    }

    override fun execute() {
        if (NetworkUtils.isNetworkConnected(context)) {
            if (commandListener != null) {
                commandListener!!.onStart()
            }

            // Unlike the delete command there is no id check here, so run goes ahead with whatever
            // playlist is set.
            run()
        } else {

            if (commandListener != null) {
                val noInternetDialogTitle = context.getString(R.string.dialog_message_no_internet)
                commandListener!!.onError(null, null, noInternetDialogTitle)
            }
        }


    }

    override fun run() {
        // create header depending on authentication status
        val headers = HashMap<String, String>()
        if (CarvaanRemote.instance!!.prefs.sessionId!!.isNotEmpty()) {
            headers["CG_AUTH"] = CarvaanRemote.instance!!.prefs.sessionId!!
            headers["USER_ID"] = CarvaanRemote.instance!!.prefs.userId.toString()
        }
        headers["DEVICE_ID"] = Utils.encode(Factory.deviceId)
        headers["DEVICE_TYPE"] = "ANDROID"

        val songArrayAddJSON = JSONArray()
        if (!songArrayAdd.isEmpty()) {
            for (id in songArrayAdd) {
                songArrayAddJSON.put(id.toInt())
            }
        }

        val songArrayDelJSON = JSONArray()
        if (!songArrayDel.isEmpty()) {
            for (id in songArrayDel) {
                songArrayDelJSON.put(id.toInt())
            }
        }

        val songArrayFinalJSON = JSONArray()
        if (!songArrayFinal.isEmpty()) {
            for (id in songArrayFinal) {
                songArrayFinalJSON.put(id.toInt())
            }
        }
        // create datastring to be sent in post json body
        val playlistJSONObject = JSONObject()
        playlistJSONObject.put("a_songid", songArrayAddJSON)
        playlistJSONObject.put("d_songid", songArrayDelJSON)
        playlistJSONObject.put("s_songid", songArrayFinalJSON)
        playlistJSONObject.put(Constants.post_key_playlist_id, playlist.id)
        playlistJSONObject.put(Constants.post_key_playlist_name, playlist.name)

        val postData = JSONObject()
        postData.put("playlist_data", playlistJSONObject)

        // Logs the exact body that is sent below as postData.toString().
        Logger.json(postData.toString())


        // form-encoded variant of the same data; built but not sent
        val xWwwURLEncoded = HashMap<String?, String?>()
        xWwwURLEncoded[Constants.post_key_playlist_id] = playlist.id.toString()
        xWwwURLEncoded[Constants.post_key_playlist_name] = playlist.name
        if (!songArrayAdd.isEmpty())
            xWwwURLEncoded[Constants.post_key_playlist_song_add] = songArrayAdd.toString()
        if (!songArrayDel.isEmpty())
            xWwwURLEncoded[Constants.post_key_playlist_song_delete] = songArrayDel.toString()
        if (!songArrayFinal.isEmpty())
            xWwwURLEncoded[Constants.post_key_playlist_song_shuffle] = songArrayFinal.toString()

        val responseCallback = object : ResponseCallback<CreatePlaylistResponse> {
            override fun onSuccess(t: CreatePlaylistResponse) {
                // Only status 1 counts as success. Any other status is passed on with false and the
                // server's message, the text the listeners show.
                if (t.response.status == 1) {
                    // With a listener attached, the success payload depends on the lists. The
                    // first deleted id wins over the first added id and is paired with
                    // positionInHolder: del [9, 4], add [3] and position 2 give Pair(9, 2). With
                    // both lists empty the whole response is passed. Server time is not stored
                    // here.
                    if (commandListener != null) {
                        if (!songArrayDel.isEmpty()) {
                            val data = Pair(songArrayDel[0], positionInHolder)
                            commandListener?.onFinish(true, data)
                        } else if (!songArrayAdd.isEmpty()) {
                            val data = Pair(songArrayAdd[0], positionInHolder)
                            commandListener?.onFinish(true, data)
                        } else
                            commandListener?.onFinish(true, t)

                    }
                } else
                    commandListener?.onFinish(false, t.response.message)
            }

            // Transport errors end in onError with a fixed message; the server's own message
            // reaches the listener only on the non-1 status path.
            override fun onFailure(error: ErrorResponse?) {
                commandListener?.onError(null, error, "unable to edit playlist")
            }
        }

        // create a request to edit the playlist
        val editPlaylistApi = RequestCreator.getEditPlaylistApi(
                CarvaanRemote.instance!!.prefs.selectedModel.toString(),
                headers,
                postData.toString(),
                responseCallback)

        // queue the request
        CarvaanRemote.instance?.addToRequestQueue(editPlaylistApi, "edit playlist")
    }


    companion object : SingletonHolder<CommandPlaylistEdit, Context>(::CommandPlaylistEdit)

}

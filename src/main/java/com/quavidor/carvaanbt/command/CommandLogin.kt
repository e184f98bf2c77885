/*
 * Sends a login request built from the source, token, email, socialId and phone fields, and on
 * success stores the returned user in the app preferences. Callers set these fields and the
 * listener, then call execute(). The response arrives later through the callback, which reports to
 * the listener.
 */
package com.quavidor.carvaanbt.command

import android.content.Context
import android.text.TextUtils
import com.android.volley.DefaultRetryPolicy
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.SingletonHolder
import java.util.HashMap

class CommandLogin private constructor(val context: Context) :
    Command {
    //    Properties
    companion object: SingletonHolder<CommandLogin, Context>(::CommandLogin)

    var commandListener: CommandListener? = null
    /**
     * Returns this command, so setting the listener can be chained with other calls.
     */
    fun setCommandListener(commandListener: CommandListener?) = apply { this.commandListener = commandListener }
    var source = ""
    var token = ""
    var email = ""
    var socialId = ""
    var phone = ""

    //  Methods
    override fun run() {

        if (null != commandListener) {
            commandListener!!.onStart()
        }

        // Source and access token are always sent, even when empty. Social id, email and phone are
        // added only when non-empty, so a phone-only login sends no email key. The device id is
        // always sent.
        val map = HashMap<String, String>()
        map[Constants.post_key_source] = source
        map[Constants.post_key_access_token] = token
        if (!TextUtils.isEmpty(socialId))
            map[Constants.post_key_social_id] = socialId
        if (!TextUtils.isEmpty(email))
            map[Constants.post_key_email] = email
        if (!TextUtils.isEmpty(phone))
            map[Constants.post_key_phone] = phone
        map[Constants.post_key_device_id] = Factory.deviceId

        val responseCallback = object : ResponseCallback<UserResponse> {

            override fun onSuccess(t: UserResponse) {
                if (t.response.status == 1) {

                    if (commandListener != null) {

                        CarvaanRemote.getInstance()!!.prefs.userId = t.response.data.user_id
                        CarvaanRemote.getInstance()!!.prefs.sessionId = t.response.data.session_id
                        CarvaanRemote.getInstance()!!.prefs.userName = t.response.data.user_name
                        CarvaanRemote.getInstance()!!.prefs.userPhone = t.response.data.phone
                        CarvaanRemote.getInstance()!!.prefs.userEmail = t.response.data.email
                        // Login type comes from this command's source field as it stands when the
                        // response arrives, not from the response itself.
                        CarvaanRemote.getInstance()!!.prefs.loginType = source

                        // The whole returned data object is also kept as JSON, alongside the
                        // separate fields saved above.
                        val user = Gson().toJson(t.response.data).toString()
                        CarvaanRemote.getInstance()!!.prefs.userDetail = user

                        commandListener?.onFinish(true, t)
                    }
                } else {
                    // A reply with any status other than 1 still counts as a response, so it goes
                    // to onFinish(false), not onError.
                    if (commandListener != null) commandListener?.onFinish(false, t)
                }

            }

            override fun onFailure(error: ErrorResponse?) {
                if (commandListener != null)
                    commandListener?.onError(null, error, "unable to Login")
            }
        }

        val api = RequestCreator.getLoginApi(
            CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),
            map,
            responseCallback
        )

        // Volley retry settings are a 10000 ms first timeout, one retry and a multiplier of 1. The
        // retry therefore waits 10000 + 10000 × 1 = 20000 ms.
        api.retryPolicy = DefaultRetryPolicy(10000, 1, 1f)

        CarvaanRemote.getInstance()?.addToRequestQueue(
            api, "doLogin"
        )
    }

    override fun execute() = run()
}

/*
 * Signs the user out by posting the device id to the logout endpoint with session headers. On a
 * status of 1 it saves the server time and logs a sign-out analytics event. It then signs out of
 * Google if that was the login type, calls prefs.setUserLogout() and reports onFinish. Other
 * statuses give onFinish(false), and request failures give onError.
 */
package com.quavidor.carvaanbt.command

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.LogoutResponse
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Utils
import com.quavidor.carvaanbt.utility.SingletonHolder
import java.util.HashMap
import java.util.Locale

class CommandLogout private constructor(val context: Context) :
    Command {

//    Properties
companion object: SingletonHolder<CommandLogout, Context>(::CommandLogout)

    var commandListener: CommandListener? = null
    fun setCommandListener(commandListener: CommandListener?) = apply { this.commandListener = commandListener }

//  Methods
    override fun run() {

        if (null != commandListener) {
            commandListener!!.onStart()
        }

        // CG_AUTH and USER_ID headers are added only when a non-empty session id is stored;
        // otherwise only the device headers are sent.
        val headers = HashMap<String, String>()
        if (null != CarvaanRemote.getInstance() &&
            null != CarvaanRemote.getInstance()!!.prefs &&
            null != CarvaanRemote.getInstance()!!.prefs.sessionId &&
            CarvaanRemote.getInstance()!!.prefs.sessionId!!.isNotEmpty()
        ) {
            headers["CG_AUTH"] = CarvaanRemote.getInstance()!!.prefs.sessionId!!
            headers["USER_ID"] = CarvaanRemote.getInstance()!!.prefs.userId.toString()
        }

        // The header carries the device id passed through Utils.encode, while the body field below
        // carries it unencoded.
        headers["DEVICE_ID"] = Utils.encode(Factory.deviceId)
        headers["DEVICE_TYPE"] = "ANDROID"

        val map = HashMap<String, String>()
        map[Constants.post_key_device_id] = Factory.deviceId

        //        makeRequest
        val responseCallback = object : ResponseCallback<LogoutResponse> {

            override fun onSuccess(t: LogoutResponse) {
                if (t.response.status == 1) {

                    // Server time is saved here only when the status is 1.
                    CarvaanRemote.getInstance()!!.prefs.serverTime = t.response.server_time

                    if (commandListener != null) {

                        if (null != CarvaanRemote.getInstance()) {
                            // The event built by the tracker is handed to the analytics manager's
                            // offline logging.
                            CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                                CarvaanRemote.getInstance()!!.tracker
                                    .logEvent("AUTHENTICATION", "SIGNOUT", BrowsingEvent.EventData())
                            )
                        }

                        // The stored login type is the default. A non-empty type on
                        // Factory.getUser() replaces it, lowercased with the default locale, so
                        // "Google" becomes "google" before matching the constants.
                        var loginType = CarvaanRemote.getInstance()!!.prefs.loginType

                        if (null != Factory.getUser() &&
                            Factory.getUser()!!.loginType.isNotEmpty()
                        ) {
                            loginType = Factory.getUser()!!.loginType.toLowerCase(Locale.getDefault())
                        }

                        // Only the Google branch does work: it builds default sign-in options
                        // requesting email and signs that client out. A type matching no constant
                        // skips straight to the local logout.
                        when (loginType) {
                            Constants.LOGIN_OPTION_PHONE -> {
                            }
                            Constants.LOGIN_OPTION_GOOGLE -> {
                                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                    .requestEmail()
                                    .build()
                                // Build a GoogleSignInClient with the options specified by gso.
                                val mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
                                mGoogleSignInClient.signOut()
                            }
                            Constants.LOGIN_OPTION_FACEBOOK -> {
                            }
                        }
                        // Local logout runs right after the Google sign-out is started, without
                        // waiting for it to complete, and before the listener hears of success.
                        CarvaanRemote.getInstance()!!.prefs.setUserLogout()

                        commandListener?.onFinish(true, t)
                    }
                } else {
                    if (commandListener != null) commandListener?.onFinish(false, t)
                }

            }

            override fun onFailure(error: ErrorResponse?) {
                if (commandListener != null)
                    commandListener?.onError(null, error, "unable to Logout")
            }
        }
        CarvaanRemote.getInstance()?.addToRequestQueue(
            RequestCreator.getLogoutApi(
                CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),
                map, headers, responseCallback
            ), "doLogout"
        )
    }

    override fun execute() = run()
}

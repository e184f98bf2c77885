/*
 * Handles the server reply to adding a Carvaan model to the user. It first releases playback or
 * the Bluetooth link. It then branches on the reply's status, or on the parsed error body, to show
 * a matching dialog. Stored user JSON is read from preferences and parsed with Gson in each branch
 * that needs a user.
 */
package com.quavidor.carvaanbt.ui.activity

import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.ErrorJson
import com.quavidor.carvaanbt.model.SerialNumberResponse
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.utility.Factory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetModelCallback(private val homeActivity: HomeActivity):Callback<SerialNumberResponse> {
    /**
     * Network or conversion failures are only logged, so no dialog appears and player and
     * Bluetooth state stay unchanged.
     */
    override fun onFailure(call: Call<SerialNumberResponse>, t: Throwable) {
        Logger.d("server error")
    }

    override fun onResponse(call: Call<SerialNumberResponse>, response: Response<SerialNumberResponse>) {
        if (response.isSuccessful){
            // App-mode playback is stopped through the player; otherwise a connected Bluetooth
            // device is disconnected, so output is released before any dialog.
            if (HomeActivity.playType.equals(Factory.PlayType.app,true)){
                homeActivity.stopPlayoutAndClosePlayer()
            }else{
                if (homeActivity.isBleConnected()){
                    homeActivity.disconnectBle()
                }
            }
            // This reset happens on every successful reply, even when the body turns out to be
            // null.
            homeActivity.oldMessage = null
            val res = response.body()
            if (res != null)
            {
                CarvaanRemote.instance!!.prefs.serverTime = res.response.servertime
                // Only statuses 1, 2 and 3 are handled; any other status shows nothing after the
                // resets above.
                when{
                    res.response.status == 1 -> {
                        // Hands the reply's header and registration message to the profile fetch,
                        // with 1 as the first argument.
                        homeActivity.getProfileData(1, res.response.header, res.response.reg_msg)
                    }
                    res.response.status == 2 -> {
                        homeActivity.disconnectBle()
                        // Without stored user JSON there is no user for the dialog listeners, so
                        // the branch ends without a dialog.
                        if (CarvaanRemote.instance!!.prefs.userDetail!!.isEmpty()){
                            return
                        }
                        val gs = Gson()
                        var newUser = gs.fromJson(CarvaanRemote.instance!!.prefs.userDetail, User::class.java)
                        var subscriptionDetail = newUser.subscriptionDetail(Factory.leastModel)


                        // The positive listener receives the activity, the parsed user and the
                        // whole reply so it can act on them when chosen.
                        homeActivity.showAlert(homeActivity.getString(R.string.dialog_header_max_limit),
                            homeActivity.getString(R.string.dialog_serial_no_max_limit_massage),
                            homeActivity.getString(R.string.notify),
                            homeActivity.getString(R.string.skip), SetModelSerialPositiveListener(homeActivity, newUser, res),
                            SetModelSerialNegativeListener(), false)
                    }

                    res.response.status == 3 -> {
                        if (CarvaanRemote.instance!!.prefs.userDetail!!.isEmpty()){
                            return
                        }
                        val gs = Gson()
                        var newUser = gs.fromJson(CarvaanRemote.instance!!.prefs.userDetail, User::class.java)
                        var subscriptionDetail = newUser.subscriptionDetail(Factory.leastModel)

                        // The product named in the message comes from the reply's carvaan field.
                        homeActivity.showSingleButtonAlert("Serial No. Registered",
                            "This Serial No. has already been registered with ${Factory.getRequestedProductName(homeActivity,res.response.carvaan)}",
                            homeActivity.getString(R.string.ok),
                             SetModelSerialOkListener(), false)
                    }
                }
            }
        }else{
            // Any unsuccessful reply also drops a connected Bluetooth device before the error is
            // handled.
            if (homeActivity.isBleConnected()){
                homeActivity.disconnectBle()
            }
            val errorResponse = response.errorBody()

            if (errorResponse != null){
                // A parse failure is caught and logged here, so it does not propagate out of
                // onResponse.
                try {
                    val gson = Gson()
                    // The error body is read as a string and mapped to ErrorJson, and its message
                    // becomes the dialog text.
                    val errordata = gson.fromJson<ErrorJson>(errorResponse.string(), ErrorJson::class.java)
                    val errorMessage = errordata.response.message
                    if (CarvaanRemote.instance!!.prefs.userDetail!!.isNotEmpty()){
                        val gs = Gson()
                        var newUser = gs.fromJson(CarvaanRemote.instance!!.prefs.userDetail, User::class.java)
                        var subscriptionDetai = newUser.subscriptionDetail(Factory.leastModel)
                        // Primary or payee subscribers of the least model get an alert with a
                        // delink option; anyone else, including users with no matching
                        // subscription, gets a single OK dialog.
                        if (subscriptionDetai != null  && (subscriptionDetai.is_primary() || subscriptionDetai.is_payee())){
                            homeActivity.showAlert(homeActivity.getString(R.string.error),
                                errorMessage,
                                homeActivity.getString(R.string.ok),
                                homeActivity.getString(R.string.delink),
                                SetModelLinkedPositiveListener(),
                                SetModelLinkedNegativeListener(), false
                            )
                        }else{
                            homeActivity.showSingleButtonAlert(homeActivity.getString(R.string.error_header),
                                errorMessage,
                                homeActivity.getString(R.string.ok), SetModelLinkedOkListener(), false)
                        }
                    }
                }
                catch (e: Exception) {
                    Logger.d("error body could not be read: $e")
                }
                finally {
                    // Runs after both success and failure of parsing.
                    Logger.d("server error")
                }
            }
        }
    }
}

/*
 * Handles the server's answer to a serial number check for the home activity. On success it clears
 * the pending message, stops playback when the app is the player, stores the server time and
 * branches on status. Status 1 loads profile data. Status 2 disconnects Bluetooth and offers to
 * notify the primary user. Status 3 disconnects and reports that the serial is already registered.
 * An unsuccessful response or a network failure drops a live BLE connection, and a readable error
 * body is shown with or without a delink option, depending on the user's subscription role.
 */
package com.quavidor.carvaanbt.ui.activity

import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.ErrorJson
import com.quavidor.carvaanbt.model.SerialNumberResponse
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SerialNumberCallback(private val homeActivity: HomeActivity):Callback<SerialNumberResponse>{
    /**
     * A transport failure shows no dialog; it only logs and disconnects BLE if it is connected.
     */
    override fun onFailure(call: Call<SerialNumberResponse>, t: Throwable) {
        Logger.d("server error")
        if (homeActivity.isBleConnected) {
            homeActivity.disconnectBle()
        }
    }
    override fun onResponse(call: Call<SerialNumberResponse>, response: Response<SerialNumberResponse>) {
        if (response.isSuccessful) {
            // This runs before the body is checked, so it happens even when the body is null or
            // the status is none of 1, 2 or 3.
            homeActivity.oldMessage = null
            // playType is compared ignoring case, and only the app play type stops playout and
            // closes the player.
            if(HomeActivity.playType.equals(Factory.PlayType.app , true)){
                homeActivity.stopPlayoutAndClosePlayer()
            }
            val serialRespone = response.body()
            serialRespone?.let {
                // The server time is saved before the status branch, so it is stored for any
                // status, including ones with no branch.
                CarvaanRemote.getInstance()!!.prefs.setServerTime(serialRespone.response.servertime)
                // A status other than 1, 2 or 3 does nothing further.
                when(serialRespone.response.status) {
                    1 -> {
                        homeActivity.getProfileData(1, serialRespone.response.header, serialRespone.response.reg_msg)
                    }
                    2 -> {
                        homeActivity.disconnectBle()
                        // An empty stored user detail ends the callback here, after the
                        // disconnect, with no alert shown.
                        if (CarvaanRemote.getInstance()!!.prefs.getUserDetail()!!.length == 0) return
                        val user = Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.getUserDetail(), User::class.java)
                        user.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.getSelectedModel().toString())
                        val header = homeActivity.getString(R.string.dialog_header_max_limit)
                        homeActivity.showAlert(header,
                                homeActivity.getString(R.string.dialog_serial_no_max_limit_massage),
                                ""+homeActivity.getString(R.string.notify),
                                ""+homeActivity.getString(R.string.skip),
                                object : AlertDialogFragment.AlertPositiveActionListener {
                            // Choosing notify shows progress on the UI thread and sends the
                            // notification with the user's id and the serial echoed in the
                            // response.
                            override fun onPositiveAction() {
                                homeActivity.runOnUiThread {  homeActivity.showProgress() }
                                homeActivity.notifyToPrimaryUser(user.user_id, serialRespone.response.data.serial)
                            }
                        }, object : AlertDialogFragment.AlertNegativeActionListener {
                            // Skip takes no action.
                            override fun onNegetiveAction() {
                            }
                        }, false)
                    }
                    3 -> {
                        homeActivity.disconnectBle()
                        if (CarvaanRemote.getInstance()!!.prefs.getUserDetail()!!.length == 0) return
                        val user = Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.getUserDetail(), User::class.java)
                        user.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.getSelectedModel().toString())
                        val header = homeActivity.getString(R.string.dialog_header_max_limit)
                        // The product name comes from the response's carvaan field, resolved
                        // through Factory.getRequestedProductName.
                        homeActivity.showSingleButtonAlert("Serial No. Registered", "This Serial No. has already been registered with " + Factory.getRequestedProductName(
                                homeActivity, serialRespone.response.carvaan), homeActivity.getString(R.string.ok), object : SingleButtonDialogFragment.AlertPositiveActionListener {
                            override fun onPositiveAction() {
                            }
                        }, false)
                    }
                }
            }
        } else {
            // Any non-successful response drops a live BLE connection before the error body is
            // examined.
            if (homeActivity.isBleConnected) {
                homeActivity.disconnectBle()
            }
            response.errorBody()?.let {errorBody->
                try {

                    val gson = Gson()
                    // The error body can be read only once. A parse exception is caught below,
                    // and the finally block still logs it.
                    val errorJson = gson.fromJson(errorBody.string(), ErrorJson::class.java)
                    // Both dialogs below show the message from the response field of the parsed
                    // error JSON.
                    val msg = errorJson.response.message
                    // With no stored user detail the error is not shown; this return leaves
                    // onResponse, but the finally block still logs.
                    if (CarvaanRemote.getInstance()!!.prefs.getUserDetail()!!.length == 0) return
                    val user = Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.getUserDetail(), User::class.java)
                    val subscription = user.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.getSelectedModel().toString())
                    // Primary or payee subscribers get a two-button alert whose negative delink
                    // button opens linked devices; other users, and users with no matching
                    // subscription, get only an OK alert.
                    if (subscription != null && (subscription.is_primary || subscription.is_payee)) {
                        homeActivity.showAlert(homeActivity.getString(R.string.error), msg, homeActivity.getString(R.string.ok), homeActivity.getString(R.string.delink), object : AlertDialogFragment.AlertPositiveActionListener {
                            override fun onPositiveAction() {

                            }
                        }, object : AlertDialogFragment.AlertNegativeActionListener {
                            override fun onNegetiveAction() {
                                // Opening linked devices is left to whichever EventBus subscribers
                                // handle the OPEN_LINKED_DEVICES action.
                                val obj = Message("open linked devices")
                                obj.action = BTPlayer.ACTION.OPEN_LINKED_DEVICES
                                EventBus.getDefault().post(obj)
                            }
                        }, false)
                    }else{
                        homeActivity.showSingleButtonAlert(homeActivity.getString(R.string.error_header), msg, homeActivity.getString(R.string.ok), object :
                                SingleButtonDialogFragment.AlertPositiveActionListener {
                            override fun onPositiveAction() {

                            }
                        }, false)
                    }
                } catch (e: Exception) {
                    // Any exception from reading, parsing or showing the dialogs ends here, and
                    // the user sees no alert.
                    Logger.e(e, "server error")
                } finally {
                    Logger.d("server error")
                }
            }
        }
    }
}

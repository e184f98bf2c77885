/*
 * A full-screen dialog collects the payout details for one prize and sends them to the server with
 * the prize id. When the view is built, it fills the phone, name, pan and three address inputs
 * from the stored user profile. On submit, the inputs are copied into fields and checked in a
 * fixed order; the first failing check shows an alert and stops. If every check passes, a progress
 * indicator is shown and the request is sent. A successful reply with a body shows a toast, tells
 * dismissListener and closes the dialog. Separately, onStart saves the host activity's requested
 * orientation and forces portrait, and onDestroy puts the saved value back.
 */
package com.quavidor.carvaanbt.ui.custom

import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.ClaimPrizeResponse
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment

import retrofit2.Response

class ClaimPrizeDialog : DialogFragment() {
    lateinit var baseView: View
    lateinit var checkBoxAge: CheckBox
    lateinit var nameOnChequeEditText: EditText
    lateinit var phoneEditText: EditText
    /**
     * Holds the requested orientation the activity had before this dialog forced portrait; it is
     * written at most once, in onStart, and written back in onDestroy.
     */
    var activityOrientation = 0
    /**
     * Without this flag, a later onStart would capture the portrait value this dialog already set
     * and lose the activity's own orientation.
     */
    private var orientationSaved = false

    lateinit var courierAddrEditText1: EditText
    lateinit var courierAddrEditText2: EditText
    lateinit var courierAddrEditText3: EditText
    lateinit var pPanEditText: EditText
    lateinit var submitText: TextView

    /**
     * Taken from the "p_id" argument and sent unchanged; it stays 0 when no arguments are set.
     */
    var prizeId:Int= 0
    /**
     * These fields mirror the form: showData fills them from the profile, and claimPrizeDetails
     * overwrites them from the inputs right before it checks and sends them.
     */
    var phone:String=""
    var name:String=""
    var pan:String=""
    var address:String=""
    var address2:String=""
    var address3:String=""

    /**
     * Receives this dialog just before it closes itself after a successful claim; closing with the
     * back button does not call it.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme gives the full-screen look, and onStart also stretches the window to match the
        // parent in both directions.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    companion object {
        val TAG = "ClaimPrizeDialog"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the orientation captured in onStart, which undoes the forced portrait.
        activity!!.requestedOrientation = activityOrientation
    }


    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (dialog != null) {
            // This is read before portrait is forced below, so the saved value is the activity's
            // own.
            val currentOrientation = activity!!.requestedOrientation
            if (!orientationSaved) {
                activityOrientation = currentOrientation
                orientationSaved = true
            }
            val window = dialog.window
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        baseView = inflater.inflate(R.layout.claim_prize_layout, container, false)
        val backButton = baseView.findViewById<ImageView>(R.id.back_button)
        val toolBarTitle = baseView.findViewById<TextView>(R.id.tool_bar_title)
        // Loads prizeId from the arguments before the form is wired up.
        readArgument()
        toolBarTitle.setText(R.string.txt_claim)
        backButton.setOnClickListener { dismiss() }

        checkBoxAge = baseView.findViewById(R.id.age_checkbox)
        phoneEditText = baseView.findViewById(R.id.input_mobile)
        nameOnChequeEditText = baseView.findViewById(R.id.input_name_on_cheque)
        pPanEditText = baseView.findViewById(R.id.input_pan)
        courierAddrEditText1 = baseView.findViewById(R.id.input_courier_addr1)
        courierAddrEditText2 = baseView.findViewById(R.id.input_courier_addr2)
        courierAddrEditText3 = baseView.findViewById(R.id.input_courier_addr3)
        submitText = baseView.findViewById(R.id.submit_action)
        // The click event is logged after every tap, whether or not validation let the request go
        // out.
        submitText.setOnClickListener {
            claimPrizeDetails()
            // Analytics is skipped when the app instance is not available.
            if (CarvaanRemote.getInstance() != null) {
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                    CarvaanRemote.getInstance()!!.getTracker().logClickEvent(
                        "CLAIM_PROFILE_SUBMIT_CLICK",
                        BrowsingEvent.EventData()
                    )
                )
            }
        }
        // This must run after the findViewById calls above, because showData writes into those
        // inputs.
        showData()
        return baseView
    }

    private fun readArgument() {
        val arguments = arguments
        if (arguments != null) {
            // getInt gives 0 when "p_id" is absent.
            prizeId = arguments.getInt("p_id")
        }
    }

    fun showData(){
        // The user detail preference is stored as JSON; if parsing gives null, the form stays
        // blank.
        val user = Gson().fromJson(CarvaanRemote.getInstance()!!.getPrefs().getUserDetail(), User::class.java)
        if (user != null) {
            phone = user.chequeProfile.phone
            name = user.chequeProfile.user_name
            pan = user.chequeProfile.user_pan
            address = user.chequeProfile.address1
            address2 = user.chequeProfile.address2
            address3 = user.chequeProfile.address3

            phoneEditText.setText(phone)
            nameOnChequeEditText.setText(name)
            pPanEditText.setText(pan)
            courierAddrEditText1.setText(address)
            courierAddrEditText2.setText(address2)
            courierAddrEditText3.setText(address3)
        }
    }

    fun claimPrizeDetails() {

       // Phone and name are not trimmed, so the length checks below count spaces too.
       phone = phoneEditText.getText().toString()
       name = nameOnChequeEditText.getText().toString()
        pan = pPanEditText.getText().toString()
        // Only the address lines are trimmed before they are checked and sent.
        address = courierAddrEditText1.getText().toString().trim()
        address2 = courierAddrEditText2.getText().toString().trim()
        address3 = courierAddrEditText3.getText().toString().trim()
        // Joined only to check that at least one address line is filled in
        val fullAddress = "$address $address2 $address3"
        // The checks run top to bottom, and only the first failure is reported; each alert's
        // positive action is empty, so pressing it only closes the alert.
        if (phone.length == 0) {
            (context as BaseActivity).showHousieSingleButtonAlert(getString(R.string.error),
                getString(R.string.message_mobile_can_not_blank),
                getString(R.string.ok),
                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                    override fun onPositiveAction() {                                               }
                },
                false)
            return
        } else if (phoneEditText.getText().toString().length != 0 && phoneEditText.getText().length < 10) {
            (context as BaseActivity).showHousieSingleButtonAlert(getString(R.string.error),
                getString(R.string.message_valid_mobile_number),
                getString(R.string.ok),
                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                    override fun onPositiveAction() {                                               }
                },
                false)
            return
        } else if (name.length == 0) {
            (context as BaseActivity).showHousieSingleButtonAlert(getString(R.string.error),
                getString(R.string.message_name_can_not_blank),
                getString(R.string.ok),
                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                    override fun onPositiveAction() {                                               }
                },
                false)
            return
        } else if (pan.trim().length == 0 || pan.trim()
                .length != 10) {
            (context as BaseActivity).showHousieSingleButtonAlert(getString(R.string.error),
                getString(R.string.message_valid_pan),
                getString(R.string.ok),
                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                    override fun onPositiveAction() {                                               }
                },
                false)
            return
        } else if (fullAddress.trim().length == 0) {
            (context as BaseActivity).showHousieSingleButtonAlert(getString(R.string.error),
                getString(R.string.message_address_can_not_blank),
                getString(R.string.ok),
                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                    override fun onPositiveAction() {                                               }
                },
                false)
            return
        } else if (!checkBoxAge.isChecked()) {
            (context as BaseActivity).showHousieSingleButtonAlert(getString(R.string.error),
                getString(R.string.text_above_18_year),
                getString(R.string.ok),
                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                    override fun onPositiveAction() {                                               }
                },
                false)
            return
        } else {
            (context as HomeActivity).showProgress()
            APIClient.claimPrizeAmount(
                object : APIClient.RetrofitCallbackListener {
                    override fun onSuccessResponseListener(response: Response<Any>) {
                        // The fragment may have been detached while the call was running. In that
                        // case it returns before any cast of context, and the progress indicator
                        // is not hidden here.
                        if (context == null) return
                        if (response.isSuccessful) {
                            // A successful reply with a null body leaves the dialog open, and only
                            // the progress indicator is hidden.
                            val responseObject: ClaimPrizeResponse? =
                                response.body() as ClaimPrizeResponse?
                            if (responseObject != null) {
                                (context as HomeActivity).showToast(responseObject.response.message)
                                // The listener is called before dismiss, while the dialog is still
                                // attached.
                                dismissListener?.onDismiss(dialog)
                                dismiss()

                            }
                        } else {
                            val responseError = response.errorBody()
                            if (responseError != null) {
                                // An error body that Gson cannot parse becomes null, and then no
                                // toast is shown.
                                val errorResponse: ErrorResponse? = try {
                                    Gson().fromJson(responseError.string(), ErrorResponse::class.java)
                                } catch (e: Exception) {
                                    null
                                }
                                val errorMessage = errorResponse?.meta?.message
                                if (errorMessage != null) {
                                    (context as HomeActivity).showAToast(errorMessage)
                                }
                            }
                        }
                        (context as HomeActivity).hideProgress()
                    }

                    // On a transport failure, the progress indicator is hidden and no message is
                    // shown.
                    override fun onFailureResponseListener() {
                        if (context != null) {
                            (context as HomeActivity).hideProgress()
                        }
                    }
                }, prizeId, phone, name, pan, address,address2, address3)
        }
    }
}

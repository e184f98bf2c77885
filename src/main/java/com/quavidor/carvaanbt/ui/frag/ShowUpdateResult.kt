/*
 * Handles the result of a profile update. It always hides the progress indicator and resets the
 * edit button label. On failure it parses the error message from the returned JSON and shows it in
 * an alert. On success it redraws the profile from the stored user.
 */
package com.quavidor.carvaanbt.ui.frag

import android.widget.TextView
import com.google.gson.Gson
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.ErrorResponseJson
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment

fun ProfileFragment.showUpdateResult(status: Boolean, returnObject: Any){

    (homeContext as HomeActivity).hideProgress()
    if (!status) {
        // returnObject's string form must be JSON matching ErrorResponseJson; otherwise Gson
        // throws.
        val message = Gson().fromJson(returnObject.toString(), ErrorResponseJson::class.java).message
        showSingleButtonAlert(
            getString(R.string.error),
            message,
            getString(R.string.ok),
            object : SingleButtonDialogFragment.AlertPositiveActionListener{
                override fun onPositiveAction() {}

            },
            false
        )
    }
    val updateProfileButton: TextView = editButton
    updateProfileButton.setText(R.string.edit)
    // A success with no stored user leaves the current display as it is.
    if (status && user != null) showData(user!!)


}

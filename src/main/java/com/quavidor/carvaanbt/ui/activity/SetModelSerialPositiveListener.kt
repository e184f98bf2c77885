/*
 * Positive-button handler that shows the activity's progress indicator, then sends the user's id
 * and the response's serial to notifyToPrimaryUser.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.model.SerialNumberResponse
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment

class SetModelSerialPositiveListener(private val activity: HomeActivity, private val gsonObject: User, private val serialResponse: SerialNumberResponse) : AlertDialogFragment.AlertPositiveActionListener {

    override fun onPositiveAction() {
        // If called off the main thread, runOnUiThread posts showProgress, so notifyToPrimaryUser
        // may start before the progress indicator appears.
        activity.runOnUiThread({ activity.showProgress() })
        activity.notifyToPrimaryUser(gsonObject.user_id, serialResponse.response.data.serial)
    }
}

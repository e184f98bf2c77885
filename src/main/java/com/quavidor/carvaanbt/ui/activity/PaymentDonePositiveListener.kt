/*
 * Positive-button handler that reposts the activity's stored message on the default EventBus, but
 * only when a serial number is already available.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import org.greenrobot.eventbus.EventBus

class PaymentDonePositiveListener(private val activity: HomeActivity) : SingleButtonDialogFragment.AlertPositiveActionListener {

    override fun onPositiveAction() {
        if (activity.doAlreadyAvailableSerialNo()) {
            activity.oldMessage?.let { mMessage ->
                if (mMessage.message == "Song Clicked") {
                    EventBus.getDefault().post(mMessage)
                }
            }
        }
    }
}

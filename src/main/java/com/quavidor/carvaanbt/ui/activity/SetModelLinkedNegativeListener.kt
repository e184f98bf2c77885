/*
 * Negative-button handler that posts an OPEN_LINKED_DEVICES message on the default EventBus.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

class SetModelLinkedNegativeListener : AlertDialogFragment.AlertNegativeActionListener {

    override fun onNegetiveAction() {
        var mMessage = Message("open linked devices")
        // Subscribers can tell this message apart by its action field, not only by its text.
        mMessage.action = BTPlayer.ACTION.OPEN_LINKED_DEVICES
        EventBus.getDefault().post(mMessage)
    }
}

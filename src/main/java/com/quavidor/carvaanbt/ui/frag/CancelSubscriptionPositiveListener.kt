/*
 * Binds a confirmation dialog's positive button to ProfileFragment.doCancelSubscription for one
 * SubscriptionDetail. Both are held from construction, so confirming needs no other state.
 */
package com.quavidor.carvaanbt.ui.frag

import com.quavidor.carvaanbt.model.SubscriptionDetail
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment

class CancelSubscriptionPositiveListener(private val fragment: ProfileFragment, private val subscriptionDetail: SubscriptionDetail):AlertDialogFragment.AlertPositiveActionListener {
    /**
     * Confirming cancels using the subscription's own auto-renewal flag and payment mode.
     */
    override fun onPositiveAction() {
        fragment.doCancelSubscription(
            subscriptionDetail.autorenewal,
            subscriptionDetail.paymentMode
        )
    }
}

package com.quavidor.carvaanbt.ui.activity

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.model.UserSubscriptionStatus
import com.quavidor.carvaanbt.utility.Factory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles ?type=subscription: a reply with a body sets Factory's subscribed flag; anything else
 * leaves it unchanged.
 */
class SubscriptionStatusCallback : Callback<UserSubscriptionStatus> {
    override fun onResponse(call: Call<UserSubscriptionStatus>, response: Response<UserSubscriptionStatus>) {
        response.body()?.let {
            Factory.setSubscribed(it.subscriptionStatus.statusDetail.subscribed)
        }
    }

    override fun onFailure(call: Call<UserSubscriptionStatus>, t: Throwable) {
        Logger.d(t)
    }
}

/*
 * Builds the claim-prize list request from the saved model and play type, then delivers it on the
 * main dispatcher so listener callbacks run there.
 */
package com.quavidor.carvaanbt.io

import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchClaimPrizeList(service: APIService, listener: APIClient.RetrofitCallbackListener) {
    val request = service
        .getClaimGratificationList(CarvaanRemote.instance!!.prefs.selectedModel.toString(),
            CarvaanRemote.instance!!.prefs.selectedPlayType.toString())
    withContext(Dispatchers.Main) {
        deliverClaimPrize(request,
            listener)
    }
}

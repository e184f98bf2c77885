/*
 * Requests the housie rules for the saved model and play type, then awaits and delivers the result
 * to the listener on the main dispatcher.
 */
package com.quavidor.carvaanbt.io

import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchHousieRulesList(service: APIService, listener: APIClient.RetrofitCallbackListener) {
    val request = service.getHousieRules(CarvaanRemote.instance!!.prefs.selectedModel.toString(),
        CarvaanRemote.instance!!.prefs.selectedPlayType.toString())
    withContext(Dispatchers.Main) { deliverHousieRules(request, listener) }
}

/*
 * Requests the cheque image for the saved selected model and runs getChequeImage with the listener
 * on the main dispatcher.
 */
package com.quavidor.carvaanbt.io

import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchChequeImage(service: APIService, listener: APIClient.RetrofitCallbackListener) {
    val request = service.getChequeImage(CarvaanRemote.instance!!.prefs.selectedModel.toString())
    withContext(Dispatchers.Main) { request.getChequeImage(listener) }
}

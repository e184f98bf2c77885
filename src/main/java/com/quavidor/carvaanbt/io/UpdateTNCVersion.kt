/*
 * Sends the terms-and-conditions version update, keyed by the selected model and play type, then
 * hands the pending request to updateTNCVersionResult on the main thread.
 */
package com.quavidor.carvaanbt.io

import com.google.gson.JsonObject
import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateTNCVersion(service: APIService, params: JsonObject, listener: APIClient.RetrofitCallbackListener) {
    val request = service.updateTNCVersion(CarvaanRemote.instance!!.prefs.selectedModel.toString(), CarvaanRemote.instance!!.prefs.selectedPlayType.toString(), params)
    withContext(Dispatchers.Main) { updateTNCVersionResult(request, listener) }
}

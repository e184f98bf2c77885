/*
 * Sends a big banner count update with the selected model and play type. It then awaits the reply
 * on the main dispatcher and passes either the response or a logged failure to the listener.
 */
package com.quavidor.carvaanbt.io

import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

suspend fun updateBigBannerCount(service: APIService, ticketHeader: JsonObject, listener: APIClient.RetrofitCallbackListener) {
    // This is made outside the try, so a null CarvaanRemote instance throws to the caller instead
    // of reaching the failure callback.
    val BigBannerCountDeferred =
        service.updateBigBannerCount(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),CarvaanRemote.getInstance()!!.prefs.selectedPlayType.toString(), ticketHeader)
    withContext(Dispatchers.Main) {
        try {
            val listResult = BigBannerCountDeferred.await()
            listener.onSuccessResponseListener(listResult as Response<Any>)
        } catch (e: HttpException) {
            // HTTP errors and every other exception end in the same failure callback. Only the
            // logged exception differs.
            Logger.d(e)
            listener.onFailureResponseListener()
        } catch (e: Throwable) {
            Logger.d(e)
            listener.onFailureResponseListener()
        }
    }
}

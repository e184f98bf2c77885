/*
 * Sends a prize-ticket claim built from the stored selected model and play type, plus the caller's
 * JSON header, then hands the awaited result to the listener on the main dispatcher.
 */
package com.quavidor.carvaanbt.io

import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

suspend fun claimPrizeTicket(service: APIService, ticketHeader: JsonObject, retrofitCallbackListener: APIClient.RetrofitCallbackListener) {
    // The request is created in the caller's context, and a null CarvaanRemote instance throws
    // here, outside the try, so no callback fires.
    val deferred = service.claimPrizeTicket(
        "${CarvaanRemote.instance!!.prefs.selectedModel}",
        "${CarvaanRemote.instance!!.prefs.selectedPlayType}",
        ticketHeader
    )

    withContext(Dispatchers.Main) {
        try {
            val response = deferred.await()
            retrofitCallbackListener.onSuccessResponseListener(response as Response<Any>)
        } catch (e: HttpException) {
            Logger.d(e)
            retrofitCallbackListener.onFailureResponseListener()
        } catch (e: Throwable) {
            Logger.d(e)
            retrofitCallbackListener.onFailureResponseListener()
        }
    }
}

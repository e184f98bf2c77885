/*
 * Sends an exit-game request with the stored model, play type and JSON header, logs the response
 * on the main dispatcher, and passes it to the listener.
 */
package com.quavidor.carvaanbt.io

import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

suspend fun exitGame(service: APIService, ticketHeader: JsonObject, retrofitCallbackListener: APIClient.RetrofitCallbackListener) {
    val deferred = service.exitGame(
        "${CarvaanRemote.instance!!.prefs.selectedModel}", "${CarvaanRemote.instance!!.prefs.selectedPlayType}", ticketHeader
    )

    withContext(Dispatchers.Main) {
        try {
            val response = deferred.await()
            // Successful responses log only the status message, and any others log the raw
            // response.
            if (response.isSuccessful) {
                Logger.d(response.message())
            } else {
                Logger.d(response.raw())
            }
            // Both branches above reach this call, so a non-successful response still arrives as a
            // success, and the listener must check isSuccessful itself.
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

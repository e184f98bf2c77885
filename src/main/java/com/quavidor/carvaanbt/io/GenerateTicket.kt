/*
 * Offers two routes to a generated ticket. An extension awaits an existing Deferred and reports in
 * the caller's context, and an APIService extension builds the request from the stored model and
 * play type, then reports on the main dispatcher. Both log every thrown error and route it to the
 * failure callback.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.model.TicketResponse
import retrofit2.HttpException
import retrofit2.Response
import kotlinx.coroutines.Deferred
import com.google.gson.JsonObject
import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * There is no dispatcher switch here, so the listener runs in whatever context the caller awaits
 * from.
 */
suspend fun Deferred<Response<TicketResponse>>.awaitGenerateTicket(retrofitCallbackListener: APIClient.RetrofitCallbackListener) {

    try {
        val response = await()
        retrofitCallbackListener.onSuccessResponseListener(response as Response<Any>)
    } catch (e: HttpException) {
        Logger.d(e)
        retrofitCallbackListener.onFailureResponseListener()
    } catch (e: Throwable) {
        Logger.d(e)
        retrofitCallbackListener.onFailureResponseListener()
    }
}

suspend fun APIService.generateTicket(
    ticketHeader: JsonObject,
    listener: APIClient.RetrofitCallbackListener
) {
    // If getInstance() returns null, this throws before the try and bypasses the listener.
    val ticketResponse = this.getGeneratedTicket(
        "${CarvaanRemote.getInstance()!!.prefs.selectedModel}",
        "${CarvaanRemote.getInstance()!!.prefs.selectedPlayType}", ticketHeader
    )
    withContext(Dispatchers.Main) {
        try {
            val result = ticketResponse.await()
            listener.onSuccessResponseListener(result as Response<Any>)
        } catch (e: HttpException) {
            Logger.d(e)
            listener.onFailureResponseListener()
        } catch (e: Throwable) {
            Logger.d(e)
            listener.onFailureResponseListener()
        }
    }
}

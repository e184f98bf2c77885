package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.model.TicketResponse
import retrofit2.HttpException
import retrofit2.Response
import kotlinx.coroutines.Deferred

/**
 * Unlike claimPrizeTicket, this does not switch to Main, so the listener runs on the caller's
 * dispatcher.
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

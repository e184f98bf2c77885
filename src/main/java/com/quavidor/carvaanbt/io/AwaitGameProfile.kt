/*
 * Awaits a game profile request that has already started, then gives the response to the listener,
 * or logs the error and signals failure if awaiting throws. The callbacks run on the caller's
 * context.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.model.GameProfileResponse
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import retrofit2.Response

suspend fun awaitGameProfile(
    request: Deferred<Response<GameProfileResponse>>, listener: APIClient.RetrofitCallbackListener) {
    try {
        val listResult = request.await()
        // The unchecked cast only changes the static type. Generics are erased, so it does not
        // throw here.
        listener.onSuccessResponseListener(listResult as Response<Any>)
    } catch (e: HttpException) {
        Logger.d(e)
        listener.onFailureResponseListener()
    } catch (e: Throwable) {
        Logger.d(e)
        listener.onFailureResponseListener()
    }
}

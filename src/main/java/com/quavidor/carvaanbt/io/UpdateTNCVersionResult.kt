/*
 * Awaits a pending terms-version update and reports through the listener: success with the
 * response widened to Response<Any>, or failure after logging any thrown error.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.model.TNCUpdateResponse
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import retrofit2.Response

suspend fun updateTNCVersionResult(request: Deferred<Response<TNCUpdateResponse>>, listener: APIClient.RetrofitCallbackListener) {
    try {
        val response = request.await()
        listener.onSuccessResponseListener(response as Response<Any>)
    } catch (e: HttpException) {
        Logger.d(e)
        listener.onFailureResponseListener()
    } catch (e: Throwable) {
        // Throwable also covers the coroutine CancellationException, so a cancelled request is
        // logged and reported as a failure too.
        Logger.d(e)
        listener.onFailureResponseListener()
    }
}

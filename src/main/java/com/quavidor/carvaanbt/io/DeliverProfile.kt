/*
 * Awaits the deferred user-profile call and forwards the response to the listener, or logs the
 * error and calls the failure callback.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.model.UserResponse
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import retrofit2.Response

suspend fun deliverProfile(request: Deferred<Response<UserResponse>>,
                           listener: APIClient.RetrofitCallbackListener) = try {
    val response = request.await()
    listener.onSuccessResponseListener(response as Response<Any>)
} catch (e: HttpException) {
    // HttpException and other Throwables get identical handling: log, then report failure.
    Logger.d(e)
    listener.onFailureResponseListener()
} catch (e: Throwable) {
    Logger.d(e)
    listener.onFailureResponseListener()
}

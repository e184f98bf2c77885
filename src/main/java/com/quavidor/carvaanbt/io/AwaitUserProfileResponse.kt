/*
 * Waits for a deferred user-profile response and hands it to the listener as an untyped Response,
 * or logs any thrown error and signals failure instead.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.model.UserResponse
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import retrofit2.Response

suspend fun awaitUserProfileResponse(
    request: Deferred<Response<UserResponse>>,
    retrofitCallbackListener: APIClient.RetrofitCallbackListener
) {
    // Runs on the caller's dispatcher; a failure is logged and reported to the listener.
    try {
        val response = request.await()
        // Type erasure makes this cast unchecked, so the body type is not verified here.
        retrofitCallbackListener.onSuccessResponseListener(response as Response<Any>)

    } catch (e: HttpException) {
        Logger.d(e)
        retrofitCallbackListener.onFailureResponseListener()

    } catch (e: Throwable) {
        Logger.d(e)
        retrofitCallbackListener.onFailureResponseListener()
    }
}

/*
 * Awaits a deferred claim-prize call and hands its response to the listener, or logs the error and
 * signals failure.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.model.ClaimPrizeResponse
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import retrofit2.Response

suspend fun deliverClaimPrize(request: Deferred<Response<ClaimPrizeResponse>>,
                                      listener: APIClient.RetrofitCallbackListener) = try {
    val response = request.await()
    listener.onSuccessResponseListener(response as Response<Any>)
} catch (e: HttpException) {
    Logger.d(e)
    listener.onFailureResponseListener()
} catch (e: Throwable) {
    Logger.d(e)
    listener.onFailureResponseListener()
}

/*
 * Awaits the deferred housie-rules call; the completed response goes to the listener's success
 * callback, while any thrown error is logged and reported as failure.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.model.HousieRulesResponse
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import retrofit2.Response

suspend fun deliverHousieRules(request: Deferred<Response<HousieRulesResponse>>,
                               listener: APIClient.RetrofitCallbackListener) = try {
    val response = request.await()
    // Widened to Response<Any> so it fits the listener's shared signature.
    listener.onSuccessResponseListener(response as Response<Any>)
} catch (e: HttpException) {
    Logger.d(e)
    listener.onFailureResponseListener()
} catch (e: Throwable) {
    Logger.d(e)
    listener.onFailureResponseListener()
}

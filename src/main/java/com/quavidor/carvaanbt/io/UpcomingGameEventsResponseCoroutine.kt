/*
 * Awaits an upcoming-game-events request and passes the response, unchecked, to the listener's
 * success callback. An HTTP error or any other throwable from the await is logged and sent to the
 * failure callback.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.model.GameEventResponse
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import retrofit2.Response

internal class UpcomingGameEventsResponseCoroutine(
    private val request: Deferred<Response<GameEventResponse>>,
    private val retrofitCallbackListener: APIClient.RetrofitCallbackListener
) {

    suspend fun execute() {
        try {
            val response = request.await()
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

/*
 * Awaits a feedback submission that the caller has already started and reports the result to the
 * listener. Unlike the other request classes here, it does not switch to the main dispatcher, so
 * callbacks run on whatever context invoke is called from.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.model.UserResponse
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import retrofit2.Response

internal class SubmitFeedBackReviewDelivery(private val request: Deferred<Response<UserResponse>>, private val listener: APIClient.RetrofitCallbackListener) {
    suspend operator fun invoke() {
        try {
            val response = request.await()
            // Successful and unsuccessful responses differ only in what is logged. Both are then
            // passed to onSuccessResponseListener, so checking the status is left to the listener.
            if (response.isSuccessful) {
                Logger.d(response.message())
            } else {
                Logger.d(response.raw())
            }
            listener.onSuccessResponseListener(response as Response<Any>)
        } catch (e: HttpException) {
            Logger.d(e)
            listener.onFailureResponseListener()
        } catch (e: Throwable) {
            Logger.d(e)
            listener.onFailureResponseListener()
        }
    }
}

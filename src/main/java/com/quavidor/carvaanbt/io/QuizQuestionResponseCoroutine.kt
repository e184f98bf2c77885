/*
 * Awaits a quiz-details request and passes the response to the success callback without checking
 * its status or body. Any error thrown while awaiting is logged and sent to the failure callback.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.model.HousieQuizResponse
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import retrofit2.Response

internal class QuizQuestionResponseCoroutine(
    private val request: Deferred<Response<HousieQuizResponse>>,
    private val retrofitCallbackListener: APIClient.RetrofitCallbackListener
) {

    suspend fun execute() {
        try {
            // await suspends until the request finishes and rethrows its failure, which the catch
            // blocks below handle.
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

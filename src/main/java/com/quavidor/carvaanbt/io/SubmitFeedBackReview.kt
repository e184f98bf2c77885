/*
 * Sends a feedback review tagged with the selected model and play type. It then awaits the reply
 * on the main dispatcher so the listener callbacks run there. Any exception while awaiting is
 * logged and reported as a failure.
 */
package com.quavidor.carvaanbt.io

import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

suspend fun submitFeedBackReview(service: APIService, reviewRequest: JsonObject, listener: APIClient.RetrofitCallbackListener) {
    // This call is made before the try, so if the CarvaanRemote instance is null, !! throws to the
    // caller instead of reaching the failure callback.
    val SubmitFeedBackReviewsDeferred =
        service.submitFeedbackReview(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),CarvaanRemote.getInstance()!!.prefs.selectedPlayType.toString(),reviewRequest)
    withContext(Dispatchers.Main) {
        try {
            val listResult = SubmitFeedBackReviewsDeferred.await()
            listener.onSuccessResponseListener(listResult as Response<Any>)
        } catch (e: HttpException) {
            Logger.d(e)
            listener.onFailureResponseListener()
        } catch (e: Throwable) {
            Logger.d(e)
            listener.onFailureResponseListener()
        }
    }
}

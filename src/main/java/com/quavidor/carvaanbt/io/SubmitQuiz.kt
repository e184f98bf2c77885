/*
 * Submits quiz details with the selected model and play type from preferences. It awaits the
 * result on the main dispatcher, so the listener hears success or failure there. Errors from
 * awaiting are logged first.
 */
package com.quavidor.carvaanbt.io

import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

suspend fun submitQuiz(service: APIService, ticketHeader: JsonObject, listener: APIClient.RetrofitCallbackListener) {
    // Because this runs outside the try, a null CarvaanRemote instance makes !! throw to the
    // caller rather than trigger onFailureResponseListener.
    val SubmitQuizDeferred =
        service.submitQuizDetails(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),CarvaanRemote.getInstance()!!.prefs.selectedPlayType.toString(), ticketHeader)
    withContext(Dispatchers.Main) {
        try {
            val listResult = SubmitQuizDeferred.await()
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

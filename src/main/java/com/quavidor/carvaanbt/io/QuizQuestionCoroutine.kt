/*
 * Builds the quiz-details request from the model and play type stored in prefs plus the ticket
 * header. It then hands the request to QuizQuestionResponseCoroutine on the main thread.
 */
package com.quavidor.carvaanbt.io

import com.google.gson.JsonObject
import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class QuizQuestionCoroutine(
    private val service: APIService,
    private val ticketHeader: JsonObject,
    private val retrofitCallbackListener: APIClient.RetrofitCallbackListener
) {

    suspend fun execute() {
        // Both prefs values are read when execute runs, so changes made before then are used.
        val request = service.getQuizDetails(
            CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),
            CarvaanRemote.getInstance()!!.prefs.selectedPlayType.toString(),
            ticketHeader
        )
        withContext(Dispatchers.Main) {
            QuizQuestionResponseCoroutine(request, retrofitCallbackListener).execute()
        }

    }
}

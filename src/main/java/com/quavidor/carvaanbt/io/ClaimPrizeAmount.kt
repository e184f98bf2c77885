/*
 * Posts a prize claim tagged with the selected model and play type. It then hands the response, or
 * a bare failure signal, to the listener on the main thread.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.model.ClaimPrizeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

suspend fun claimPrizeAmount(service : APIService, requestBody : HashMap<String, String>, listener: APIClient.RetrofitCallbackListener) {
        // The deferred call is created on the caller's dispatcher; only the await and the
        // callbacks run on Main.
        val request = service.claimPrizeAmount(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),CarvaanRemote.getInstance()!!.prefs.selectedPlayType.toString(),requestBody)
        withContext(Dispatchers.Main) {
            try {
                val response : Response<ClaimPrizeResponse> = request.await()
                // The body type is erased by this cast, so the listener must know to read a
                // ClaimPrizeResponse.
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

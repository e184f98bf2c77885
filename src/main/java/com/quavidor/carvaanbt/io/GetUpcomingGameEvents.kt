/*
 * Fetches upcoming game events for the model and play type stored in the app's prefs, and reports
 * the outcome to a RetrofitCallbackListener. The service is built from APIClient.mRetrofit on each
 * call, and the request is awaited on the main dispatcher, so the listener is called there.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

internal class GetUpcomingGameEvents(private val listener: APIClient.RetrofitCallbackListener) {
    suspend operator fun invoke() {
        val service = APIClient.mRetrofit.create(APIService::class.java)
        var request =
            service.getUpcomingGameEvents(CarvaanRemote.instance!!.prefs.selectedModel.toString(), CarvaanRemote.instance!!.prefs.selectedPlayType.toString())
        // The result is delivered to the listener on the main thread
        withContext(Dispatchers.Main) {
            try {
                // Any exception from awaiting, whether an HttpException or not, ends in the same
                // detail-free failure callback.
                val response = request.await()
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
}

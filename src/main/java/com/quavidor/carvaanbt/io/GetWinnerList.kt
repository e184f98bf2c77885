/*
 * Requests one page of the winner list for the model and play type held in the app's prefs, using
 * the APIService passed in rather than building one. The Deferred is obtained on the caller's
 * context and then awaited on the main dispatcher. The listener gets either the Response or a bare
 * failure call.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

internal class GetWinnerList(private val service: APIService, private val page: Int, private val listener: APIClient.RetrofitCallbackListener) {
    suspend operator fun invoke() {
        var request =
            service.getWinnerList(CarvaanRemote.instance!!.prefs.selectedModel.toString(), CarvaanRemote.instance!!.prefs.selectedPlayType.toString(), page)
        // The result is delivered to the listener on the main thread
        withContext(Dispatchers.Main) {
            try {
                val response = request.await()
                listener.onSuccessResponseListener(response as Response<Any>)
            } catch (e: HttpException) {
                request.cancel()
                Logger.d(e)
                listener.onFailureResponseListener()
            } catch (e: Throwable) {
                Logger.d(e)
                listener.onFailureResponseListener()
            }
        }
    }
}

/*
 * Sends the chosen playout to the server together with the model stored in the app's prefs,
 * through the supplied APIService. The awaited Response goes to the listener on the main
 * dispatcher, and only thrown exceptions lead to onFailureResponseListener.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

internal class SetSelectedModel(private val service: APIService, private val playout: String, private val listener: APIClient.RetrofitCallbackListener) {
    suspend operator fun invoke() {
        var request =
            service.setSelectedPlayout(CarvaanRemote.instance!!.prefs.selectedModel.toString(), playout)
        // The result is delivered to the listener on the main thread
        withContext(Dispatchers.Main) {
            try {
                val response = request.await()
                // Generic types are erased, so this cast only changes the static type, and the
                // listener receives the same Response object.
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

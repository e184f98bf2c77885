/*
 * Fetches the profile for the selected model and reports the outcome through the listener on the
 * main thread: success with the raw response, or failure after logging any thrown error.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

suspend fun updateProfile(
    service: APIService,
    headers: HashMap<String, String>,
    listener: APIClient.RetrofitCallbackListener
) {
    // The model comes from app-wide prefs, and if the instance is null the !! throws here, outside
    // the try, so the listener is never called.
    val request = service.getProfile(
        headers,
        CarvaanRemote.instance!!.prefs.selectedModel.toString()
    )
    withContext(Dispatchers.Main) {
        try {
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

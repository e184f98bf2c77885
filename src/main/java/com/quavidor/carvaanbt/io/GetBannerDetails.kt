/*
 * Builds a banner request from the stored selected model and play type plus the given deeplink
 * type, then awaits it on the main dispatcher and passes the raw response, or a failure signal, to
 * the listener.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

suspend fun APIService.getBannerDetails(
    deeplinkType: String,
    listener: APIClient.RetrofitCallbackListener
) {
    val promotionsResponse = this.getBannerDetails(
        "${CarvaanRemote.getInstance()!!.prefs.selectedModel}",
        "${CarvaanRemote.getInstance()!!.prefs.selectedPlayType}", deeplinkType
    )

    // Callbacks fire on the main thread, and every exception, HTTP or otherwise, leads to the same
    // argument-free failure call.
    withContext(Dispatchers.Main) {
        try {
            val result = promotionsResponse.await()
            listener.onSuccessResponseListener(result as Response<Any>)
        } catch (e: HttpException) {
            Logger.d(e)
            listener.onFailureResponseListener()
        } catch (e: Throwable) {
            Logger.d(e)
            listener.onFailureResponseListener()
        }
    }
}

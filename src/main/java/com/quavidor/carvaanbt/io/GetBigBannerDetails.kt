/*
 * Requests big-banner details for the stored model and play type and the given deeplink type, then
 * reports the awaited response or any failure to the listener from the main dispatcher.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

suspend fun APIService.getBigBannerDetails(
    deeplinkType: String,
    listener: APIClient.RetrofitCallbackListener
) {
    // The !! throws before any callback runs if no CarvaanRemote instance exists, so the listener
    // hears nothing in that case.
    val bigBannerResponse = this.getBigBannerDetails(
        "${CarvaanRemote.getInstance()!!.prefs.selectedModel}",
        "${CarvaanRemote.getInstance()!!.prefs.selectedPlayType}", deeplinkType
    )

    withContext(Dispatchers.Main) {
        try {
            val result = bigBannerResponse.await()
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

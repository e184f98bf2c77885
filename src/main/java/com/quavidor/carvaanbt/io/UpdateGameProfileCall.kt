/*
 * Sends the game profile fields with the stored model and play type, then awaits the result on the
 * main thread and reports success or failure to the callback.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun updateGameProfileCall(
    api: APIService,
    gNameReq: RequestBody, gPhoneReq: RequestBody,
    gLocationReq: RequestBody, gGameTypeReq: RequestBody,
    configVersionReq: RequestBody,
    callback: APIClient.RetrofitCallbackListener
) {
    // These reads and the request call sit outside the try, so a null instance or a throwing call
    // reaches the caller, not the callback.
    val res = api.updateGameProfile(CarvaanRemote.instance!!.prefs.selectedModel.toString(), CarvaanRemote.instance!!.prefs.selectedPlayType.toString(),
        gNameReq, gPhoneReq, gLocationReq, gGameTypeReq, configVersionReq)
    withContext(Dispatchers.Main)  {
        try {
            val response = res.await()
            callback.onSuccessResponseListener(response as Response<Any>)

        }  catch (e: HttpException) {
            Logger.d(e)
            callback.onFailureResponseListener()
        } catch (e: Throwable) {
            Logger.d(e)
            callback.onFailureResponseListener()
        }
    }
}

/*
 * Posts the game profile fields and an image part to the same endpoint as the image-only call,
 * then awaits on the main thread and turns the outcome into a success or failure callback.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun updateGameProfileWithImageCall(
    api: APIService,
    gNameReq: RequestBody, gPhoneReq: RequestBody,
    gLocationReq: RequestBody, gGameTypeReq: RequestBody,
    configVersionReq: RequestBody, filePart: MultipartBody.Part,
    callback: APIClient.RetrofitCallbackListener
) {
    // The stored model and play type become the first two arguments, and a null CarvaanRemote
    // instance throws here, before the try.
    val res = api.updateGameProfileWithImage(
        CarvaanRemote.instance!!.prefs.selectedModel.toString(), CarvaanRemote.instance!!.prefs.selectedPlayType.toString(),
        gNameReq, gPhoneReq, gLocationReq, gGameTypeReq, configVersionReq, filePart)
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

/*
 * Uploads the game profile fields plus one multipart image using the stored model and play type,
 * then waits on the main thread and passes the response or a failure signal to the callback.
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

internal suspend fun updateGameProfileOnlyForImageCall(
    api: APIService,
    gNameReq: RequestBody, gPhoneReq: RequestBody,
    gLocationReq: RequestBody, gGameTypeReq: RequestBody,
    configVersionReq: RequestBody, filePart: MultipartBody.Part,
    callback: APIClient.RetrofitCallbackListener
) {
    val res = api.updateGameProfileWithImage(
        CarvaanRemote.instance!!.prefs.selectedModel.toString(), CarvaanRemote.instance!!.prefs.selectedPlayType.toString(),
        gNameReq, gPhoneReq, gLocationReq, gGameTypeReq, configVersionReq, filePart)
    // Awaiting inside Dispatchers.Main makes both callback paths run on the main thread, whatever
    // dispatcher started the call.
    withContext(Dispatchers.Main)  {
        try {
            val response = res.await()
            // HTTP errors and any other throwable take the same path below.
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

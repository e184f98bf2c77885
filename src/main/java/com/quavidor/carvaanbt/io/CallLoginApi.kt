/*
 * Sends the login request for the selected model and reports the outcome to a callback listener on
 * the main thread instead of returning it.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.model.UserResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

suspend fun callLoginApi(service : APIService, requestBody : HashMap<String,String>,listener: APIClient.RetrofitCallbackListener) {

    val request = service.loginUser(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),requestBody)
    // The listener runs on Main, so it may touch UI. Any exception, HTTP or otherwise, ends in the
    // same failure callback with no detail passed on.
    withContext(Dispatchers.Main) {
        try {
            val response : Response<UserResponse> = request.await()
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

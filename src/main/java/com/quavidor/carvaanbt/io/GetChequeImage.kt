/*
 * Awaits an already-started cheque-image request on the main dispatcher, then passes the response
 * to the listener, or logs any exception and signals failure.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.model.UserResponse
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

suspend fun Deferred<Response<UserResponse>>.getChequeImage(listener: APIClient.RetrofitCallbackListener) {
    withContext(Dispatchers.Main) {
        try {
            val promotionsResponse = this@getChequeImage.await()
            // The unchecked cast changes only the static type, so the listener receives the same
            // response object.
            listener.onSuccessResponseListener(promotionsResponse as Response<Any>)
        } catch (e: HttpException) {
            Logger.d(e)
            listener.onFailureResponseListener()
        } catch (e: Throwable) {
            Logger.d(e)
            listener.onFailureResponseListener()
        }
    }
}

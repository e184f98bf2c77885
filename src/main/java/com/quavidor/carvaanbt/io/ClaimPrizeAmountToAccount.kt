package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.model.ClaimPrizeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

/**
 * The caller builds and starts the request. This function only awaits it and reports the result on
 * the main thread.
 */
suspend fun claimPrizeAmountToAccount(request : Deferred<Response<ClaimPrizeResponse>>, listener: UploadRequestBody.UploadCallback) {

    withContext(Dispatchers.Main) {
        try {
            val response : Response<ClaimPrizeResponse> = request.await()
            listener.onFinish(response as Response<Any>)
        } catch (e: HttpException) {
            Logger.d(e)
            // Passes only the HTTP status message, not the response body.
            listener.onError(e.message())
        } catch (e: Throwable) {
            Logger.d(e)
            // Passes the exception class name and its message.
            listener.onError(e.toString())
        }
    }
}

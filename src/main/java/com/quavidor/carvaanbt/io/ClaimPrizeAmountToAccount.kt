/*
 * Submits a prize claim to a bank account as a multipart upload and reports the result through an
 * UploadCallback on the main thread. The second overload builds the deferred request from the form
 * parts and delegates to the first. The first awaits it, maps success to onFinish and maps failure
 * to onError.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.model.ClaimPrizeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response
import com.quavidor.carvaanbt.CarvaanRemote
import okhttp3.MultipartBody
import okhttp3.RequestBody

suspend fun claimPrizeAmountToAccount(request : Deferred<Response<ClaimPrizeResponse>>, listener: UploadRequestBody.UploadCallback) {

    withContext(Dispatchers.Main) {
        try {
            val response : Response<ClaimPrizeResponse> = request.await()
            listener.onFinish(response as Response<Any>)
        } catch (e: HttpException) {
            Logger.d(e)
            // For HTTP errors the message is the status text; other failures pass toString(),
            // which includes the exception class.
            listener.onError(e.message())
        } catch (e: Throwable) {
            Logger.d(e)
            listener.onError(e.toString())
        }
    }
}

suspend fun claimPrizeAmountToAccount(
    service: APIService,
    cPid: RequestBody,
    cAccountNumber: RequestBody,
    cIfscCode: RequestBody,
    cBankType: RequestBody,
    cPan: RequestBody,
    filePart: MultipartBody.Part?,
    callback: UploadRequestBody.UploadCallback
) {
    val deferred = service.claimPrizeAmountToAccountAsync(
        "${CarvaanRemote.instance!!.prefs.selectedModel}",
        "${CarvaanRemote.instance!!.prefs.selectedPlayType}",
        cPid,
        cAccountNumber,
        cIfscCode,
        cBankType,
        cPan,
        filePart
    )
    withContext(Dispatchers.Main) {
        claimPrizeAmountToAccount(deferred, callback)
    }
}

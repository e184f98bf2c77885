package com.quavidor.carvaanbt.io

import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import okhttp3.MultipartBody
import okhttp3.RequestBody

suspend fun claimPrizeAmountToAccount(
    service: APIService,
    cPid: RequestBody,
    cAccountNumber: RequestBody,
    cIfscCode: RequestBody,
    cBankType: RequestBody,
    cPan: RequestBody,
    filePart: Ref.ObjectRef<MultipartBody.Part>,
    callback: UploadRequestBody.UploadCallback
) {
    // Both prefs values are read through instance!!, which throws before any request is made if
    // CarvaanRemote has no instance.
    val deferred = service.claimPrizeAmountToAccountAsync(
        "${CarvaanRemote.instance!!.prefs.selectedModel}",
        "${CarvaanRemote.instance!!.prefs.selectedPlayType}",
        cPid,
        cAccountNumber,
        cIfscCode,
        cBankType,
        cPan,
        filePart.element
    )
    // The await runs on Main, so the upload callback is invoked on the main thread.
    withContext(Dispatchers.Main) {
        deferred.awaitClaimPrizeAmount(callback)
    }
}

/*
 * Awaits a search request, and when the body reports status 1 it saves the server time to prefs.
 * It then passes the response to the success callback. Any error thrown while awaiting is logged
 * and reported as a failure instead.
 */
package com.quavidor.carvaanbt.io

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.model.SearchResult
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import retrofit2.Response

internal class SearchDataResponseCoroutine(
    private val request: Deferred<Response<SearchResult>>,
    private val retrofitCallbackListener: APIClient.RetrofitCallbackListener
) {

    suspend fun execute() {
        try {
            val response = request.await()
            val searchResult = response.body()
            // A null body skips the time update but still reaches the success callback.
            if (searchResult != null) {

                // A successful search carries the current server time
                if (searchResult.response.status == 1) {
                    CarvaanRemote.getInstance()!!.prefs.serverTime =
                        searchResult.response.server_time
                }
            }
            // This runs after the prefs write, so the listener already sees the new server time.
            retrofitCallbackListener.onSuccessResponseListener(response as Response<Any>)
        } catch (e: HttpException) {
            Logger.d(e)
            retrofitCallbackListener.onFailureResponseListener()
        } catch (e: Throwable) {
            Logger.d(e)
            retrofitCallbackListener.onFailureResponseListener()
        }
    }
}

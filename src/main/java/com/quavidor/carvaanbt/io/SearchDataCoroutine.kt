/*
 * Starts a search for the query using the selected model, a fixed count argument of 5 and
 * HomeActivity.text_or_voice. The result is handled on the main thread by
 * SearchDataResponseCoroutine.
 */
package com.quavidor.carvaanbt.io

import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class SearchDataCoroutine(
    private val service: APIService,
    private val headers: HashMap<String, String>,
    private val query: String,
    private val searchtype: Ref.ObjectRef<String>,
    private val offset: Ref.IntRef,
    private val retrofitCallbackListener: APIClient.RetrofitCallbackListener
) {

    suspend fun execute() {
        // The search type and offset sit in shared Ref holders. Their elements are read when
        // execute runs, not when the object is built.
        val request = service.getSearchAPI(
            headers,
            query,
            searchtype.element,
            CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),
            offset.element,
            5,
            HomeActivity.text_or_voice
        )
        withContext(Dispatchers.Main) {
            SearchDataResponseCoroutine(request, retrofitCallbackListener).execute()
        }

    }
}

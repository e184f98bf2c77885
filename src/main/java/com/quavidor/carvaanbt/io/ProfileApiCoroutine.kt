/*
 * Requests the profile for the model stored in prefs and the given game type, then calls
 * deliverProfile on the main thread. It needs CarvaanRemote to be set up, because its instance is
 * force-unwrapped.
 */
package com.quavidor.carvaanbt.io

import com.quavidor.carvaanbt.CarvaanRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProfileApiCoroutine(
    private val service: APIService,
    private val headers: HashMap<String, String>,
    private val gameType: String,
    private val retrofitCallbackListener: APIClient.RetrofitCallbackListener
) {

    suspend fun execute() {
        val request = service.getProfile(
            headers, CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),
            gameType
        )
        // Switching to Main means deliverProfile, and so the listener, runs on the main thread.
        withContext(Dispatchers.Main) {
            deliverProfile(request, retrofitCallbackListener)
        }

    }
}

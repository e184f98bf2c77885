/*
 * Builds the API service from the shared Retrofit instance and enqueues an asynchronous
 * add-Carvaan request, using the stored play type as text and the least model. SetModelCallback
 * then handles the reply on the given activity.
 */
package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.utility.Factory

object SetModelRequest {
    fun setModelRequest(setModel: String, activity:HomeActivity) {
        val apiInterface = APIClient.mRetrofit.create(APIService::class.java)
        val call = apiInterface.addCarvaanToUser(
            setModel,
            CarvaanRemote.instance!!.prefs.selectedPlayType.toString(),
            Factory.leastModel
        )
        call.enqueue(SetModelCallback(activity))
    }

}

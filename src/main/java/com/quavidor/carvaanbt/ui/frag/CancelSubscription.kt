/*
 * Builds and sends a subscription-cancel request, then reports the outcome through the profile
 * screen. The coroutine on the IO dispatcher only assembles the request and enqueues it, so it
 * returns before the server answers. The body has the shape {"can": {"autorenewal": true,
 * "payment_mode": "x"}}, the user id goes in a USER_ID header map, and the selected model is a
 * separate argument. On a successful response an alert shows the fragment's current expiry date,
 * and pressing OK reloads the profile. A network failure shows a short toast.
 */
package com.quavidor.carvaanbt.ui.frag

import android.widget.Toast
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.model.SubCanResponse
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun CoroutineScope.launchCancelSubscription(autoRenewal: Boolean, paymentMode: String?,   fragment: ProfileFragment){
        launch(Dispatchers.IO) {

            val payload = JsonObject()
            payload.addProperty("autorenewal", autoRenewal)
            // Gson stores a null paymentMode as JSON null, not as a missing key.
            payload.addProperty("payment_mode", paymentMode)
            val body = JsonObject()
            body.add("can", payload)



            Logger.d(body)
            val map = HashMap<String, String>()
            map["USER_ID"] =
                CarvaanRemote.getInstance()!!.prefs.userId
                    .toString()
            // A new service proxy is created from the shared Retrofit instance on every call.
            val mApiService = APIClient.mRetrofit.create(APIService::class.java)
            val retrofitResponseDeferred =
                mApiService.doCancelSubscription(
                    map,
                    CarvaanRemote.getInstance()!!.prefs.selectedModel
                        .toString(), body
                )
            // enqueue runs the call asynchronously; on Android, Retrofit delivers these callbacks
            // on the main thread, which the dialog and toast below rely on.
            retrofitResponseDeferred.enqueue(object : Callback<SubCanResponse?> {
                override fun onResponse(
                    call: Call<SubCanResponse?>,
                    response: Response<SubCanResponse?>
                ) {

                    // The message is formatted with the text showing in expDate at the moment the
                    // response arrives.
                    if (response!!.isSuccessful) {
                        (fragment.homeContext as HomeActivity).showSingleButtonAlert(
                            fragment.getString(R.string.cancel_subscription_success),
                            fragment.getString(R.string.cancel_subscription_massage,fragment.expDate.text),
                            fragment.getString(R.string.ok),
                            object : SingleButtonDialogFragment.AlertPositiveActionListener{
                                override fun onPositiveAction() {
                                    // Reloads the profile so the screen shows the subscription
                                    // state after cancellation.
                                    fragment.getNewProfile()
                                }
                            },
                            false
                        )
                    }
                }

                // Called for transport-level errors such as no connection, not for HTTP error
                // codes.
                override fun onFailure(call: Call<SubCanResponse?>, t: Throwable) {
                    Toast.makeText(fragment.homeContext, "server error", Toast.LENGTH_SHORT).show()
                }

            })
        }

}

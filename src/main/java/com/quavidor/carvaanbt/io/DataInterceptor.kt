/*
 * Rebuilds each OkHttp request passing through it with fixed device and app headers, the model
 * from prefs and, when a user is set, a USER_ID. It then proceeds with the rebuilt request.
 */
package com.quavidor.carvaanbt.io

import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Utils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the same headers as AuthInterceptor. Requires CarvaanRemote to already have an instance,
 * or the !! throws.
 */
class DataInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // newBuilder copies the original URL, body and headers, and each header() call then
        // overwrites any header of the same name.
        val request = original.newBuilder()
                .header("DEVICE_TYPE", "ANDROID")
                .header("DEVICE_ID", Utils.encode(Factory.getDeviceId()))
                .header("model", CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
                .header("name", Utils.encode(Factory.getDeviceName()))
                .header("os_v", Utils.encode(Factory.getOSVersion()))
                .header("app_v", Utils.encode(Factory.getAppVersion()))
                .header("playout", "${Factory.getPlayType()}")
                .header("api","v2")

        // addHeader appends instead of replacing, so a USER_ID already on the request stays
        // alongside this one.
        Factory.user?.let { request.addHeader("USER_ID", it.user_id.toString()) }


        return chain.proceed(request.build())
    }
}

/*
 * Sends a device's MAC address, serial and Wi-Fi status to the server for the given model. The
 * three fields are nested under a "mac" object, and the headers carry a fixed device type and the
 * encoded device id. Retrofit's enqueue runs the call asynchronously, so the counter update and
 * the silent-profile fetch happen in the callback after this function has returned.
 */
package com.quavidor.carvaanbt.ui.activity

import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.model.MacAddResponse
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun addMacAddressRequest(mac: String, serial: String, wifiStatus: String, model: String, mHomeActivity: HomeActivity)
{
    val macJson = JsonObject()

    macJson.addProperty("add", mac)
    macJson.addProperty("serial", serial)
    macJson.addProperty("wifi_status", wifiStatus)

    val jsonObject = JsonObject()
    jsonObject.add("mac", macJson)
    Logger.d(jsonObject)
    val headerMap = HashMap<String, String>()
    headerMap.put("DEVICE_TYPE", "ANDROID")
    headerMap.put("DEVICE_ID", Utils.encode(Factory.getDeviceId()))

    val apiService = APIClient.mRetrofit.create(APIService::class.java)
    // The model goes into the call separately from the JSON body and the header map.
    val call = apiService.addMacToCarvaan(headerMap, model, jsonObject)
    call.enqueue(object : Callback<MacAddResponse> {
        // A network failure is only logged: the counter is not touched and getSilentProfile is not
        // called.
        override fun onFailure(call: Call<MacAddResponse>, t: Throwable) {
            Logger.d(call)
        }

        override fun onResponse(call: Call<MacAddResponse>, response: Response<MacAddResponse>) {

            // An HTTP error response skips the counter and the profile fetch but still reaches the
            // logging below.
            if (response.isSuccessful) {
                // Only statuses past the init/ssid/password stages are counted
                when(wifiStatus){
                    Factory.WIFI_STATUS_INIT-> {
                    }
                    Factory.WIFI_STATUS_SSID-> {
                    }
                    Factory.WIFI_STATUS_PASSWORD-> {
                    }
                    Factory.WIFI_STATUS_CONNECTED-> {
                        Factory.mac_send_server_count++
                    }
                    else->Factory.mac_send_server_count++
                }

                Logger.d("response came from server = " + response.body())
                mHomeActivity.getSilentProfile()
            }
            Logger.d(call)
            Logger.d(response)
        }
    })
}

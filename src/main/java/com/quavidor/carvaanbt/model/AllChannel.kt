/*
 * Models the channel-list reply as a Response1 nested under the response key; every field has a
 * default, so missing keys give empty values.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class AllChannel {
    @SerializedName("response")
    val response: Response1 = Response1()

    data class Response1(
        @SerializedName("data")
        @get:JvmName("dataValue")
        val data: ArrayList<Category> = ArrayList(),
        @SerializedName("total_count")
        val totalCount: Int = 0,
        @SerializedName("carvaan")
        val carvaan: String = "",
        @SerializedName("status")
        val status: Int = 0,
        @SerializedName("message")
        val message: String = "",
        @SerializedName("server_time")
        @get:JvmName("serverTimeValue")
        val server_time: String = ""
    ) {
        // These explicit getters can exist because @get:JvmName gives the generated getters other
        // names, so the two do not clash.
        fun getData(): ArrayList<Category> = data
        fun getServer_time(): String = server_time
    }


}

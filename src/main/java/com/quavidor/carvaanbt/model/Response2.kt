/*
 * Gson maps this JSON reply by its SerializedName keys, giving a Song list, a total count, and
 * c_name and c_image alongside status and message.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

/**
 * With all defaults, a missing key yields an empty list, 0 or an empty string.
 */
data class Response2(

    @SerializedName("data")
    val data: List<Song> = listOf(),

    @SerializedName("total_count")
    val totalCount: Int = 0,

    @SerializedName("carvaan")
    val carvaan: String = "",

    @SerializedName("status")
    val status: Int = 0,

    @SerializedName("message")
    val message: String = "",

    @SerializedName("server_time")
    val server_time: String = "",

    @SerializedName("c_name")
    val c_name: String = "",

    @SerializedName("c_image")
    val c_image: String = ""

)

/*
 * Gson model for the home catalogue, where an outer "response" object holds a status, an error
 * message and four category lists.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class HomeModel : Serializable {

    /**
     * Gson replaces this starting empty Response when the JSON has a "response" key.
     */
    @SerializedName("response")
    val response = Response()

    data class Response(
        @SerializedName("data")
        val data: Data = Data(),
        @SerializedName("carvaan")
        val carvaan: String = "",
        @SerializedName("status")
        val status: Int = 0,
        @SerializedName("error_msg")
        val errorMsg: String = ""
    )


    /**
     * Each list reads one uppercase JSON key; a key that is absent leaves an empty list.
     */
    data class Data(
        @SerializedName("ARTISTES")
        val artist: ArrayList<Category> = arrayListOf<Category>(),
        @SerializedName("MOODS")
        val mood: ArrayList<Category> = arrayListOf<Category>(),
        @SerializedName("GEETMALA")
        val geetmala: ArrayList<Category> = arrayListOf<Category>(),
        @SerializedName("PLAYLISTS")
        val playlist: ArrayList<Category> = arrayListOf<Category>()
    )

}

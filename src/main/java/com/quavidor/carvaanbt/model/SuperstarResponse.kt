/*
 * Holds feature settings read by Gson: a flag, an image, header and message text, model names and
 * a webview URL.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so JSON keys left out keep false, empty strings or an empty list.
 */
data class SuperstarResponse(

    @SerializedName("enable")
    var enable: Boolean = false,
    @SerializedName("image")
    var image: String = "",
    @SerializedName("header")
    var header: String = "",
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("model")
    var model: MutableList<String> = mutableListOf(),
    @SerializedName("webview_url")
    var webview_url: String = "",
)

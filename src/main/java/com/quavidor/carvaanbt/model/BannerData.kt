/*
 * Describes one banner entry as a Serializable value that Gson fills from JSON.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each SerializedName fixes the JSON key, so renaming a property in Kotlin keeps the same wire
 * name; Serializable lets instances travel through Java serialization.
 */
data class BannerData(
    @SerializedName("content_type")
    val content_type: String,
    @SerializedName("channel_c_type")
    val channel_c_type: String,
    @SerializedName("click_action")
    val click_action: Boolean,
    @SerializedName("deep_link_type")
    val deep_link_type: String,
    @SerializedName("genre_id")
    val genre_id: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: String,
    @SerializedName("image_path")
    val image_path: String,
    @SerializedName("url")
    val url: String,
) : Serializable

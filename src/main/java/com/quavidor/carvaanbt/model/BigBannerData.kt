/*
 * Holds one banner's fields as non-null values, with count_no kept as a String rather than a
 * number.
 */
package com.quavidor.carvaanbt.model

data class BigBannerData(
    val click_action: Boolean,
    val content_type: String,
    val count_no: String,
    val deep_link_type: String,
    val genre_id: Int,
    val id: Int,
    val image: String,
    val image_path: String,
    val url: String
)

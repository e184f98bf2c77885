/*
 * Holds text fields and an integer status; data is typed Any, so readers must cast it before use.
 */
package com.quavidor.carvaanbt.model

data class QuizeSubmitResponse(
    val carvaan: String,
    val `data`: Any,
    val message: String,
    val header_txt: String,
    val server_time: String,
    val status: Int
)

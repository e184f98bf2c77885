/*
 * Bundles a status code, a string list, a carvaan string, a message and a server time into one
 * value.
 */
package com.quavidor.carvaanbt.model

data class Response4(
    val status: Int,
    val data: ArrayList<String>,
    val carvaan: String,
    val message: String,
    val server_time: String
)

/*
 * Carries a status code, a list of integers and three string fields.
 */
package com.quavidor.carvaanbt.model

data class PlaylistSongIdResponseResponse(
        val status: Int,
        val data: ArrayList<Int>,
        val carvaan: String,
        val message: String,
        val server_time: String
)

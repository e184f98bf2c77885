/*
 * Pairs a user id with a game name and a terms version string.
 */
package com.quavidor.carvaanbt.model

data class TNCData(

    val game_name: String,
    val tnc_version: String,
    val user_id: Int
)

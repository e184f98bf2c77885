/*
 * Holds the same kind of record as Winner, but the amount is a String, with game date, game ID and
 * prize added.
 */
package com.quavidor.carvaanbt.model

data class WinnerData(
    val amount: String,
    val category: String,
    val game_date: String,
    val game_id: Int,
    val symbol: String,
    val prize: String,
    val user_name: String
)

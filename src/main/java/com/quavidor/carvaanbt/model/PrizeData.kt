/*
 * Pairs a game id with a list of ClaimedPrize entries.
 */
package com.quavidor.carvaanbt.model

data class PrizeData(
    val claimed_prizes: List<ClaimedPrize>,
    val game_id: Int
)

/*
 * Pairs a current number with the game id it belongs to.
 */
package com.quavidor.carvaanbt.model

data class FlashNumberData(
    val current_number: Int,
    val game_id: Int
)

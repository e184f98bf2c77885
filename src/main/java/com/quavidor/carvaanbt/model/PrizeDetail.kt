/*
 * Describes one prize, keeping its amount as text beside currency and ids.
 */
package com.quavidor.carvaanbt.model

data class PrizeDetail(
    val amount: String,
    val prize_name: String,
    val category: String,
    val currency: String,
    val game_id: Int,
    val game_name: String,
    val prize_id: Int
)

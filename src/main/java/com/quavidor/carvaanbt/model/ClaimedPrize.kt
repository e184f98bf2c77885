/*
 * Describes one prize entry; is_claimed is held as an Int rather than a Boolean, and prize_order
 * and scanpos are held as strings.
 */
package com.quavidor.carvaanbt.model

data class ClaimedPrize(
    val amount: Int,
    val category: String,
    val prize_name: String,
    val category_name: String,
    val game_prize_id: Int,
    val is_claimed: Int,
    val prize_order: String,
    val scanpos: String,
    val symbol: String
)

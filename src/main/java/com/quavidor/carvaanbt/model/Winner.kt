/*
 * Holds one winner's record: an integer amount, notified flag and IDs, plus category, location,
 * symbol and user name.
 */
package com.quavidor.carvaanbt.model

data class Winner(
    val amount: Int,
    val category: String,
    val location: String,
    val notified: Int,
    val symbol: String,
    val user_id: Int,
    val user_name: String,
    val user_prize_id: Int
)

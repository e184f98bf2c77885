/*
 * Holds one prize claim as read-only values: amount, category, claim status, disable flag, share
 * text and image, ticket rows and a list of numbers.
 */
package com.quavidor.carvaanbt.model

import java.util.ArrayList

data class ClaimData(
    val amount : String,
    val category: String,
    val category_name: String,
    val claim_status: Int,
    val disable_flag: Boolean,
    val game_date: String,
    val message: String,
    val numbers : ArrayList<Int>,
    val prize_name: String,
    val share_image: String,
    val share_message: String,
    val symbol: String,
    val text: String,
    val ticket: List<Array<Int>>,
    val ticket_id: String,
    val user_prize_id: Int)

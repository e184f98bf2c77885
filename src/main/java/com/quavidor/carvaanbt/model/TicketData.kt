/*
 * Holds one ticket's grid as rows of Int arrays, plus its selected numbers.
 */
package com.quavidor.carvaanbt.model

data class TicketData(
    val device_id: String,
    val game_id: Int,
    val model: String,
    val selected_number: ArrayList<Int>,
    val ticket: List<Array<Int>>,
    val ticket_id: Int,
    val user_id: Int
)

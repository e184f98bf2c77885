package com.quavidor.carvaanbt.model

class HousieTicketData {
    /**
     * Starts at 0 until set, while the ticket list starts empty and is filled in place.
     */
    var game_id :Int = 0
    val ticketNumberList = ArrayList<TicketNumberDetails>()
}

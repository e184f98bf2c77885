/*
 * Holds a socket payload made of a game id, a delay timer and a winner list.
 */
package com.quavidor.carvaanbt.model

data class SocketData(
        val game_id: Int,
        val delay_timer: Int,
        val winners: List<Winner>
)

/*
 * Carries the device, user, game list and prize list of a game event response.
 */
package com.quavidor.carvaanbt.model

data class GameEventData(
    val device_id: String,
    val game_list: List<GameDetail>,
    val model: String,
    val know_more: String,
    val prize_list: List<PrizeDetail>,
    val user_id : Int
)

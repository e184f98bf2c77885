/*
 * Pairs a Query with the GameEventResp that carries the game data.
 */
package com.quavidor.carvaanbt.model

data class GameEventResponse(
    val query: Query,
    val response: GameEventResp
)

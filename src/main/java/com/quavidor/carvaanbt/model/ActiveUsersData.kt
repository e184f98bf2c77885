/*
 * Holds active-user figures; with no annotations, the property names double as JSON keys.
 */
package com.quavidor.carvaanbt.model

data class ActiveUsersData(
    val active_users: Int,
    val game_id: Int,
    val delay_timer: Int,
    val header_text: String,
    val message: String,
)

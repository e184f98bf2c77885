/*
 * Groups three non-null strings: id, session_id and logout.
 */
package com.quavidor.carvaanbt.model

data class Data2(
    val id: String,
    val session_id: String,
    val logout: String
)

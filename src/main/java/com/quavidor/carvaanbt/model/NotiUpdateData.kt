/*
 * Pairs a notification id with a marked string; both are required.
 */
package com.quavidor.carvaanbt.model

data class NotiUpdateData(
    val id: Int,
    val marked: String
)

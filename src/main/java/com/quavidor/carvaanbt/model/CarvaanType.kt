/*
 * Immutable record; every field is a required val without a default.
 */
package com.quavidor.carvaanbt.model

data class CarvaanType (
    val banner: String,
    val carvaan_model: String,
    val id: Int,
    val insert_date: String,
    val name: String,
    val rank: Int
)

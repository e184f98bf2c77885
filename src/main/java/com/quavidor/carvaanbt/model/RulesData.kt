/*
 * Holds one rule entry made of an id, image string, name and scanpos value.
 */
package com.quavidor.carvaanbt.model

data class RulesData(
    val id: Int,
    val img: String,
    val name: String,
    val scanpos: String
)

/*
 * Pairs a file string with a logtime string, both required and read-only.
 */
package com.quavidor.carvaanbt.model

data class FData(
    val file: String,
    val logtime: String
)

/*
 * Holds an integer code and four strings: name, album name, type and command.
 */
package com.quavidor.carvaanbt.model

data class VData(
    val code: Int,
    val name: String,
    val album_name: String,
    val type: String,
    val command:String
    )

/*
 * A reply with a Playlist payload, plus status, message and server time, keyed by property name.
 */
package com.quavidor.carvaanbt.model

data class Response1(

	val status: Int,
	val data: Playlist,
	val carvaan: String,
	val message: String,
	val server_time: String
	)

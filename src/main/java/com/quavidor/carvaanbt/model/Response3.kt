/*
 * A reply with a Data2 payload, plus status, message and server time, keyed by property name.
 */
package com.quavidor.carvaanbt.model

data class Response3(

	val status: Int,
	val data: Data2,
	val carvaan: String,
	val message: String,
	val server_time: String
	)

/*
 * Gson fills each property from the JSON key named in its @SerializedName, so the key server_time
 * arrives in serverTime and data arrives as DataNotify.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class ResponseNotify (

	@SerializedName("data") val data : DataNotify,
	@SerializedName("carvaan") val carvaan : String,
	@SerializedName("message") val message : String,
	@SerializedName("server_time") val serverTime : String,
	@SerializedName("status") val status : Int
)

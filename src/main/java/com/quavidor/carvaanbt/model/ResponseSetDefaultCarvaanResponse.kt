/*
 * Gson fills each field from the JSON key in its @SerializedName, so the key server_time lands in
 * serverTime and status stays an Int.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class ResponseSetDefaultCarvaanResponse(

	@SerializedName("data") val data : DataSetDefaultCarvaanResponse,
	@SerializedName("carvaan") val carvaan : String,
	@SerializedName("message") val message : String,
	@SerializedName("server_time") val serverTime : String,
	@SerializedName("status") val status : Int
)

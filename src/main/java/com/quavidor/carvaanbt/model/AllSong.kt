/*
 * Wrapper whose response field defaults to an empty Response2.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class AllSong(
    @SerializedName("response")
    val response: Response2 = Response2()
)

/*
 * Gson model whose response key maps to a SubCanResponseX value.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class SubCanResponse(
    @SerializedName("response")
    val response: SubCanResponseX
)

/*
 * Gson model whose response key maps to a States object.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class StateList(
    @SerializedName("response")
    val stateList: States)

/*
 * Gson model for states, where only list is read from the renamed states key.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class States(
    @SerializedName("states")
    val list: ArrayList<String> = arrayListOf(),
    val currentState: String = "",
    val currentCountryName: String = "",
    val defaultState: String ="")

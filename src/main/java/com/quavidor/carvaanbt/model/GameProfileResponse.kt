/*
 * Gson model that reads a game profile reply nested under the JSON "response" key.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class GameProfileResponse(
    @SerializedName("response")
    var response: GameResponse = GameResponse()
)

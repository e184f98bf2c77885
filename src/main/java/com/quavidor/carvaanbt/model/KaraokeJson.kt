/*
 * Maps the karaoke payload under the JSON key "response", defaulting to an empty ResponseKaraoke.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class KaraokeJson(
    @SerializedName("response") var response: ResponseKaraoke = ResponseKaraoke()
)

/*
 * Outer JSON object whose response key holds an SNResponse, defaulting to empty.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class SerialNumberResponse(

    @SerializedName("response")
    var response: SNResponse = SNResponse()


)

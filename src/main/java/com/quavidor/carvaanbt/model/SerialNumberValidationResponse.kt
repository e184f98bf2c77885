/*
 * Outer JSON object whose response key holds an SNVResponse, defaulting to empty.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class SerialNumberValidationResponse(

    @SerializedName("response")
    var response: SNVResponse = SNVResponse()

)

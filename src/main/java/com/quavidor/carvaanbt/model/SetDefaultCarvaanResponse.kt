/*
 * Outer JSON wrapper whose response key has no default, so it is required.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

data class SetDefaultCarvaanResponse(@SerializedName("response")
                       val response: ResponseSetDefaultCarvaanResponse)

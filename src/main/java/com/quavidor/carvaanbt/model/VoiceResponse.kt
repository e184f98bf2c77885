/*
 * Wraps one VResponse, with no annotation, so Gson uses the field name response as its key.
 */
package com.quavidor.carvaanbt.model

data class VoiceResponse(
    val response: VResponse
)

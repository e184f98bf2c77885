/*
 * Wraps a single FResponse value as the whole reply body.
 */
package com.quavidor.carvaanbt.model

data class FileUploadResponse(
    val response: FResponse
)

/*
 * Wraps one Response, which has no default and must always be supplied.
 */
package com.quavidor.carvaanbt.model

data class SearchResult(
        val response: Response
)

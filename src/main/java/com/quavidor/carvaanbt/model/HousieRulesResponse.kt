/*
 * Pairs a housie rules query with its RulesResponse payload.
 */
package com.quavidor.carvaanbt.model

data class HousieRulesResponse(
    val query: HousieRulesQuery,
    val response: RulesResponse
)

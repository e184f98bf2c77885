/*
 * Holds a user's subscription status, renewal flag, payment mode and creation timestamp.
 */
package com.quavidor.carvaanbt.model

data class Status(
        val user_id: Int,
        val sub_status: String,
        val subscribed: Boolean,
        val autorenewal: Boolean,
        val payment_mode: String,
        val created_timestamp: String
)

/*
 * One payment mode entry with id, display text, mode name and status, all strings.
 */
package com.quavidor.carvaanbt.model

data class PaymentModes(
    val id: String,
    val text: String,
    val payment_mode: String,
    val status: String
)

/*
 * Payment payload carrying HTML, string data, success and failure URLs, model and status.
 */
package com.quavidor.carvaanbt.model

data class PaymentData(
    val HTML: String,
    val data: Array<String>,
    val success_url: String,
    val failure_url: String,
    val model: String,
    val status: Int
)

/*
 * Holds a status code, a list of notifications, a carvaan string and a message.
 */
package com.quavidor.carvaanbt.model

data class ResponseNoti(
        val status: Int,
        val data: ArrayList<NotificationPojo>,
        val carvaan: String,
        val message: String
)

/*
 * Describes one notification's text, image, url, content and deep link types, model and read flag,
 * using snake_case property names.
 */
package com.quavidor.carvaanbt.model

data class NotificationPojo(

    var id: Int = -1,
    val title: String,
    val message: String,
    val image: String,
    val url: String,
    val content_type: String,
    val deep_link_type: String,
    val model: String,
    val notification_generic_img: String,
    val is_read: Int
)

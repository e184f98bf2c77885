/*
 * Holds one model's subscription entry as Gson fills it. Most fields accept both a snake_case key
 * and camelCase alternates, so replies in either spelling land in the same property. If a reply
 * carries more than one of a field's names, Gson keeps the last one it reads. The flags
 * is_primary, is_payee and ratingEnable can each be read through a Kotlin property, a JVM getter,
 * or the plain function or mirror property declared below. All of these return the same stored
 * value, so setting the property is enough to change what every form returns.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of the user's "subscription" list, for one model. The timestamps are in milliseconds.
 * Every field has a default, so a key missing from the JSON keeps it.
 */
data class SubscriptionDetail(
    @SerializedName("modal")                                                  var modal: String = "",
    @SerializedName("serial")                                                 var serial: String = "",
    @SerializedName("subscribed")                                             var subscribed: Boolean = false,
    @SerializedName("autorenewal")                                            var autorenewal: Boolean = false,
    @SerializedName("plan")                                                   var plan: String = "",
    @SerializedName(value = "sub_status", alternate = ["subStatus"])          var subStatus: String = "",
    @SerializedName(value = "start_timestamp", alternate = ["startTimestamp"])   var startTimestamp: Long = 0,
    @SerializedName(value = "expiry_timestamp", alternate = ["expiryTimestamp"]) var expiryTimestamp: Long = 0,
    @SerializedName(value = "mac_address", alternate = ["macAddress", "mac"]) var macAddress: String = "",
    @SerializedName("wifi_connect")                                           var wifi_connect: Boolean = false,
    @get:JvmName("isPrimaryFlag")
    @SerializedName("is_primary")                                             var is_primary: Boolean = false,
    @get:JvmName("isPayeeFlag")
    @SerializedName("is_payee")                                               var is_payee: Boolean = false,
    @SerializedName(value = "rating_enable", alternate = ["isRatingEnable", "is_rating_enable"]) var ratingEnable: Boolean = false,
    @SerializedName(value = "payment_mode", alternate = ["paymentMode"])      var paymentMode: String = ""
) {
    /**
     * isRatingEnable is the same flag as ratingEnable.
     */
    val isRatingEnable: Boolean
        get() = ratingEnable

    // A plain function named like the property. The property's getter carries the JVM name
    // isPrimaryFlag, so the two do not compile to the same is_primary() method.
    fun is_primary(): Boolean = is_primary

    // As with is_primary(), the property's getter is renamed isPayeeFlag on the JVM so this
    // function keeps the name is_payee.
    fun is_payee(): Boolean = is_payee
}

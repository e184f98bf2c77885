/*
 * Holds a version name, numeric code and a mandatory-update flag.
 */
package com.quavidor.carvaanbt.model

data class AppVersion(
    val version: String,
    val versionCode: Int,
    val mandatory_update: Boolean,
)

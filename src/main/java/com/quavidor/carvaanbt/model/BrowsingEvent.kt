/*
 * Holds a mutable event record with a nested EventData; every field starts as an empty string,
 * zero or false.
 */
package com.quavidor.carvaanbt.model

class BrowsingEvent {
    /**
     * This property's JVM setter is setSubscribed, so the setter of subscribed below is renamed to
     * avoid a clash.
     */
    var isSubscribed = false

    /**
     * The same flag as isSubscribed, under the name CarvaanTracker uses.
     */
    @set:JvmName("setSubscribedAlias")
    var subscribed: Boolean
        get() = isSubscribed
        set(value) {
            isSubscribed = value
        }
    var startTime = ""
    var device = ""
    var os = ""
    var app_version = ""
    var event = ""
    var event_type = ""
    var event_triggred = ""
    var plan = ""
    var data = EventData()

    class EventData {
        var song_played_duration = 0
        var wifi = false
        var searchString = ""
        var song_code = ""
        var songType = ""
        var isrc = ""
        // Renames the generated setter so setChannel_code below can keep that JVM name without a
        // signature clash.
        @set:JvmName("channelCodeValue")
        var channel_code = ""
        fun setChannel_code(value: String) { channel_code = value }
        var playout = ""
        var carvaan = ""
        var commandText = ""
    }
}

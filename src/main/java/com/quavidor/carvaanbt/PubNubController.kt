package com.quavidor.carvaanbt

/**
 * The app's PubNub link, torn down at sign-out. No PubNub client or channel subscription is
 * created anywhere in this app, so there is nothing to release.
 */
class PubNubController {
    fun destroyPubnub() {
    }
}

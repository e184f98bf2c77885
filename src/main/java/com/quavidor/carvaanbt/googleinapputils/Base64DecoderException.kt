package com.quavidor.carvaanbt.googleinapputils

/**
 * Exception thrown by the Base64 decoder.
 */
class Base64DecoderException : Exception {
    /**
     * Carries only a message; no cause is chained.
     */
    constructor(msg: String) : super(msg) {}
}

/*
 * Declares an empty class that holds no state and has no methods.
 */
package com.quavidor.carvaanbt.housie

class NumberGenerateView {
}

/*
 * Declares a single callback, onBackPressed, for code that handles back presses.
 */
package com.quavidor.carvaanbt.utility

 interface BackPressListener {

    fun onBackPressed()

}

/*
 * Declares a two-value enum with the constants Visible and Gone.
 */
package com.quavidor.carvaanbt.ui.custom

enum class Icon {
    Visible,
    Gone
}

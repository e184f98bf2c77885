/*
 * Declares a single callback that takes a flag to enable or disable the drawer.
 */
package com.quavidor.carvaanbt.interfaces

interface DrawerLocker {
    fun setDrawerEnabled(enable: Boolean)
}

/*
 * Declares two no-argument callbacks, one for item selection and one for clearing it.
 */
package com.quavidor.carvaanbt.interfaces

interface ItemTouchHelperViewHolder {
    fun onItemSelected()
    fun onItemClear()
}

package com.quavidor.carvaanbt.io

/**
 * One entry of the selected_number list sent with a prize claim.
 */
data class Selected_keyitem(val key: Int, val item: Int)

/*
 * Pairs a user_id with a mutable java.util.ArrayList of Int song codes.
 */
package com.quavidor.carvaanbt.model

import java.util.ArrayList

data class DataDownlodListResponse(
    val song_code: ArrayList<Int>,
    val user_id: Int,
)

/*
 * Callback reporting the clicked view and the playlist id it stands for.
 */
package com.quavidor.carvaanbt.listener

import android.view.View

interface RecyclerViewClickListener{
    fun onClick(view:View, playlistId: Int)
}

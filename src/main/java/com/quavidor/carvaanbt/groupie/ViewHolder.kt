package com.quavidor.carvaanbt.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of one Item's view. root is the inflated item view itself.
 */
open class ViewHolder(val root: View) : RecyclerView.ViewHolder(root)

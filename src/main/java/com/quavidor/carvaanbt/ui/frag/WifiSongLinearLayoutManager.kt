package com.quavidor.carvaanbt.ui.frag

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical list of the Wi-Fi song list. Pages are appended with a full refresh, so there are no
 * predictive item animations to run.
 */
class WifiSongLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}

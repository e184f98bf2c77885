/*
 * Declares a callback that receives the BannerData of a clicked banner.
 */
package com.quavidor.carvaanbt.interfaces

import com.quavidor.carvaanbt.model.BannerData

interface BannerActionListener {
    fun onBannerClickListener(bannerData: BannerData)
}

/*
 * Binds the home banner row. With no banners the slider is hidden and nothing else is set up.
 * Otherwise a new BannerSliderAdapter that logs clicks as HOME_PAGE_BANNER_CLICK is installed, the
 * indicator and transition styles are set, and auto-cycling is switched on only when there is more
 * than one slide.
 */
package com.quavidor.carvaanbt.ui.custom

import android.content.Context
import android.graphics.Color
import android.view.View
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.adapter.BannerSliderAdapter
import com.quavidor.carvaanbt.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.quavidor.carvaanbt.autoimageslider.SliderAnimations
import com.quavidor.carvaanbt.databinding.BannerBinding
import com.quavidor.carvaanbt.groupie.Item
import com.quavidor.carvaanbt.groupie.ViewHolder
import com.quavidor.carvaanbt.model.BannerResp

/**
 * The home banner slider. With more than one banner the slides turn every scroll_time seconds.
 */
class Banners(val context: Context, val bannerResp: BannerResp) : Item<ViewHolder>() {

    override fun getLayout(): Int {
        return R.layout.banner
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val sliderView = BannerBinding.bind(viewHolder.root).bannerSlider
        // Returning early leaves the rest of the setup untouched; the slider is simply hidden.
        if (bannerResp.data.isEmpty()) {
            sliderView.visibility = View.GONE
            return
        }
        val sliderAdapter = BannerSliderAdapter(context, bannerResp.data)
        sliderAdapter.setBannerEvent("HOME_PAGE_BANNER_CLICK")
        sliderView.sliderAdapter = sliderAdapter
        // Set back to visible on every bind, because a recycled view may have been hidden by an
        // earlier bind with empty data.
        sliderView.visibility = View.VISIBLE
        sliderView.indicatorAnimation = IndicatorAnimationType.FILL
        sliderView.sliderTransformAnimation = SliderAnimations.SIMPLETRANSFORMATION
        sliderView.autoCycleDirection = 0
        sliderView.indicatorSelectedColor = Color.WHITE
        sliderView.indicatorUnselectedColor = Color.GRAY
        // scroll_time is in seconds; for example, 5 moves to the next slide every 5 s.
        sliderView.scrollTimeInSec = bannerResp.scroll_time
        if (bannerResp.data.size > 1) {
            sliderView.startAutoCycle()
        } else {
            // A single slide stays still, since cycling would only repeat it.
            sliderView.setAutoCycle(false)
        }
    }
}

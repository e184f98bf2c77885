/*
 * Shows a paged slider of banner images, one page per BannerData in bannerList, with rounded
 * corners. onBindViewHolder loads the banner's remote image through Glide when Factory accepts its
 * path, and a bundled default image otherwise. Only banners with click_action get a click
 * listener. That listener hands the banner to HomeActivity for navigation, then logs an offline
 * click event tagged with bannerEventType. The event type is read when the click happens, so
 * setBannerEvent also affects banners that are already bound.
 */
package com.quavidor.carvaanbt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.autoimageslider.SliderViewAdapter
import com.quavidor.carvaanbt.model.BannerData
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.utility.Factory

/**
 * context must be a HomeActivity whenever a clickable banner is tapped, because the click handler
 * casts it and the cast throws otherwise.
 */
class BannerSliderAdapter(private val context: Context, private var bannerList: List<BannerData> = ArrayList<BannerData>()) : SliderViewAdapter<BannerSliderAdapter.BannerViewHolder>() {
    var bannerEventType = ""
    override fun getCount(): Int {
        //slider view count could be dynamic size
        return bannerList.size
    }

    fun setBannerEvent(bannerEvent: String) {
        bannerEventType = bannerEvent

    }

    override fun onCreateViewHolder(parent: ViewGroup): BannerViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.banner_slider_layout, null)
        return BannerViewHolder(inflate)
    }

    override fun onBindViewHolder(viewHolder: BannerViewHolder, position: Int) {
        // Corner radius is resolved to pixels on each bind, so it follows the current screen
        // density rather than being hard-coded.
        val radius = context.resources.getDimensionPixelSize(R.dimen.dimen_15_dp)
        val image_path = bannerList.get(position).image_path
        Logger.d("image url = $image_path")
        // Invalid or unusable paths fall through to the bundled placeholder, so the slot is never
        // left empty; the rejected path is logged for debugging.
        if (Factory.isValidImageUrl(image_path)) {
            Glide.with(viewHolder.bannerView)
                .load(Factory.getBannerImageUrl(image_path, context))
                .transform(RoundedCorners(radius)) // radius in px

                .into(viewHolder.imageViewBackground)
        } else {
            Glide.with(viewHolder.bannerView)
                .load(R.drawable.default_ract)
                .transform(RoundedCorners(radius)) // radius in px
                .into(viewHolder.imageViewBackground)
            Logger.d("unable to load image from url = $image_path")
        }
        // Banners without click_action get no listener from this code, so tapping them does
        // nothing here.
        if (bannerList.get(position).click_action) {
            viewHolder.bannerView.setOnClickListener {
                (context as HomeActivity).navigateToBannerClick(bannerList.get(position))
                // The banner id goes into channel_code, for example an id of 42 becomes "42",
                // because EventData carries it as text.
                val eventData = BrowsingEvent.EventData()
                eventData.channel_code = bannerList.get(position).id.toString()
                // Analytics is skipped silently when no CarvaanRemote instance exists, while
                // navigation above still happens.
                if (CarvaanRemote.getInstance() != null) {
                    CarvaanRemote.getInstance()?.getAnalyticsManager()?.logOfflineEvent(CarvaanRemote.getInstance()!!.getTracker().logClickEvent(bannerEventType, eventData))

                }
            }
        }
    }

    /**
     * view and bannerView point to the same inflated root, which is the whole clickable banner,
     * while imageViewBackground is the child that Glide draws into.
     */
    class BannerViewHolder(view: View) : ViewHolder(view) {
        var view: View

        var imageViewBackground: ImageView
        var bannerView: View


        init {
            this.view = view
            this.bannerView = view
            imageViewBackground = view.findViewById(R.id.banner_image)

        }
    }


}

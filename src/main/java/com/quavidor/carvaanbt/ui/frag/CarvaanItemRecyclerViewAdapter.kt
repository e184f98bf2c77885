/*
 * Shows a list of CarvaanType entries, one row per entry with its name and a picture. A row's
 * picture comes from the entry's banner URL through Glide when the device is online and the URL is
 * non-empty. Otherwise a bundled drawable is picked by matching the lowercased carvaan_model
 * against fixed keys, with default_ract as the fallback. Every bind stores the entry in its
 * ViewHolder, and a tap on the row hands that stored entry to the optional
 * OnProductSelectedListener. The row count always follows mValues, which is a public var, so
 * whoever replaces or edits it must then notify the adapter.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.CarvaanType
import com.quavidor.carvaanbt.utility.NetworkUtils

import java.util.Locale

/**
 * [RecyclerView.Adapter] that can display a [CarvaanType].
 *
 */
class CarvaanItemRecyclerViewAdapter(private val context: Context,
                                     var mValues : ArrayList<CarvaanType>
                                     = ArrayList<CarvaanType>(), private val mListener : ChooseCarvaan.OnProductSelectedListener?) : RecyclerView.Adapter<CarvaanItemRecyclerViewAdapter.ViewHolder>() {

    /**
     * Inflates with attachToRoot false because RecyclerView adds the row to the parent itself. The
     * view lookups happen once here, inside the ViewHolder constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.carvaan_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Holders are recycled, so every field set here overwrites what an earlier position left
     * behind. mItem is set first because the click listener below reads it at tap time.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mItem = mValues[position]
        holder.mTitle.text = mValues[position].name

        // Both checks must pass for a remote load. For example, a device that is online but has a
        // null or empty banner still gets the bundled image, because TextUtils.isEmpty treats null
        // as empty.
        if (NetworkUtils.isNetworkConnected(context) && !TextUtils.isEmpty(holder.mItem?.banner)) {
            val options = RequestOptions().placeholder(R.drawable.default_ract).error(R.drawable.default_ract)
            // The load runs asynchronously and shows default_ract while loading and if it fails,
            // so a broken URL looks the same as an unknown model offline.
            Glide.with(context).load(holder.mItem?.banner).apply(options).into(holder.carvaanImageView)
        } else {
            // Offline or no banner URL: fall back to the bundled image for the model
            Glide.with(context).clear(holder.carvaanImageView)
            // The clear above cancels any Glide request still pending on this recycled view, so a
            // late remote image cannot replace the bundled one set below. Keys are exact string
            // matches, so "c_mini_plus" never catches "c_mini_plus_tamil" and the order of the
            // branches does not matter.
            when (mValues[position].carvaan_model.lowercase(Locale.getDefault())) {
                "c_mini_plus_tamil" -> {
                    // The model name is lowercased before matching, so keys here must stay
                    // lowercase. A name with no branch gets the default image.
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.mini_plus_tamil, null))
                }
                "c_mini_plus_bengali" -> {
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.mini_plus_bengali, null))
                }
                "c_mini_plus" -> {
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.mini_plus, null))
                }

                "c_hindi_wifi" -> {
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.wifi_1, null))
                }
                "c_hindi_go" -> {
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.go_1, null))
                }
                "c_hindi" -> {
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.pre_1, null))
                }
                "c_hindi_gold" -> {
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.gold_1, null))
                }
                "c_hindi_gold_wifi" -> {
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.gold_wifi_1, null))
                }
                "c_lata" -> {
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.lata, null))
                }
                "c_music_bar" -> {
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.musicbar, null))
                }
                "c_music_bar_telugu" -> {
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.musicbar_telugu, null))
                }
                "c_music_bar_tamil" -> {
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.musicbar_tamil, null))
                }
                "c_music_bar_tamil_v2" -> {
                    // The v2 key reuses the plain Tamil music bar drawable rather than having one
                    // of its own.
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.musicbar_tamil, null))
                }
                "c_music_bar_malayalam" -> {
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.musicbar_malayalam, null))
                }
                "c_karaoke" -> {
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.karaoke_1, null))

                }
                "c_tamil"->{
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.c_tamil, null))

                }
                "c_tamil_go"->{
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.c_tamil_go, null))

                }
                "c_malayalam"->{
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.c_malayalam, null))
                }
                "c_telugu"->{
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.c_telugu, null))
                }
                "c_bengali"->{
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.c_bengali, null))
                }
                "c_marathi"->{
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.c_marathi, null))
                }
                "c_punjabi"->{
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.c_punjabi, null))
                }
                "c_go_gold" -> {
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.go_gold, null))
                }
                "download" -> {
                    // "download" is matched the same way as a model key but maps to a download
                    // banner.
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.download_banner, null))
                }
                else -> {
                    // Any model string without a branch lands here and gets the same drawable that
                    // Glide uses as its placeholder and error image.
                    holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.default_ract, null))
                }
            }
        }

        with(holder.mView) {
            // Each bind sets a new listener that replaces the old one, so a recycled row never
            // reports the entry it showed before.
            setOnClickListener {
                // mItem was set at the top of this bind, so the non-null assertion holds. When
                // mListener is null the tap does nothing.
                mListener?.onProductSelected(holder.mItem!!)
            }
        }
    }

    override fun getItemCount(): Int = mValues.size

    /**
     * As an inner class, each holder keeps a reference to its adapter. It caches the title and
     * image views found in carvaan_item.
     */
    inner class ViewHolder(val mView : View) : RecyclerView.ViewHolder(mView) {
        val mTitle : TextView = mView.findViewById(R.id.carvaan_title)
        var carvaanImageView: ImageView = mView.findViewById(R.id.carvaan_image)
        /**
         * Stays null only until the first bind assigns it.
         */
        var mItem : CarvaanType? = null
    }
}

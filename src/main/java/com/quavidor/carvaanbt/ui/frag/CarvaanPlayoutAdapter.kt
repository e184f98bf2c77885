/*
 * Lists PlayTypeComponent entries as rows, each showing a bundled drawable and a string resource
 * taken as resource IDs from the entry. The adapter is abstract: a subclass supplies
 * onPlayoutSelected, which receives the mode string of the tapped row.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.quavidor.carvaanbt.R

/**
 * [RecyclerView.Adapter] that can display a [PlayTypeComponent]
 */
abstract class CarvaanPlayoutAdapter(
    private val context: Context,
    var mValues : ArrayList<PlayTypeComponent>
        = ArrayList<PlayTypeComponent>()) : RecyclerView.Adapter<CarvaanPlayoutAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.playtype_item_with_text, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var playtype =mValues.get(position)
        holder.mItem = playtype
        // banner and textId are resource IDs, so the picture and title come from app resources and
        // nothing is fetched over the network.
        holder.carvaanImageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources,
            playtype.banner, null))
        holder.mTitle.setText(context.getText(playtype.textId))
        with(holder.mView) {
            setOnClickListener {
                // let skips the call if the holder was never bound.
                holder.mItem?.let {
                    onPlayoutSelected(it.mode)
                }
            }
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView : View) : RecyclerView.ViewHolder(mView) {
        var carvaanImageView: ImageView = mView.findViewById(R.id.playtype_image)
        var mTitle : TextView = mView.findViewById(R.id.carvaan_title)
        var mItem : PlayTypeComponent? = null
    }

    /**
     * Called from the row's click listener with the bound entry's mode.
     */
    abstract fun onPlayoutSelected(type : String)

}

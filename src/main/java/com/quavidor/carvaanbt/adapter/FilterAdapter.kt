/*
 * Shows a list of strings as clickable rows and leaves the click handling to a subclass through
 * onClick.
 */
package com.quavidor.carvaanbt.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.R

abstract class FilterAdapter(private val list: ArrayList<String> = ArrayList()) : RecyclerView.Adapter<FilterAdapter.SimpleTextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleTextViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.spinner_item, parent, false)
        return SimpleTextViewHolder(view)
    }

    override fun onBindViewHolder(holder: SimpleTextViewHolder, position: Int) {
        holder.txtName.text = list[position]
        holder.txtName.setOnClickListener {
            // Reads adapterPosition at click time instead of the bound position, so the reported
            // item follows the row's current place in the list.
            val clicked = list[holder.adapterPosition]
            onClick(clicked, holder.adapterPosition)
        }
    }

    /**
     * Receives the clicked string and the row's current adapter position.
     */
    abstract fun onClick(clicked: String, position: Int)

    override fun getItemCount(): Int {
        return list.size
    }

    class SimpleTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtName: TextView = itemView.findViewById(R.id.text_view_filter) as TextView
    }


}

/*
 * Spinner adapter for a list of state names, with both views inflated from view_drop_down_menu.
 * The closed spinner view reuses convertView through a ViewHolderItem stored as its tag. Each
 * dropdown row is inflated fresh and has its arrow icon hidden, so the arrow appears only on the
 * closed spinner.
 */
package com.quavidor.carvaanbt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.quavidor.carvaanbt.R

class StateAdapter(private val mContext: Context, val states: ArrayList<String>) : ArrayAdapter<String>(mContext, 0, states) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is ignored here, so every dropdown row is a new view built by getCustomView.
        return getCustomView(position, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        var viewHolder: ViewHolderItem
        if (convertView == null) {
            val mInflater = parent.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = mInflater.inflate(R.layout.view_drop_down_menu, parent, false)
            viewHolder = ViewHolderItem()
            viewHolder.mName = convertView!!.findViewById(R.id.txtDropDownLabel) as TextView
            convertView.tag = viewHolder
        }
        // The tag is read back for both new and recycled views. A recycled view came from this
        // method, so its tag is a ViewHolderItem.
        viewHolder = convertView!!.tag as ViewHolderItem
        viewHolder.mName!!.text = states[position]
        return convertView
    }

    private fun getCustomView(position: Int, parent: ViewGroup): View {
        val state = states[position]
        val mInflater = parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mySpinner = mInflater.inflate(
                R.layout.view_drop_down_menu, parent, false)
        val viewHolder = ViewHolder()
        viewHolder.mName = mySpinner
                .findViewById(R.id.txtDropDownLabel) as TextView
        viewHolder.arrowIcon = mySpinner.findViewById(R.id.arrow_dark) as ImageView
        // The dropdown rows hide the arrow that the shared layout contains.
        viewHolder.arrowIcon?.visibility = View.GONE
        mySpinner.tag = viewHolder

        viewHolder.mName?.text = state
        return mySpinner
    }

    override fun getItemId(position: Int): Long {
        // Ids are list positions, so they change if the states list is reordered.
        return position.toLong()
    }

    class ViewHolderItem {
        var mName: TextView? = null
    }

    class ViewHolder {
        var mName: TextView? = null
        var arrowIcon: ImageView? = null
    }
}

/*
 * Lists Wi-Fi networks as string triples in the same row layout as the device list, showing only
 * the first value as the name. The menu slot always shows a static Wi-Fi icon with no click
 * handling. A tap anywhere on the row stores the holder and network in selectdDeviceHolder and
 * currentDevice, then calls the subclass's onClick. add and clear change the backing list and
 * redraw every row.
 */
package com.quavidor.carvaanbt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.QuickAction.QuickAction
import com.quavidor.carvaanbt.R
import kotlin.Triple

/**
 * Adapter for wifi networks
 */
abstract class CustomWifiAdapter(private val context: Context, private var list: ArrayList<Triple<String, String, String>> = ArrayList<Triple<String, String, String>>()) : RecyclerView.Adapter<CustomWifiAdapter.DeviceViewHolder>() {

    private var quickAction: QuickAction? = null

    /**
     * These lateinit fields are set only by a row tap, so reading them before the first tap
     * throws.
     */
    lateinit var selectdDeviceHolder: CustomWifiAdapter.DeviceViewHolder
    lateinit var currentDevice: Triple<String, String, String>


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return DeviceViewHolder(
            inflater.inflate(
                R.layout.listitem_device,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.mItem = list[position]
        holder.txtName.text = holder.mItem?.first
        holder.txtAddress.text = holder.mItem?.third
        // The status text is still bound but then hidden, so each row shows just the network name
        // and the icon.
        holder.txtAddress.visibility = View.GONE
        holder.menu.visibility = View.VISIBLE
        // The menu ImageView is reused as a fixed Wi-Fi indicator, and no click listener is set on
        // it here.
        holder.menu.setImageResource(R.drawable.ic_wifi_gray_24dp)
        holder.base.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectdDeviceHolder = holder
                currentDevice = holder.mItem!!
                onClick(currentDevice)
            }
        })
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Appends without de-duplication and calls notifyDataSetChanged, so every visible row is
     * rebound.
     */
    fun add(bleDevice: Triple<String, String, String>) {
        list.add(bleDevice)
        notifyDataSetChanged()
    }

    /**
     * Empties the list in place. The adapter keeps the same list instance afterwards, and
     * getItemCount drops to zero.
     */
    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    abstract fun onClick(clicked: Triple<String, String, String>)

    abstract fun onMenuIconClick(clicked: Triple<String, String, String>, anchor: View)
    abstract fun onMenuClick(clicked: Triple<String, String, String>)

    class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var base: LinearLayout
        var txtName: TextView
        var txtAddress: TextView
        var menu: ImageView
        var mItem: Triple<String, String, String>? = null

        init {
            base = itemView.findViewById(R.id.device_item_base)
            txtName = itemView.findViewById(R.id.device_name)
            txtAddress = itemView.findViewById(R.id.device_address)
            menu = itemView.findViewById(R.id.ble_menu)
        }
    }
}

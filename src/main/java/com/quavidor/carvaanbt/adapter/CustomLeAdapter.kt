/*
 * Lists devices as string triples, showing first as the name and third as the status line, and
 * leaves the click behaviour to subclasses. Rows whose status equals the connected-status string
 * show a menu icon. Tapping it records that row's holder and device in selectdDeviceHolder and
 * currentDevice, calls onMenuIconClick with the icon as anchor, and switches the icon to its
 * horizontal form. The QuickAction menu built at construction uses that same shared state.
 * Choosing an item resets the icon and calls onMenuClick with currentDevice, and dismissing the
 * menu only resets the icon.
 */
package com.quavidor.carvaanbt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.QuickAction.QuickAction
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.utility.Factory
import kotlin.Triple

abstract class CustomLeAdapter(private val context: Context, private var list: ArrayList<Triple<String, String, String>> = ArrayList<Triple<String, String, String>>()) : RecyclerView.Adapter<CustomLeAdapter.DeviceViewHolder>() {

    private var quickAction: QuickAction? = null

    /**
     * Both lateinit fields are set only by a row or menu-icon tap. doChangeMenuImage and the
     * QuickAction listeners read them, so calling those before any tap throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectdDeviceHolder: DeviceViewHolder
    lateinit var currentDevice: Triple<String, String, String>

    fun doCloseMenu() {
        if (quickAction != null) {
            quickAction!!.dismiss()
        }
    }

    /**
     * true shows the horizontal "open" icon and false restores the vertical one, always on the
     * most recently tapped row.
     */
    fun doChangeMenuImage(isVisible: Boolean) {
        if (isVisible) {
            selectdDeviceHolder.menu.setImageResource(R.drawable.ic_more_horiz_black_24dp)
        } else {
            selectdDeviceHolder.menu.setImageResource(R.drawable.ic_more_vert_black_24dp)
        }
    }

    /**
     * Replaces any earlier QuickAction, so calling this again drops the listeners that were
     * attached to the previous instance.
     */
    fun quickActionInit() {
        quickAction = Factory.getQuickActionForDevice(context)
        quickAction?.setOnActionItemClickListener(QuickAction.OnActionItemClickListener { _ ->
            selectdDeviceHolder.menu.setImageResource(R.drawable.ic_more_vert_black_24dp)
            onMenuClick(currentDevice)
        })
        quickAction?.setOnDismissListener(PopupWindow.OnDismissListener {
            selectdDeviceHolder.menu.setImageResource(R.drawable.ic_more_vert_black_24dp)
        })
    }

    /**
     * This init block sits below the quickAction declaration, so its null initializer has already
     * run. Moving the block above that declaration would let the null overwrite the menu created
     * here.
     */
    init {
        quickActionInit()
    }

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
        // The safe-call equals is false when the item or its status is null. A status of
        // "Connected" matching the string resource shows the menu, and any other text hides it.
        if (holder.mItem?.third.equals(context.getString(R.string.status_connected))) {
            holder.menu.visibility = View.VISIBLE
            holder.menu.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    selectdDeviceHolder = holder
                    currentDevice = holder.mItem!!
                    onMenuIconClick(currentDevice, v)
                    doChangeMenuImage(true)
                }
            })
        } else
        {
            // The menu is hidden explicitly because recycled views may still be visible from an
            // earlier connected device.
            holder.menu.visibility = View.GONE
        }
        // A tap on the whole row also updates the shared selection before calling onClick, so a
        // later menu action refers to this row only if it was tapped last.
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
     * Appends without de-duplication and redraws the whole list, so adding the same triple twice
     * shows it twice.
     */
    fun add(bleDevice: Triple<String, String, String>) {
        list.add(bleDevice)
        notifyDataSetChanged()
    }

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

/*
 * Shows the account's linked devices in a RecyclerView, one row per LinkedDeviceDetail, each with
 * a switch that starts a delink request. onCreateViewHolder inflates a row into MyHolder, and
 * onBindViewHolder fills in the name and wires the switch. Turning a switch on opens a
 * confirmation alert through the hosting activity, which must be a BaseActivity that implements
 * IFragmentInteractionListener or the cast throws. Confirming hands the row's item to the
 * DelinkDevice listener. The alert text depends on isPrimaryOrPayee, which reads the stored user
 * JSON on every call.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.listener.IFragmentInteractionListener
import com.quavidor.carvaanbt.model.LinkedDeviceDetail
import com.quavidor.carvaanbt.model.SubscriptionDetail
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.utility.Factory

/**
 * [RecyclerView.Adapter] that can display a [LinkedDeviceDetail]
 */
class LinkDeviceRecyclerViewAdapter(
    private val context: Context,
    var list: ArrayList<LinkedDeviceDetail> = ArrayList(),
    val mListener : DelinkDevice?
) : RecyclerView.Adapter<LinkDeviceRecyclerViewAdapter.MyHolder>() {


    var currentPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_link_devices, parent, false)

        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // The row for the device whose id matches Factory.getDeviceId() keeps a hidden switch, so
        // it can never start a delink.
        holder.mItem = list.get(position)

        // The current device cannot delink itself, so its switch is hidden
        if (holder.mItem!!.device.equals(Factory.getDeviceId())) {
            holder.switch_button.visibility =  View.INVISIBLE
        } else {
            holder.switch_button.visibility =  View.VISIBLE
        }



        holder.thisdevice.visibility = View.INVISIBLE
        holder.mItem = list.get(position)
        holder.deviceName.text = holder.mItem?.devicename
        // A recycled holder still has its previous listener attached at this point. Setting the
        // switch to false fires that old listener with isChecked false, which it ignores, so no
        // stray dialog appears.
        holder.switch_button.isChecked = false
        // Only a switch turned on reacts. Turning it off, by the user or by code, does nothing.
        holder.switch_button.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                var strMessage : String;
                // Primary or payee users see the row's name in the message, e.g. a device named
                // Kitchen gives the string resource followed by " Kitchen ?". Other users get a
                // fixed message.
                if (isPrimaryOrPayee()) {
                    strMessage =  context.getString(R.string.dialog_message_delink_primery) + " " + holder.mItem?.devicename + " ?"
                } else {
                    strMessage =  context.getString(R.string.dialog_message_delink_secondry)
                }
                ((context as BaseActivity) as IFragmentInteractionListener).showAlert( context.getString(R.string.dialog_title_delink_device),  strMessage,  context.getString(R.string.yes),  context.getString(R.string.no),
                    object : AlertDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
                            // Passes the item held by this holder when the user confirms, which is
                            // the last item bound to it. Throws if no listener was given.
                            mListener!!.onDelinkDevice(holder.mItem!!)
                        }
                    },
                    object : AlertDialogFragment.AlertNegativeActionListener {
                        override fun onNegetiveAction() {
                            // Turns the switch back off when the user declines. This fires the
                            // listener with false, so no new dialog opens.
                            holder.switch_button.isChecked = false
                        }
                    },
                    false
                )
            }
        }
    }


    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Replaces the whole list with moreData and refreshes every row.
     */
    fun addLinkedDevice(moreData: ArrayList<LinkedDeviceDetail>) {
        list.clear()
        list.addAll(moreData)
        notifyDataSetChanged()
    }

    /**
     * Replaces the list contents but does not notify the adapter, so the rows on screen keep their
     * old data until a notify call is made.
     */
    fun reset(data: ArrayList<LinkedDeviceDetail>, newKeyword : String) {
        list.clear()
        list.addAll(data)

    }

    /**
     * Appends to the current list, keeping existing rows, then refreshes all rows.
     */
    fun addAll(moredata: List<LinkedDeviceDetail>) {
        list.addAll(moredata)
        notifyDataSetChanged()
    }

    /**
     * ViewHolder for each linked device item in list.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val switch_button: SwitchCompat
        val deviceName: TextView
        val thisdevice: TextView
        var mItem: LinkedDeviceDetail? = null
        init {
            switch_button = itemView.findViewById(R.id.device_status)
            deviceName = itemView.findViewById(R.id.txt_device_name)
            thisdevice = itemView.findViewById(R.id.txt_this_device)
        }

    }



    /*
    * When a linked device's status switch is turned ON, the user is asked to confirm
    * delinking that device; the message differs for primary or payee accounts
    * and for secondary accounts.
    * */
    interface DelinkDevice {
        /**
         * Receives the device only after the user confirms delinking it in the alert.
         */
        fun onDelinkDevice(delinkDevice : LinkedDeviceDetail)
    }

    /**
     * Returns true only when the selected model's subscription has a non-empty serial and is
     * marked payee or primary. An empty stored user detail or a missing subscription gives false.
     * A null user detail or a missing app instance throws.
     */
    fun isPrimaryOrPayee() : Boolean {
        if (CarvaanRemote.getInstance()!!.prefs.userDetail!!.isEmpty()){
            return false
        }
        val g = Gson()
        val user: User = g.fromJson(CarvaanRemote.getInstance()!!.prefs.userDetail, User::class.java)
        val subscriptionDetail: SubscriptionDetail? = user.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
        if (subscriptionDetail != null){
            if(subscriptionDetail.serial.isEmpty()){
                return false
            }
            if (subscriptionDetail.is_payee || subscriptionDetail.is_primary){
                return true
            }
        }
        return false
    }

    /**
     * Uses the same lookup as isPrimaryOrPayee, but returns true whenever the selected model's
     * subscription has a non-empty serial, whatever its role.
     */
    fun isSerialNoAdded() : Boolean {
        if (CarvaanRemote.getInstance()!!.prefs.userDetail!!.isEmpty()){
            return false
        }
        val g = Gson()
        val user: User = g.fromJson(CarvaanRemote.getInstance()!!.prefs.userDetail, User::class.java)
        val subscriptionDetail: SubscriptionDetail? = user.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
        if (subscriptionDetail != null){
            if(subscriptionDetail.serial.isEmpty()){
                return false
            } else {
                return true
            }
        }
        return false
    }



}

/*
 * Feeds a RecyclerView with one housie_number_view row per value in dataList and shows that value
 * as text. The item count and every bound row come from dataList alone.
 */
package com.quavidor.carvaanbt.housie

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.R
import java.util.ArrayList

class TicketNumberAdapter(
    private val mContext: Context,
    private val ticketDataList: MutableList<Array<Int>>
): RecyclerView.Adapter<TicketNumberAdapter.ViewHolder>() {
    var selectedNumberList: ArrayList<Int>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.housie_number_view,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Zeros are shown as "0" here rather than blanked as in the other ticket adapters.
        holder.txtNumber.text = dataList[position].toString()
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        /**
         * The TextView is looked up once per holder and reused on every rebind.
         */
        var txtNumber = mView.findViewById(R.id.txtNumber) as TextView
    }

    // Fixed numbers shown by the grid; ticketDataList is not used for display
    internal var dataList = intArrayOf(1,0,3,5,0,66,0,6,0,8,8,8,1,2,83,5,0,0,6,96,7,0,0,8,0,7,8)
}

/*
 * Shows payment modes as single-choice radio rows. mClickedPosition holds the one selected index.
 * On each bind, only that row is checked, and the other rows are enabled or disabled by
 * mAllEnabled. Tapping a row's radio button or the row itself records the position, reports the
 * mode to the listener and rebinds every row, which unchecks the previous choice.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.PaymentModes

class PaymentOptionAdapter(
    private val context: Context,
    var mValues: ArrayList<PaymentModes> = arrayListOf(),
    private val mListener: SelectedPaymentMode?
) : RecyclerView.Adapter<PaymentOptionAdapter.ViewHolder>() {

    /**
     * This starts at 0, so the first row shows as checked before any tap, but the listener hears
     * of a choice only after a tap.
     */
    var mClickedPosition = 0
    /**
     * When false, every row except the selected one is disabled; the selected row stays enabled
     * either way.
     */
    var mAllEnabled: Boolean = true

    interface SelectedPaymentMode {
        fun paymentMode(plan: PaymentModes)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.subscrition_off_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mItem = mValues[position]
        holder.mType.text = mValues[position].text.toString()
        // The price is hidden on every row, so only the mode text is visible.
        holder.mPrice.visibility = View.GONE

        if (mClickedPosition == position) {
            holder.mPricePointClicked.isChecked = true
            holder.mPricePointClicked.isEnabled = true
            holder.mMonthly.isEnabled = true
            holder.mType.isEnabled = true
            holder.mPrice.isEnabled = true
            holder.mType.setTextColor(context.resources.getColor(R.color.white))
            holder.mPrice.setTextColor(context.resources.getColor(R.color.white))
        } else {
            holder.mPricePointClicked.isChecked = false
            holder.mPricePointClicked.isEnabled = mAllEnabled
            holder.mMonthly.isEnabled = mAllEnabled
            holder.mType.isEnabled = mAllEnabled
            holder.mPrice.isEnabled = mAllEnabled
            if (mAllEnabled) {
                holder.mType.setTextColor(context.resources.getColor(R.color.white))
                holder.mPrice.setTextColor(context.resources.getColor(R.color.white))
            } else {
                holder.mType.setTextColor(context.resources.getColor(R.color.white))
                holder.mPrice.setTextColor(context.resources.getColor(R.color.white))
            }

        }

        // Both listeners capture the position at bind time. notifyDataSetChanged in updateList
        // rebinds every row, which refreshes those positions.
        holder.mPricePointClicked.setOnClickListener {
            updateList(position)
        }
        holder.mView.setOnClickListener {
            updateList(position)
        }

    }

    override fun getItemCount(): Int = mValues.size

    /**
     * Tapping row 2 while row 0 is selected sets mClickedPosition to 2, passes mValues[2] to the
     * listener and rebinds, so row 0 unchecks and row 2 checks. mListener must be non-null here.
     */
    private fun updateList(pos: Int) {
        mClickedPosition = pos
        mListener!!.paymentMode(mValues[pos])
        notifyDataSetChanged()
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        var mItem: PaymentModes? = null
        val mType: TextView = mView.findViewById(R.id.type)
        val mPrice: TextView = mView.findViewById(R.id.price)
        val mMonthly: RelativeLayout = mView.findViewById(R.id.rl_monthly)
        val mPricePointClicked: RadioButton = mView.findViewById(R.id.radio_btn)


    }

}

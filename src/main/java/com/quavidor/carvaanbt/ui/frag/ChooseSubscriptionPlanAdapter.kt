/*
 * Shows subscription plans as single-choice rows, each with a radio button, and reports the chosen
 * plan to an optional listener. onBindViewHolder fills each row from mValues and styles it by
 * comparing the row's position with mClickedPosition. A click on the row or on its radio button
 * goes to updateList. updateList stores the new position, passes that plan to the listener, and
 * rebinds every row so that only one row stays checked. mAllEnabled decides whether the unselected
 * rows can be used.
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
import com.quavidor.carvaanbt.model.SubscriptionPlan

/**
 * selectedplan may be null; in that case clicks still move the selection but nobody is told.
 */
class ChooseSubscriptionPlanAdapter(private val context: Context, var mValues: ArrayList<SubscriptionPlan> = ArrayList (), private val selectedplan: ShowSelectedSubscriptionPlan?) : RecyclerView.Adapter<ChooseSubscriptionPlanAdapter.ViewHolder>() {

    /**
     * Affects only the unselected rows, because the selected row is always enabled and drawn in
     * white text.
     */
    var mAllEnabled: Boolean = true
    /**
     * Starts at 0, so the first plan appears checked before any click, and nothing resets it when
     * mValues changes.
     */
    var mClickedPosition:Int=0

    interface ShowSelectedSubscriptionPlan {
        fun showPlanOnScreen(plan: SubscriptionPlan)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.subscrition_off_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mItem = mValues[position]
        holder.mSubscriptionType.text = mValues[position].plan
        // The currency symbol follows the country of the first plan in the list
        if (mValues[0].country.equals("INDIA", true)) {
            // The match ignores case, so a first plan with country "india" gives every row the
            // rupee sign. Any other country, including the null case where equals returns false,
            // gives "$ ".
            holder.mSubscriptionPrice.text = "\u20b9 " + mValues[position].text
        } else {
            holder.mSubscriptionPrice.text = "$ " + mValues[position].text
        }

        // The selected row is forced enabled with white text whatever mAllEnabled says.
        if ( mClickedPosition == position) {
            holder.mPricePointClicked.isChecked = true
            holder.mPricePointClicked.isEnabled = true
            holder.mMonthly.isEnabled = true
            holder.mSubscriptionType.isEnabled = true
            holder.mSubscriptionPrice.isEnabled = true
            holder.mSubscriptionType.setTextColor(context.resources.getColor(R.color.white))
            holder.mSubscriptionPrice.setTextColor(context.resources.getColor(R.color.white))
        } else {
            holder.mPricePointClicked.isChecked = false
            // For example, with mAllEnabled false, every row except the clicked one is greyed out
            // and cannot be picked through the radio button's enabled state.
            holder.mPricePointClicked.isEnabled = mAllEnabled
            holder.mMonthly.isEnabled = mAllEnabled
            holder.mSubscriptionType.isEnabled = mAllEnabled
            holder.mSubscriptionPrice.isEnabled = mAllEnabled
            if (mAllEnabled) {
                holder.mSubscriptionType.setTextColor(context.resources.getColor(R.color.main_text_color))
                holder.mSubscriptionPrice.setTextColor(context.resources.getColor(R.color.main_text_color))
            } else {
                holder.mSubscriptionType.setTextColor(context.resources.getColor(R.color.main_text_color))
                holder.mSubscriptionPrice.setTextColor(context.resources.getColor(R.color.main_text_color))
            }
        }

        // The lambda captures the position at bind time. This stays correct because each selection
        // change rebinds all rows and installs fresh listeners.
        holder.mPricePointClicked.setOnClickListener { updateList(position) }
        holder.mView.setOnClickListener { updateList(position) }

    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mSubscriptionType: TextView = mView.findViewById(R.id.type) as TextView
        val mSubscriptionPrice: TextView = mView.findViewById(R.id.price) as TextView
        val mMonthly: RelativeLayout = mView.findViewById(R.id.rl_monthly) as RelativeLayout
        val mPricePointClicked: RadioButton = mView.findViewById(R.id.radio_btn) as RadioButton
        var mItem: SubscriptionPlan? = null
    }

    private fun updateList(position: Int) {
        mClickedPosition=position
        selectedplan?.showPlanOnScreen(mValues[position])
        // A full refresh is needed because the previously checked row also has to be rebound to
        // clear its radio button.
        notifyDataSetChanged()
    }


}

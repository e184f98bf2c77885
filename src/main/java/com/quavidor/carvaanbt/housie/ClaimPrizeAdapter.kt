/*
 * Shows a fixed list of prize claims as RecyclerView rows, each with a category, a prize text, a
 * game date, a claim button and a share button. Taps go to the optional claim and share listeners,
 * which callers assign after construction. Each tap also logs an analytics click event when the
 * CarvaanRemote instance exists. The context must be a HomeActivity, since binding casts it to
 * read tint colors.
 */
package com.quavidor.carvaanbt.housie

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.ClaimData
import com.quavidor.carvaanbt.ui.activity.HomeActivity

class ClaimPrizeAdapter(private val mContext: Context, val list: List<ClaimData>) : RecyclerView.Adapter<ClaimPrizeAdapter.ViewHolder>() {
    var onClaimPrizeListener: OnClaimPrizeListener? = null

    var onClaimShareListener: OnClaimShareListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClaimPrizeAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.claim_row_layout, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position]
        holder.txtCategory.text = data.category
        // A named prize wins; otherwise the text is the symbol and amount joined by a space, e.g.
        // symbol "Rs" and amount 500 give "Rs 500".
        if (data.prize_name.isNullOrEmpty())
            holder.txtAmount.text = data.symbol + " " + data.amount
        else
            holder.txtAmount.text = data.prize_name

        // Selected state is what lets a marquee-ellipsized TextView scroll, if the row layout uses
        // one.
        holder.txtAmount.isSelected = true
        holder.txtGameDate.text = data.game_date
        holder.txtClaim.text = data.text

        // Rows are recycled, so both branches set enabled state and tint. The disabled branch
        // keeps any earlier listener, but a disabled view does not deliver clicks.
        if (!data.disable_flag) {
            holder.txtClaim.isEnabled = true
            holder.txtClaim.setOnClickListener {
                // Only user_prize_id is passed on. The listener is read at click time, so one
                // assigned after binding is still used.
                onClaimPrizeListener?.onClaimPrizeAmountSelected(data.user_prize_id)

                if (CarvaanRemote.getInstance() != null) {
                    CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("CLAIM_PRIZE_CLICK", BrowsingEvent.EventData()))
                }
            }
            holder.txtClaim.backgroundTintList = ContextCompat.getColorStateList(mContext as HomeActivity, R.color.transparent)
        } else {
            holder.txtClaim.isEnabled = false
            holder.txtClaim.backgroundTintList = ContextCompat.getColorStateList(mContext as HomeActivity, R.color.black_50_tr)
        }

        holder.btnShare.setOnClickListener {
            onClaimShareListener?.onClaimShareListener(data)
            if (CarvaanRemote.getInstance() != null) {
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("PROFILE_SHARE_PRIZE_CLICK", BrowsingEvent.EventData()))
            }
        }

    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

        var txtClaim: TextView
        var txtCategory: TextView
        var txtGameDate: TextView
        var txtAmount: TextView

        var btnShare: ImageButton

        init {
            txtClaim = mView.findViewById(R.id.btn_claim)
            txtCategory = mView.findViewById(R.id.txt_win_prize)
            txtGameDate = mView.findViewById(R.id.txt_win_prize_date)
            txtAmount = mView.findViewById(R.id.txt_prize_amount)

            btnShare = mView.findViewById(R.id.btn_share)
        }


    }

    interface OnClaimPrizeListener {
        fun onClaimPrizeAmountSelected(prizeId: Int)
    }

    interface OnClaimShareListener {
        fun onClaimShareListener(toShare: ClaimData)
    }

}

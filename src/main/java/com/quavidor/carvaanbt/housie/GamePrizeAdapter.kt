/*
 * Feeds a RecyclerView with one header row followed by one row per prize. Position 0 is given the
 * header view type and inflates its own layout. Every later position is shifted down by one to
 * index the prize list. That row shows the category and either a currency-prefixed amount or the
 * prize name, with a background that alternates by index.
 */
package com.quavidor.carvaanbt.housie

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.PrizeDetail

class GamePrizeAdapter(private val mContext: Context, private var prizeList: List<PrizeDetail> = ArrayList()) : RecyclerView.Adapter<GamePrizeAdapter.ViewHolder>() {

         /**
          * View type for position 0; all other rows report 0, so this value must stay different
          * from 0.
          */
         val HEADER_VIEW = 1


        override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
            if (type == HEADER_VIEW){
                val view = LayoutInflater.from(parent.context).inflate(R.layout.prize_detail_header, parent, false)
                return ViewHolder(view)
            }
            else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.game_prize_details_row, parent, false)
                return ViewHolder(view)
            }
        }


        // One extra item for the header row
        override fun getItemCount(): Int {
            return (prizeList.size + 1)
        }


        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            if (position==0) {

            } else {

                // Undo the header offset: adapter position 1 shows prizeList[0].
                val prizeIndex = position - 1

                holder.txtGameName.text = prizeList[prizeIndex].category


                // The match ignores case, so "inr" also gets the rupee sign; any other currency
                // value gets "$".
                if (prizeList[prizeIndex].currency.equals("INR", true)) {
                    holder.txtGameAmount.text = "\u20B9" + " " + prizeList[prizeIndex].amount

                } else {
                    holder.txtGameAmount.text = "$" + " " + prizeList[prizeIndex].amount

                }

                // A non-empty prize name overwrites the amount text set just above.
                if (!prizeList[prizeIndex].prize_name.isNullOrEmpty()){

                    holder.txtGameAmount.text = prizeList[prizeIndex].prize_name
                    holder.txtGameAmount.isSelected = true
                }

                // Parity comes from prizeIndex, not position, so the first prize row (position 1)
                // always gets the even color.
                if (prizeIndex % 2 == 0) {
                    holder.mView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.prize_row_bg_even))
                } else {
                    holder.mView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.prize_row_bg_odd))

                }

            }
        }

        override fun getItemViewType(index: Int): Int {
            if (index == 0){
                return HEADER_VIEW
            }
            else {
                return 0
            }
        }


        inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

            var txtGameName: TextView = mView.findViewById(R.id.txt_game_name)
            var txtGameAmount: TextView = mView.findViewById(R.id.txt_game_amt)
            var view: View = mView.findViewById(R.id.game_prize_layout)

        }
    }

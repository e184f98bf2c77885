/*
 * Shows past game winners in a RecyclerView, one row per game. Records pile up in winnerListData
 * and are regrouped by game_id into dataList on each addition. Row positions follow that grouping
 * order, and each bound row takes its date from the group's first record and gets one winner_row
 * per winner.
 */
package com.quavidor.carvaanbt.housie

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.WinnerData
import java.text.SimpleDateFormat
import java.util.Date

class WinnerListAdapter(private val mContext: Context,private var winnerListData: ArrayList<WinnerData> = ArrayList()) :
   RecyclerView.Adapter<WinnerListAdapter.ViewHolder>() {

    /**
     * Maps each game id to its winners, in the order each id first appears in winnerListData;
     * empty until addWinnersData runs.
     */
    var dataList: Map<Int, List<WinnerData>> = mapOf()

     init {
         setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.winner_list_row, parent, false))
    }

    fun addWinnersData(moreData:List<WinnerData>) {
        winnerListData.addAll(moreData)
        // Because the whole list is regrouped, a later batch with an already seen game_id joins
        // that game's existing row instead of adding a new one.
        dataList = winnerListData.groupBy {
            it.game_id
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val gameId = dataList.keys.toList()[position]
        val gameWinnerList = dataList.getValue(gameId)

        // Index 0 always exists because groupBy never yields an empty group.
        val game_date  = gameWinnerList[0].game_date
        holder.txtGameDate.text = convertDateToFormat( game_date)
        // Holders are recycled, so the previous game's winner rows must be removed before new ones
        // are added.
        holder.winnerTableLayout.removeAllViews()
        for(winnerData in gameWinnerList)
        {
            val rowLayout = LayoutInflater.from(mContext).inflate(R.layout.winner_row, null, false)
            val txt_winner_name = rowLayout.findViewById(R.id.txt_winner_name) as TextView
            val txt_winner_prize = rowLayout.findViewById(R.id.txt_winner_prize) as TextView
            val txt_money = rowLayout.findViewById(R.id.txt_winner_money) as TextView

            txt_winner_name.text = winnerData.user_name
            txt_winner_prize.text = winnerData.category
            txt_money.text = winnerData.prize
            holder.winnerTableLayout.addView(rowLayout)
        }

    }

    /**
     * Turns a year-month-day string into a day plus short month name; parse throws if the string
     * doesn't match the pattern.
     */
    fun convertDateToFormat(game_date: String): String {
        val dt = SimpleDateFormat("yyyy-MM-dd")
        val date: Date = dt.parse(game_date)
        return SimpleDateFormat("dd MMM").format(date)
    }

    override fun getItemId(position: Int): Long = position.toLong()

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        var winnerTableLayout: LinearLayout = mView.findViewById(R.id.winner_list_table)
        var txtGameDate: TextView = mView.findViewById(R.id.txt_date)
    }
}

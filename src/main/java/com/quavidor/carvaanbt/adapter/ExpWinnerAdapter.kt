/*
 * Feeds an expandable list of winners grouped by game. Each group is one distinct game_id, shown
 * by its date, and its children are the winners that share that game_id. addWinnersData appends
 * records to winnerListData, rebuilds gameIdList from them and notifies the view. Every child
 * lookup filters the full winner list again by the group's game_id. Counts, children and group
 * positions therefore agree as long as gameIdList was built from the current winnerListData.
 */
package com.quavidor.carvaanbt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.WinnerData
import java.text.SimpleDateFormat

class ExpWinnerAdapter(private val context: Context,
                       private var winnerListData: ArrayList<WinnerData> = ArrayList()):BaseExpandableListAdapter() {

    /**
     * Holds one WinnerData per distinct game_id, the first one met in winnerListData, and group
     * positions index into it. For example, records with game_ids 7, 7, 9 give two groups: 7 at
     * position 0 and 9 at position 1.
     */
    var gameIdList: List<WinnerData> = ArrayList()


    override fun getGroup(groupPosition: Int): Any {
        return gameIdList.get(groupPosition);
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {

        var convertView = convertView
        if (convertView == null) {
            val inflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.winner_header_row, null)
        }
        val date = convertView!!.findViewById<TextView>(R.id.txt_date)

        // The header shows only the date of the group's representative record, so records of one
        // game are assumed to share a date.
        date.setText(convertDateToFormat(gameIdList.get(groupPosition).game_date))

        return convertView

    }

    // Turns a "yyyy-MM-dd" date into "dd MMM"; a malformed date throws
    fun convertDateToFormat(gameDate : String) : String{
        // Both formats use the default locale, so month abbreviations follow the device language.
        // For example, "2020-03-05" becomes "05 Mar" on an English device.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
        val outputFormat = SimpleDateFormat("dd MMM")
        val date = inputFormat.parse(gameDate)
        return outputFormat.format(date)
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Filters the whole winner list on every call, so the cost grows with winnerListData. With
        // game_ids 7, 7, 9, group 0 has 2 children and group 1 has 1.
        return winnerListData.filter{it.game_id == gameIdList.get(groupPosition).game_id}.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // childPosition indexes the filtered list, which keeps the order of winnerListData.
        return winnerListData.filter{it.game_id == gameIdList.get(groupPosition).game_id}[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {

        var convertView = convertView
        if (convertView == null) {
            val inflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.winner_row, null)
        }
        val linearLayout = convertView!!.findViewById<LinearLayout>(R.id.winner_row_layout)
        val ansText = convertView!!.findViewById<TextView>(R.id.txt_winner_name)
        val qsText = convertView!!.findViewById<TextView>(R.id.txt_winner_prize)
        val txtPrize = convertView!!.findViewById<TextView>(R.id.txt_winner_money)


        val childList = winnerListData.filter{it.game_id == gameIdList.get(groupPosition).game_id}

        // This local `context` shadows the adapter's Context and holds the child's WinnerData
        // record.
        val context = childList[childPosition]


        // The last child of a group gets the bottom_rect_bg drawable. The else branch is needed
        // because a recycled row may still carry that background from an earlier bind.
        if (childPosition == childList.size - 1) {
            linearLayout.setBackgroundResource(R.drawable.bottom_rect_bg);
        }else{
            linearLayout.setBackgroundResource(R.color.white)
        }

        ansText.setText(context.user_name)
        qsText.setText(context.category)
        txtPrize.setText(context.prize)
        return convertView
    }

    override fun getGroupCount(): Int {
        return gameIdList.size
    }




    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    fun addWinnersData(moreData : List<WinnerData>){
        winnerListData.addAll(moreData)
        // distinctBy keeps the first record of each game_id in list order, so groups appear in the
        // order their games first arrive.
        gameIdList = (winnerListData.distinctBy { it.game_id }).toList()
        notifyDataSetChanged()
    }
}

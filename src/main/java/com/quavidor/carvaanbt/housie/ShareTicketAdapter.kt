/*
 * Binds a list of TicketNumberDetails to share_ticket_row cells, one per entry, and leaves cells
 * with ticketNumber 0 blank and not clickable. A tap on a numbered cell toggles isSelected on the
 * shared list entry. It switches the cell between selection_thin with white text and bg_white with
 * black text, then hands the entry to saveSelectedNumberListener when one is set. Colours are
 * fetched through a cast of context to HomeActivity, so any other context throws
 * ClassCastException when a cell is bound.
 */
package com.quavidor.carvaanbt.housie

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.TicketNumberDetails
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import java.util.ArrayList

class ShareTicketAdapter(
    private val context: Context,
    val ticketNumberList: ArrayList<TicketNumberDetails>
) : BaseAdapter() {
    var saveSelectedNumberListener: SaveSelectedNumbersListener? = null

    interface SaveSelectedNumbersListener {
        fun onSaveSelectedNumber(ticketNumberDetails: TicketNumberDetails)
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // convertView is reused when given, so both branches below overwrite text, tag and click
        // handling, and the last block resets colours from the model.
        var gridView: View? = convertView
        val ticketNumberDetails: TicketNumberDetails
        if (gridView == null) {
            gridView = LayoutInflater.from(context).inflate(R.layout.share_ticket_row, null)
        }
        ticketNumberDetails = ticketNumberList[position]
        val textValue = gridView!!.findViewById<TextView>(R.id.txtNumber)
        val numberBgView =
            gridView.findViewById<ConstraintLayout>(R.id.numberBgView)
        if (ticketNumberDetails.ticketNumber != 0) {
            textValue.text = ticketNumberDetails.ticketNumber.toString()
            gridView.tag = ticketNumberDetails
            gridView.setOnClickListener {
                ticketNumberList[position].isSelected =
                    !ticketNumberList[position].isSelected
                if (ticketNumberList[position].isSelected) {
                    numberBgView.setBackgroundResource(R.drawable.selection_thin)
                    textValue.setTextColor(
                        ContextCompat.getColor(
                            context as HomeActivity,
                            R.color.white
                        )
                    )

                } else {
                    numberBgView.setBackgroundResource(R.drawable.bg_white)
                    textValue.setTextColor(
                        ContextCompat.getColor(
                            context as HomeActivity,
                            R.color.black
                        )
                    )
                }
                saveSelectedNumberListener?.onSaveSelectedNumber(ticketNumberList[position])
            }
        } else {
            textValue.text = ""
            gridView.tag = null
            gridView.setOnClickListener(null)
            // setOnClickListener makes a view clickable even when passed null, so this line must
            // come after it for blank cells to ignore taps. In the numbered branch, setting a
            // listener makes reused cells clickable again.
            gridView.isClickable = false
        }
        // A selected entry is drawn highlighted only if it has a number, so a 0 entry marked
        // selected still shows bg_white.
        if (ticketNumberDetails.isSelected && ticketNumberDetails.ticketNumber != 0) {
            numberBgView.setBackgroundResource(R.drawable.selection_thin)
            textValue.setTextColor(ContextCompat.getColor(context as HomeActivity, R.color.white))
        } else {
            numberBgView.setBackgroundResource(R.drawable.bg_white)
            textValue.setTextColor(ContextCompat.getColor(context as HomeActivity, R.color.black))
        }
        return gridView
    }

    /**
     * Only flips the flag. Nothing is redrawn and the listener is not told until the grid rebinds
     * that cell.
     */
    fun updateSelectedNumberView(index: Int) {
        ticketNumberList[index].isSelected = !ticketNumberList[index].isSelected
    }

    override fun getCount(): Int {
        return ticketNumberList.size
    }

    override fun getItem(position: Int): TicketNumberDetails {
        return ticketNumberList[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }
}

/*
 * Adapts a list of TicketNumberDetails to a grid with one cell per entry, where a ticketNumber of
 * 0 shows as a blank cell with no click listener. Tapping a numbered cell flips isSelected on the
 * list entry itself and restyles that cell at once. It then passes the entry to
 * saveSelectedNumberListener if one is set. The list is held by reference, so the caller sees
 * every toggle. The context must be a HomeActivity, because colours are looked up through that
 * cast and any other context throws ClassCastException.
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

class NumberAdapter(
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
        // Views are recycled, so every branch below resets text, tag, click listener and colours.
        // Without that, a reused cell would keep the previous number's look and handler.
        var gridView: View? = convertView
        val ticketNumberDetails: TicketNumberDetails
        if (gridView == null) {
            gridView = LayoutInflater.from(context)
                .inflate(R.layout.housie_number_grid_view, null)
        }
        ticketNumberDetails = ticketNumberList[position]
        val textValue = gridView!!.findViewById<TextView>(R.id.txtNumber)
        val numberBgView =
            gridView.findViewById<ConstraintLayout>(R.id.numberBgView)
        if (ticketNumberDetails.ticketNumber != 0) {
            textValue.text = ticketNumberDetails.ticketNumber.toString()
            gridView.tag = ticketNumberDetails
            // The handler indexes the list by the captured position on each tap, so it acts on
            // whatever entry sits at that position then.
            gridView.setOnClickListener {
                ticketNumberList[position].isSelected =
                    !ticketNumberList[position].isSelected
                if (ticketNumberList[position].isSelected) {
                    numberBgView.setBackgroundResource(R.drawable.selection)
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
        }
        // Styling always follows the model after binding. For example, an entry with ticketNumber
        // 0 and isSelected true still gets bg_white and black text.
        if (ticketNumberDetails.isSelected && ticketNumberDetails.ticketNumber != 0) {
            numberBgView.setBackgroundResource(R.drawable.selection)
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
        return gridView
    }

    /**
     * Flips the flag only and redraws nothing. The cell changes its look at its next getView, and
     * the listener is not called.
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

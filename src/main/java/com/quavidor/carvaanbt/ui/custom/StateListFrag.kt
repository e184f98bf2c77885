/*
 * Shows a non-cancelable dialog with a spinner of state names and reports the chosen one to a
 * listener the caller supplies. newInstance sets the list and listener directly on the new object,
 * not through arguments. initViews then fills the spinner and preselects the state saved in prefs.
 * Each spinner pick is stored in selectedLocation, and the OK text passes that value to
 * onLocationSelected and closes the dialog.
 */
package com.quavidor.carvaanbt.ui.custom

import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.adapter.StateAdapter
import com.quavidor.carvaanbt.ui.common.BaseDialogFragment

class StateListFrag : BaseDialogFragment() {
    var mSelectLocation: Spinner? = null
    var stateNameArrayList = arrayListOf<String>()
    var mOnLocationUpdated: OnLocationUpdated? = null
    var selectedLocation: String = ""
    lateinit var baseView: View
    lateinit var closeButton: ImageView
    lateinit var okTxtView: TextView

    companion object {
        const val STATE_ARRAY = "Playlst_array"
        /**
         * The list and listener live only in fields of this instance, so a fragment that the
         * system recreates starts without them; the null check in initViews handles that case.
         */
        fun newInstance(listOfStates: ArrayList<String>, locationUpdateListener: OnLocationUpdated): StateListFrag {
            val frag = StateListFrag()
            frag.stateNameArrayList = listOfStates
            frag.mOnLocationUpdated = locationUpdateListener
            frag.isCancelable = false
            return frag
        }
    }

    override fun initViews(view: Dialog) {
        // Rebuilt by Android, the dialog has neither its states nor its listener, so it closes.
        if (mOnLocationUpdated == null) {
            dismiss()
            return
        }
        closeButton = view.findViewById(R.id.cancel_button)
        okTxtView = view.findViewById(R.id.alert_positive_action)

        mSelectLocation = view.findViewById(R.id.location_spinner)

        val adapter = StateAdapter(context!!,stateNameArrayList)
        mSelectLocation?.adapter = adapter

        // indexOf returns -1 when the saved state is not in the list, and an index of 0 lands on
        // the first entry too, e.g. with list [A, B, C] and saved state D, A is selected.
        val currentIndex = stateNameArrayList.indexOf(CarvaanRemote.getInstance()!!.prefs.selectedState)
        if(currentIndex > 0)
            mSelectLocation!!.setSelection(currentIndex)
        else
            mSelectLocation!!.setSelection(0)

        closeButton.setOnClickListener {
            hideSoftKeyBord()
            dismiss()
        }
        mSelectLocation!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                // Keeps the latest pick. Until this callback fires, selectedLocation stays the
                // empty string it started as.
                selectedLocation = adapterView.getItemAtPosition(position).toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
        // The listener receives whatever the spinner callback last stored, and the dialog closes
        // either way.
        okTxtView.setOnClickListener {
            if (mSelectLocation != null) {
                mOnLocationUpdated?.onLocationSelected(selectedLocation)
            }
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.select_location_dialog
    }

    interface OnLocationUpdated {
        fun onLocationSelected(location: String)
    }
}

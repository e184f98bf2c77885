/*
 * Shows a titled list of strings in a dialog, reports the tapped string and its position to a
 * listener, then closes itself. newInstance fills the list, listener and title before the dialog
 * is shown. initViews dismisses at once if the list or listener is missing; otherwise it binds
 * views from the layout named by getLayoutId and wires the adapter and close button.
 */
package com.quavidor.carvaanbt.ui.custom

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.adapter.FilterAdapter
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.ui.common.BaseDialogFragment
import com.quavidor.carvaanbt.ui.frag.PlaylistSearchAddFragment

class SelectFilterFrag : BaseDialogFragment() {
    var data: BrowsingEvent.EventData = BrowsingEvent.EventData()
    lateinit var listOfStrings:ArrayList<String>
    lateinit var recyclerView: RecyclerView
    lateinit var closeButton: ImageView
    lateinit var titleTextView:TextView
    lateinit var adapter:FilterAdapter
    lateinit var baseView: View
    lateinit var mListener: PlaylistSearchAddFragment.FilterSelectedListener
    var titleText =""

    companion object {
        const val TAG = "SelectFilterFrag"

        /**
         * Fills the lateinit fields that initViews reads. A fragment made with the plain
         * constructor, as when the system rebuilds it, is dismissed by initViews.
         */
        fun newInstance(
            title:String,
            strings: ArrayList<String>,
            listener: PlaylistSearchAddFragment.FilterSelectedListener
        ): SelectFilterFrag {
            val frag = SelectFilterFrag()
            frag.listOfStrings = strings
            frag.mListener = listener
            frag.titleText = title
            return frag
        }
    }

    override fun initViews(view: Dialog) {
        // Both fields are lateinit, so reading them uninitialized would throw
        // UninitializedPropertyAccessException; the return stops the rest of setup after dismiss.
        if (!::listOfStrings.isInitialized || !::mListener.isInitialized) {
            dismiss()
            return
        }
        recyclerView = view.findViewById(R.id.filter_list)
        titleTextView = view.findViewById(R.id.title)
        closeButton = view.findViewById(R.id.close_select_playlist_page)

        titleTextView.text = titleText
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The listener is called before dismiss, so the caller receives the choice first; for
        // example, tapping the third string passes that string and position 2.
        adapter = object :FilterAdapter(listOfStrings){
            override fun onClick(clicked: String,position:Int) {
                mListener.onFilterSelected(clicked,position)
                dismiss()
            }}
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = DefaultItemAnimator()
        // The divider is VERTICAL to match LinearLayoutManager's default vertical orientation,
        // drawing one line between stacked rows.
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        closeButton.setOnClickListener { dismiss() }
    }

    override fun getLayoutId(): Int {
        return R.layout.filter_dialog_frag
    }
}

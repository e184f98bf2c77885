/*
 * Shows a dialog styled with VoiceDialogTheme whose single positive action closes it and reports
 * the carvaan play type to a playout listener. Callers build it with create, register the listener
 * with setPlayoutListener, then show it, and onCreateView wires the inflated button to the handler
 * from getPositiveOnclickListener.
 */
package com.quavidor.carvaanbt.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.utility.Factory

class CbtUserOnlyDialogFragment : DialogFragment() {

    /**
     * Optional; while it is null the positive action only dismisses the dialog.
     */
    private var mListener: ChoosePlayout.OnPlayoutSelectedListener? = null

    private lateinit var mAlertPositiveAction: TextView

    interface AlertPositiveActionListener {
        fun onPositiveAction()
    }

    interface AlertNegativeActionListener {
        fun onNegetiveAction()
    }

    companion object {

        fun create(): CbtUserOnlyDialogFragment {
            return CbtUserOnlyDialogFragment()
        }
    }


    fun setPlayoutListener(listener: ChoosePlayout.OnPlayoutSelectedListener) {
        mListener = listener
    }

    private fun getPositiveOnclickListener(): View.OnClickListener {
        return View.OnClickListener {
            // Clicks that arrive after the fragment has been detached are ignored, because dismiss
            // needs an attached fragment manager.
            if (!isAdded) return@OnClickListener
            // The dialog is dismissed before the listener runs, so the listener acts on an already
            // closing dialog.
            dismiss()
            mListener?.onPlayoutSelected(Factory.PlayType.carvaan)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.VoiceDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.cbt_user_only_dialoge, container, false)
        mAlertPositiveAction = view.findViewById(R.id.alert_positive_action)
        mAlertPositiveAction.setOnClickListener(getPositiveOnclickListener())
        return view
    }
}

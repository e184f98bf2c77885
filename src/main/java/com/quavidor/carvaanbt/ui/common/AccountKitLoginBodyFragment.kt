/*
 * A body fragment that shows an optional icon and an optional progress spinner. Both settings live
 * in fields that are saved to and restored from the instance-state bundle. Every change, whether
 * from a setter or from onCreateView, reaches the views through updateIcon. A setter may run
 * before the view exists. updateIcon then does nothing, and the stored value is applied when
 * onCreateView calls it.
 */
package com.quavidor.carvaanbt.ui.common

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.quavidor.carvaanbt.R

class AccountKitLoginBodyFragment : Fragment() {
    /**
     * Zero or a negative value means no icon. A positive value is used as a drawable resource id.
     */
    private var mIconResourceId = 0
    private var mShowProgressSpinner = false
    private val iconResourceIdKey = "iconResourceId"
    private val showProgressSpinnerKey = "showProgressSpinner"

    fun setIconResourceId(iconResourceId: Int) {
        mIconResourceId = iconResourceId
        // view is null before onCreateView and after the view is destroyed. The value is then only
        // stored, to be applied later.
        updateIcon(view)
    }

    fun setShowProgressSpinner(showProgressSpinner: Boolean) {
        mShowProgressSpinner = showProgressSpinner
        updateIcon(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (savedInstanceState != null) {
            // A saved value overrides anything set before re-creation. If a key is absent, the
            // current field value is kept as the default.
            mIconResourceId = savedInstanceState.getInt(iconResourceIdKey, mIconResourceId)
            mShowProgressSpinner = savedInstanceState.getBoolean(showProgressSpinnerKey, mShowProgressSpinner)
        }
        var view = super.onCreateView(inflater, container, savedInstanceState)
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_account_kit_body, container, false)
        }
        updateIcon(view)
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These are the same keys that onCreateView reads, so both settings survive a
        // configuration change.
        outState.putInt(iconResourceIdKey, mIconResourceId)
        outState.putBoolean(showProgressSpinnerKey, mShowProgressSpinner)
    }

    private fun updateIcon(view: View?) {
        // A missing spinner or icon view is skipped, so layouts that lack either one still work.
        if (view != null) {
            val spinnerContainer = view.findViewById<View>(R.id.reverb_progress_spinner)
            if (spinnerContainer != null) {
                spinnerContainer.visibility = if (mShowProgressSpinner) View.VISIBLE else View.GONE
            }
            val icon = view.findViewById<ImageView>(R.id.reverb_icon)
            if (icon != null) {
                // For example, an id of 0 hides the ImageView instead of leaving an empty image
                // visible.
                if (mIconResourceId > 0) {
                    icon.setImageResource(mIconResourceId)
                    icon.visibility = View.VISIBLE
                } else {
                    icon.visibility = View.GONE
                }
            }
        }
    }
}

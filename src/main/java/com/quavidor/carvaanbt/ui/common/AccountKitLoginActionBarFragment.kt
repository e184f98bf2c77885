/*
 * A login action bar fragment that inflates its own layout and handles back-button clicks. A click
 * with the back button's id goes through backPressed. backPressed hides the soft keyboard and then
 * passes the back press to the hosting activity. Keyboard hiding needs the activity's focused
 * view, because it uses that view's window token.
 */
package com.quavidor.carvaanbt.ui.common

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import com.quavidor.carvaanbt.R

class AccountKitLoginActionBarFragment : Fragment(), View.OnClickListener {

    private val stateKey = "mState"
    private val loginType = "loginType"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (savedInstanceState != null) {
            savedInstanceState.getString(this.stateKey)
            savedInstanceState.getString(this.loginType)
        }
        // The platform Fragment's onCreateView returns null, so the layout below is normally
        // inflated. attachToRoot is false, so the container is left for the fragment manager to
        // attach.
        var view = super.onCreateView(inflater, container, savedInstanceState)
        if (view == null) {
            view = inflater.inflate(com.quavidor.carvaanbt.R.layout.fragment_account_kit_action_bar, container, false)
        }
        this.updateTitleView(view)
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    protected fun backPressed() {
        // The keyboard is hidden first, while the focused view still holds the window token it
        // needs.
        hideKeyboard()
        if (activity != null) {
            activity?.onBackPressed()
        }
    }

    protected fun hideKeyboard() {
        val focusedView = activity?.currentFocus
        if (focusedView != null) {
            // This line is reached only when currentFocus was non-null, and that requires an
            // activity. Flag 0 asks for no special hide behaviour.
            val inputMethodManager = activity?.getSystemService("input_method") as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }


    override fun onClick(v: View) {
        // Clicks from any other view are ignored.
        if (v.id == com.quavidor.carvaanbt.R.id.back_button) {
            this.backPressed()
        }

    }

    private fun updateTitleView(view: View) {
    }
}

package com.quavidor.carvaanbt.ui.frag

import android.app.Dialog
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.ui.common.BaseDialogFragment

/**
 * A full-screen spinner (fullscreen_progress_dialog) that HomeActivity shows under TAG while it
 * works, and finds again by that tag to dismiss it.
 */
class FullScreenProgressDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fullscreen_progress_dialog
    }

    override fun initViews(view: Dialog) {
    }

    companion object {
        const val TAG = "FullScreenProgressDialog"

        fun newInstance(): FullScreenProgressDialog {
            return FullScreenProgressDialog()
        }
    }
}

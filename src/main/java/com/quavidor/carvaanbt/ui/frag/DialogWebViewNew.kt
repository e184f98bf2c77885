/*
 * Shows a full-screen, transparent dialog holding a WebView that loads a URL passed in the
 * fragment's arguments. onCreateDialog supplies the untitled window sized to the screen.
 * onCreateView inflates the layout into that window, enables JavaScript and loads the URL found
 * under Constants.WEBVIEW_URL. The close button is bound outside the arguments check, so the
 * dialog can always be dismissed.
 */
package com.quavidor.carvaanbt.ui.frag

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.utility.Constants

class DialogWebViewNew : DialogFragment() {

    lateinit var mWebview: WebView
    lateinit var mCloseButton: ImageView
    var data: BrowsingEvent.EventData = BrowsingEvent.EventData()

    // Lifecycle method: Creates the dialog shown by this fragment
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set up the basic layout for the dialog
        val context = activity!!
        val layout = RelativeLayout(context)
        layout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false) // Prevent dialog from closing on touch outside
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    // Inflates and initializes UI components in the dialog
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a non-null container this inflate returns the container with the layout attached,
        // and the lookups below still find its children.
        val v = inflater.inflate(R.layout.dialog_webview_new, container)
        // Without arguments the WebView is never bound and nothing loads, but the layout and close
        // button still appear.
        if (arguments != null) {
            // Retrieve the URL from the arguments
            val argument = arguments
            val url =  argument?.getString(Constants.WEBVIEW_URL)

            mCloseButton = v.findViewById(R.id.dlg_close_btn)
            mWebview = v.findViewById(R.id.settings_webview)

            // Set up WebView
            mWebview.webViewClient = WebViewClient() // Handle links inside the WebView
            val linkWebSettings: WebSettings = mWebview.getSettings()
            // Enabled before loadUrl so the first page loads with JavaScript on.
            linkWebSettings.javaScriptEnabled = true

            // No fallback page exists; a missing URL leaves the WebView empty.
            if (url != null) {
                mWebview.loadUrl(url)
            }
        }

        // Close button
        mCloseButton = v.findViewById(R.id.dlg_close_btn)
        mCloseButton.setOnClickListener {
            dialog?.dismiss() // Safely dismiss the dialog
        }

        return v
    }

    fun logScreenVisitAnalyticsEvent() {
    }

    private fun logScreenVisitEvent() {
        val bundle = Bundle()
        bundle.putString(Constants.SCREEN_NAME, Constants.WEBVIEW_FAQ)
    }

    private fun logScreenVisitEvent(screen: String) {}
}

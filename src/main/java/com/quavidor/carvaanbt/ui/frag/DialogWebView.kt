/*
 * Shows a full-screen, borderless dialog containing a WebView whose page is picked from the
 * fragment's arguments. onCreateDialog builds an untitled, transparent window that fills the
 * screen. onCreateView then inflates the layout into that window and reads an optional title and
 * URL. It sets the title text, enables JavaScript and, for one title, zoom. A given URL is loaded
 * directly, and with only a title the title selects one of several fixed links from Constants. The
 * views are bound only when arguments were set before the fragment is shown.
 */
package com.quavidor.carvaanbt.ui.frag

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.utility.Constants

/**
 * Expects optional string arguments under Constants.WEBVIEW_TITLE and Constants.WEBVIEW_URL.
 */
class DialogWebView : DialogFragment() {

    lateinit var mWebview: WebView
    lateinit var mCloseButton: ImageView
    lateinit var mTitle: TextView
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
        // A transparent window background means only the inflated layout's own drawing is visible
        // around the content.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false) // Prevent dialog from closing on touch outside
        // Applied after setContentView so the window spans the whole screen instead of wrapping
        // its content.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    // Inflates and initializes UI components in the dialog
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a non-null container this two-argument inflate attaches the layout and returns the
        // container, so the findViewById calls below still reach the inflated children.
        val v = inflater.inflate(R.layout.dialog_webview, container)
        // All view binding happens inside this check; without arguments the lateinit views stay
        // unset and the bare layout is returned.
        if (arguments != null) {
            mTitle = v.findViewById(R.id.alert_title)
            mCloseButton = v.findViewById(R.id.dlg_close_btn)
            mWebview = v.findViewById(R.id.settings_webview)

            // Retrieve the title and URL from the arguments
            val argument = arguments
            val title =  argument?.getString(Constants.WEBVIEW_TITLE)
            val url =  argument?.getString(Constants.WEBVIEW_URL)

            // isEmpty treats null and "" alike, so the layout's own title text stays when no title
            // is given.
            if (!TextUtils.isEmpty(title)) {
                mTitle.text = title
            }

            // Set up WebView
            mWebview.webViewClient = WebViewClient() // Handle links inside the WebView
            val linkWebSettings: WebSettings = mWebview.getSettings()
            // Set before any loadUrl call below so the first page already runs with JavaScript on.
            linkWebSettings.javaScriptEnabled = true

            // The comparison ignores case and the == true turns a null title into false;
            // displayZoomControls false keeps pinch zoom while hiding the on-screen zoom buttons.
            if (title?.equals(getString(R.string.know_more), ignoreCase = true) == true) {
                linkWebSettings.builtInZoomControls = true
                linkWebSettings.setSupportZoom(true)
                linkWebSettings.displayZoomControls = false
            }

            // A URL argument always wins; the title lookup runs only when no URL was passed, and a
            // title matching none of the four constants exactly loads nothing.
            if (title != null && url == null) {
                when (title) {
                    Constants.WEBVIEW_TERMS -> mWebview.loadUrl(Constants.TERMS_POLICIES_LINK)
                    Constants.WEBVIEW_PRIVACY -> mWebview.loadUrl(Constants.PRIVACY_LINK)
                    Constants.WEBVIEW_ABOUT_US -> {
                        logScreenVisitEvent(Constants.SCREEN_ABOUT_US)
                        mWebview.loadUrl(Constants.ABOUT_US_LINK)
                    }

                    Constants.WEBVIEW_FAQ -> {
                        logScreenVisitEvent(Constants.SCREEN_FAQ)
                        // Appends the selected model as a query parameter, e.g. a model of A1
                        // gives FAQ_LINK?model=A1; CarvaanRemote.instance must be non-null here or
                        // the !! throws.
                        mWebview.loadUrl("${Constants.FAQ_LINK}?model=${CarvaanRemote.instance!!.prefs.selectedModel}")
                        logScreenVisitEvent()
                    }
                }
            } else {
                // Reached when the title is null or a URL was passed; with neither, the WebView
                // stays blank.
                if (url != null) {
                    mWebview.loadUrl(url)
                }
            }

            // Close button
            mCloseButton.setOnClickListener {
                dialog?.dismiss() // Safely dismiss the dialog
            }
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

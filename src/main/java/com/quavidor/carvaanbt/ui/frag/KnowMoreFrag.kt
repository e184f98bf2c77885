/*
 * Shows a web page in a full-screen dialog. The URL and toolbar title come from the arguments
 * under Constants.KNOW_MORE_HOUSIE and Constants.GAME_WEBVIEW_TITLE. JavaScript is enabled before
 * the page loads, and the back button dismisses the dialog.
 */
package com.quavidor.carvaanbt.ui.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.utility.Constants

class KnowMoreFrag : DialogFragment() {
    lateinit var baseView: View
    var knowMoreURL = ""
    var pageTitle = ""
    lateinit var webView: WebView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the full-screen style applies when the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_know_more, container, false).also {
            baseView = it
            val backBtn: ImageView = baseView.findViewById(R.id.back_button)
            val tollBarTitle: TextView = baseView.findViewById(R.id.tool_bar_title)
            if (arguments != null) {
                knowMoreURL = arguments!!.getString(Constants.KNOW_MORE_HOUSIE).toString()
                pageTitle = arguments!!.getString(Constants.GAME_WEBVIEW_TITLE).toString()
            }
            webView = baseView.findViewById(R.id.know_more_webview)
            webView.getSettings().setJavaScriptEnabled(true)
            tollBarTitle.text = pageTitle
            backBtn.setOnClickListener {
                dismiss()
            }
            // Without arguments knowMoreURL stays "", so nothing loads and the title is empty.
            if (knowMoreURL.isNotEmpty()) {
                webView.loadUrl(knowMoreURL);
            }
        }

    }



    companion object {
        val TAG = "HousieRulesFragment"
    }
}

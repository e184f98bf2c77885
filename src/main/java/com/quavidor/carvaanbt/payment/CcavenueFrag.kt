/*
 * Shows a payment page inside a WebView and reports its outcome to the rest of the app through
 * local broadcasts. newInstance stores a bundle as the fragment's arguments, and onCreateView
 * reads that bundle into the HTML and URL fields. It then sets a toolbar title from the stored
 * model and hands the HTML to the WebView. The WebViewClient checks each finished page: if its URL
 * contains the success or failure URL, it sends the matching BTPlayer action broadcast. The
 * BaseFragment callbacks for playback, downloads, mic, drawer and analytics do nothing here.
 */
package com.quavidor.carvaanbt.payment

import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import java.util.Locale

class CcavenueFrag : BaseFragment() {

    /**
     * Bound in onCreateView; because the property is lateinit, any access before that throws.
     */
    lateinit var mWebView: WebView
    /**
     * Raw HTML of the payment page; while it stays empty, initWebView loads nothing.
     */
    internal var mHtml_data = ""
    lateinit var titleTextView: TextView

    lateinit var back: ImageView
    /**
     * Matched as a substring against every finished page URL in onPageFinished, together with
     * failure_url.
     */
    var success_url = ""
    var failure_url = ""
    var model_name = ""

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
                R.layout.ccavenueactivity_webview,
                container,
                false
        )
        // Must run before initWebView, which reads mHtml_data, success_url and failure_url as set
        // here.
        readBundle()
        back = view.findViewById(R.id.back_Iv)
        // Delegates to the host activity's back handling; when the fragment has no activity the
        // safe call makes this a no-op.
        back.setOnClickListener { activity?.onBackPressed() }
        mWebView = view.findViewById(R.id.webview)
        titleTextView = view.findViewById(R.id.tool_bar_title)
        // Toolbar title follows the selected device model
        val selectedModel = CarvaanRemote.getInstance()!!.prefs.selectedModel.toString().toLowerCase(Locale.ROOT)
        // Both sides are lowercased with Locale.ROOT, so the match ignores case: a stored
        // "C_Hindi_Gold" becomes "c_hindi_gold" and selects the gold header.
        if (selectedModel == "c_hindi".toLowerCase(Locale.ROOT)) {
            titleTextView.text = getString(R.string.app_header_premium).toUpperCase(Locale.ROOT)
        } else if (selectedModel == "c_hindi_gold".toLowerCase(Locale.ROOT)) {
            titleTextView.text = getString(R.string.app_header_gold).toUpperCase(Locale.ROOT)
        } else if (selectedModel == "c_hindi_go".toLowerCase(Locale.ROOT)) {
            titleTextView.text = getString(R.string.app_header_go).toUpperCase(Locale.ROOT)
        } else if (selectedModel == "c_go_gold".toLowerCase(Locale.ROOT)) {
            titleTextView.text = getString(R.string.app_header_go_gold).toUpperCase(Locale.ROOT)
        } else if (selectedModel == "c_hindi_wifi".toLowerCase(Locale.ROOT)) {
            titleTextView.text = getString(R.string.app_header_wifi).toUpperCase(Locale.ROOT)
        } else if (selectedModel == "c_hindi_gold_wifi".toLowerCase(Locale.ROOT)) {
            titleTextView.text = getString(R.string.app_header_wifi_gold).toUpperCase(Locale.ROOT)
        } else if (selectedModel == "c_punjabi".toLowerCase(Locale.ROOT)) {
            titleTextView.text = getString(R.string.app_header_punjabi).toUpperCase(Locale.ROOT)
        } else if (selectedModel == "c_marathi".toLowerCase(Locale.ROOT)) {
            titleTextView.text = getString(R.string.app_header_marathi).toUpperCase(Locale.ROOT)
        } else if (selectedModel == "c_bengali".toLowerCase(Locale.ROOT)) {
            titleTextView.text = getString(R.string.app_header_bengali).toUpperCase(Locale.ROOT)
        } else if (selectedModel == "c_tamil".toLowerCase(Locale.ROOT)) {
            titleTextView.text = getString(R.string.app_header_tamil).toUpperCase(Locale.ROOT)
        } else if (selectedModel == "c_tamil_go".toLowerCase(Locale.ROOT)) {
            titleTextView.text = getString(R.string.app_header_tamil_go).toUpperCase(Locale.ROOT)
        }  else if (selectedModel == "c_telugu".toLowerCase(Locale.ROOT)) {
            titleTextView.text = getString(R.string.app_header_telugu).toUpperCase(Locale.ROOT)
        }  else if (selectedModel == "c_malayalam".toLowerCase(Locale.ROOT)) {
            titleTextView.text = getString(R.string.app_header_malayalam).toUpperCase(Locale.ROOT)
        }  else if (selectedModel == "c_lata".toLowerCase(Locale.ROOT)) {
            titleTextView.text = getString(R.string.app_header_lata).toUpperCase(Locale.ROOT)
        }  else if (selectedModel == "c_karaoke".toLowerCase(Locale.ROOT)) {
            titleTextView.text = getString(R.string.app_header_karaoke).toUpperCase(Locale.ROOT)
        }  else {
            titleTextView.text = getString(R.string.app_header_premium).toUpperCase(Locale.ROOT)
        }
        // Runs last, after mWebView has been bound by findViewById, since initWebView uses it
        // straight away.
        initWebView()
        return view
    }

    private fun readBundle() {
        // With no arguments bundle, all four fields keep their empty defaults and the WebView
        // stays blank.
        arguments?.let {
            mHtml_data = it.getString(HTML).toString()
            failure_url = it.getString(FAIL_URL).toString()
            success_url = it.getString(SUCCESS_URL).toString()
            model_name = it.getString(MODEL_NAME).toString()

        }
    }

    /**
     * Each call reapplies the settings, reloads mHtml_data if it is non-empty and replaces the
     * WebViewClient.
     */
    fun initWebView() {
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.defaultTextEncodingName = "utf-8"
        // Skips loading when the HTML is empty, leaving the WebView blank.
        if (!TextUtils.isEmpty(mHtml_data)) {
            mWebView.loadDataWithBaseURL(null, mHtml_data, "text/html", "utf-8", null)
        }
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(
                    view: WebView,
                    url: String,
                    favicon: Bitmap?
            ) {
                Log.d("WebView", "onPageStarted $url")
            }

            // Reaching the success or failure URL ends the payment; notify listeners
            override fun onPageFinished(web: WebView, url: String) {
                Log.d("WebView", "onPageFinished $url")
                // Success is tested first, so a URL containing both strings counts as a success.
                // For example, with success_url "resp_ok", a finished URL containing
                // "resp_ok?id=7" broadcasts PAYMENT_SUCCESSFULL and no failure check is made.
                if (url.contains(success_url)) {
                    // The intent goes through the app's LocalBroadcastManager, so only receivers
                    // registered in this process for this action string see it.
                    CarvaanRemote.getInstance()!!.localBroadcastManager
                            .sendBroadcast(
                                    Intent(
                                            BTPlayer.ACTION.PAYMENT_SUCCESSFULL.toString()
                                    )
                            )
                } else if (url.contains(failure_url)) {
                    CarvaanRemote.getInstance()!!.localBroadcastManager
                            .sendBroadcast(
                                    Intent(
                                            BTPlayer.ACTION.PAYMENT_FAILED.toString()
                                    )
                            )
                } else {
                    // Only pages that match neither URL reach the default handling.
                    super.onPageFinished(web, url)
                }
            }

            // Overload taking a WebResourceRequest and WebResourceError; it keeps the default
            // behaviour and logs a fixed message without the error details.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Log.d(TAG,"Error code")
            }

            // Overload taking an error code, description and failing URL; it only delegates to the
            // default behaviour.
            override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            // Leaves WebViewClient's default handling in place, which cancels the load on an SSL
            // error.
            override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
            ) {
                super.onReceivedSslError(view, handler, error)
            }
        }

    }

    /**
     * Required by BaseFragment; this screen builds its UI in onCreateView instead.
     */
    override fun initializeUi() {
    }

    /**
     * This and the BaseFragment overrides below are empty, so download, song, mic, drawer and
     * analytics events have no effect on this screen.
     */
    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }

    override fun updateDownloadInfo() {
    }

    override fun onSongChange() {
    }

    override fun enableMicBtn() {
    }

    override fun disableMicBtn() {
    }

    override fun updateLeftDrawerSelection(fragment: Fragment) {
    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    companion object {
        /**
         * The keys below must match the ones used by whoever builds the bundle passed to
         * newInstance.
         */
        val TAG = "CcavenueFrag"
        val HTML="HTML"
        val FAIL_URL="failurl"
        val SUCCESS_URL="successurl"
        val MODEL_NAME="model"
        /**
         * The bundle is set as the fragment's arguments, which Android keeps across fragment
         * recreation, so readBundle still finds it after a restore; a null bundle leaves every
         * field empty.
         */
        fun newInstance(bundle: Bundle?): CcavenueFrag {
            val fragment = CcavenueFrag()
            fragment.arguments = bundle
            return fragment
        }
    }
}

/*
 * Loads the URL passed in the intent into a JavaScript-enabled WebView and exposes a
 * CarvaanWebInterface object to the page. Links are intercepted: tel: opens the dialer, mailto:
 * opens an email app, and every other link loads inside the same WebView. Back steps through the
 * page history, while the close button leaves at once. A connectivity callback is registered only
 * when a URL was given; it updates isNetworkAvailable and is unregistered in onDestroy.
 */
package com.quavidor.carvaanbt.ui.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.utility.CarvaanWebInterface

class WebViewActivity: BaseActivity(){
    override fun initializeUi() {
        // Lets the page draw under the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        mWebview = findViewById<View>(R.id.web_view) as WebView
        mBackButton = findViewById<View>(R.id.close_button) as ImageView
        intent.getStringExtra("title")
        val url: String? = intent.getStringExtra("url")
        // Closes the screen directly, without stepping back through the web history
        mBackButton.setOnClickListener {
            super.onBackPressed()
        }
        val settings = mWebview.settings
        settings.javaScriptEnabled = true
        settings. allowContentAccess = true;
        settings. allowFileAccess = true;
        settings.builtInZoomControls = true
        settings.setSupportZoom(true)
        // Compatibility mode lets an https page load some http resources instead of blocking them
        // all.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
        settings. loadWithOverviewMode = true;
        // LOAD_NO_CACHE makes every load go to the network and ignore cached copies.
        settings. cacheMode = WebSettings.LOAD_NO_CACHE;
        settings. useWideViewPort = true;
        // A colour of 0 is fully transparent, so the layout behind shows until the page paints.
        mWebview.setBackgroundColor(0)
        mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Registered before loadUrl so the first page already sees the object under this name.
        mWebview.addJavascriptInterface(CarvaanWebInterface(this@WebViewActivity), "CarvaanWebInterface")
        mWebview.webViewClient = object : WebViewClient() {
            // Returning true means the WebView itself does not follow the link; this code decides.
            // A null request returns false, which leaves the load to the WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (request != null) {
                    val url = request.url.toString()
                    Log.d(TAG, "url to redirect = " + url)
                    if (url.startsWith("tel:")) {
                        handleTelLink(url)
                        return true
                    }
                    if (url.startsWith("mailto:")) {
                        startActivity(Intent(Intent.ACTION_SENDTO, request.url))
                        return true
                    }
                    view?.loadUrl(url)
                    return true
                }
                return false
            }
        }
        if (url != null) {
            mWebview.loadUrl(url)
            registerNetworkCall()
        }
    }

    lateinit var mWebview: WebView
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null
    lateinit var mBackButton: ImageView
    /**
     * Kept so onDestroy can unregister exactly the callback that was registered.
     */
    private var mNetworkCallback: ConnectivityManager.NetworkCallback? = null
    val TAG = "WebViewActivity"


    override fun getLayoutRes(): Int {
        return R.layout.activity_web_view
    }

    override fun logScreenVisitAnalyticsEvent() {

    }

    override fun doChangeFragmentTitle(title: String) {

    }

    /**
     * EXTRA_EMAIL takes an array, hence arrayOf. The message/rfc822 type narrows the chooser to
     * apps that handle email.
     */
    private fun newEmailIntent(context: Context, address: String, subject: String, body: String, cc: String): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        intent.putExtra(Intent.EXTRA_TEXT, body)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_CC, cc)
        intent.type = "message/rfc822"
        return intent
    }

    /**
     * ACTION_DIAL only fills in the number in the dialer without placing the call.
     */
    fun handleTelLink(url: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * Holds the last callback's result: true after any onAvailable and false after any onLost.
     */
    var isNetworkAvailable = false


    fun registerNetworkCall(){
        val networkRequest: NetworkRequest = NetworkRequest.Builder().build()
        val connectivityManager: ConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                isNetworkAvailable = true
                Logger.i("onAvailable!")

            }

            override fun onLost(network: Network) {
                isNetworkAvailable = false
                Logger.i("onLost!")

            }
        }
        mNetworkCallback = callback
        connectivityManager.registerNetworkCallback(networkRequest, callback)
    }

    override fun onDestroy() {
        // The null check skips unregistering when no URL was loaded. Nulling the field afterwards
        // keeps the same callback from being unregistered twice.
        mNetworkCallback?.let { (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it) }
        mNetworkCallback = null
        super.onDestroy()
    }

    /**
     * The WebView history is consumed first, and the activity closes only once no earlier page
     * remains.
     */
    override fun onBackPressed() {
        val webView = mWebview
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Writes the WebView's back/forward list into the bundle so onRestoreInstanceState can
        // rebuild it.
        mWebview.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle){
        super.onRestoreInstanceState(savedInstanceState)
        // Relies on initializeUi having already assigned mWebview.
        mWebview.restoreState(savedInstanceState)
    }

}

/*
 * Shows a full-screen splash, then opens HomeActivity by whichever path fires first: a Firebase
 * dynamic link that resolves, or a delayed runnable posted for Constants.SPLASH_TIME_OUT.
 * initializeUi first reads any notification extras into the fields, then starts the link lookup,
 * then posts the runnable. Both paths end in navigateToPush, which starts HomeActivity and
 * finishes this activity. The runnable is skipped once the activity is finishing, and onDestroy
 * removes it if it is still pending.
 */
package com.quavidor.carvaanbt.ui.activity

import android.content.Intent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.utility.Constants

class SplashActivity : BaseActivity() {

    /**
     * These four fields hold the notification extras and stay null or -1 when the launching intent
     * carries none of them.
     */
    private var content_type:String? = null
    private var content_id: String? = null
    private var url: String? = null
    private var oldTime = ""
    private var notification_key: Int = -1
    lateinit var progressBar: ProgressBar

    /**
     * Checks isFinishing because a resolved dynamic link may already have navigated and finished
     * before the delay runs out.
     */
    internal val mRunnable: Runnable = Runnable {
        if (!isFinishing) {
            showHome()
        }
    }

    private fun showHome() {
        navigateToPush(url, notification_key, content_type, content_id)


    }
    /**
     * Reads nothing unless at least one of the four keys is present. A key of "5" becomes 5, while
     * "abc" or a missing key becomes -1.
     */
    fun readBundle() {
        if (intent.hasExtra("notification_key") ||
                intent.hasExtra("content_type") ||
                intent.hasExtra("content_id") ||
                intent.hasExtra("url")) {
            // A push puts every value as a String, the app's own intents put the key as an Int.
            notification_key = intent.extras?.get("notification_key")?.toString()?.toIntOrNull() ?: -1
            content_id = intent.getStringExtra("content_id")
            content_type = intent.getStringExtra("content_type")
            url = intent.getStringExtra("url")
        }
    }

    /**
     * The timestamp is always passed. The notification extras are attached only when url is
     * non-null, so a push with content_type but no url opens home with the timestamp alone.
     */
    fun navigateToPush(url: String?, notification_key: Int, content_type: String?, content_id: String?) {
        val homeIntent = Intent(this@SplashActivity, HomeActivity::class.java)
        homeIntent.putExtra("last_updated_timstemp", CarvaanRemote.getInstance()!!.prefs.config_last_updated_timestamp)
        if (url != null) {
            homeIntent.putExtra("url", url)
            homeIntent.putExtra("notification_key", notification_key)
            homeIntent.putExtra("from", "notification")
            homeIntent. putExtra ("content_type", content_type);
            homeIntent. putExtra ("content_id", content_id);
        }
        startActivity(homeIntent)
        // Finishing here keeps Back on the home screen from returning to the splash.
        finish()
    }
    override fun initializeUi() {
        progressBar = findViewById<View>(R.id.splash_progress) as ProgressBar
        progressBar.visibility = View.GONE
        readBundle()
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(successListener).addOnFailureListener(failureListener)
        // This is the fallback that still reaches home when no dynamic link arrives or the lookup
        // fails.
        mHandler.postDelayed(mRunnable, Constants.SPLASH_TIME_OUT)

    }
    /**
     * The link's "id" parameter is passed as both url and content_id, with key -1. A link with no
     * id therefore opens home like a plain launch.
     */
    val successListener = OnSuccessListener<PendingDynamicLinkData> { pendingDynamicLinkData ->
        if (pendingDynamicLinkData !=null) {
            val deepLink = pendingDynamicLinkData.link
            if (deepLink != null) {
                val model = deepLink.getQueryParameter("model")
                val id = deepLink.getQueryParameter("id")
                val type = deepLink.getQueryParameter("type")

                navigateToPush(id, -1, type, id)
            }
        }

    }

    /**
     * Failures are ignored, and the delayed runnable still opens home.
     */
    val failureListener = OnFailureListener { }

    /**
     * Android accepts requestWindowFeature only before content is set, so this relies on
     * getLayoutRes being called before the layout is inflated.
     */
    override fun getLayoutRes(): Int {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        return R.layout.activity_splash
    }

    override fun onDestroy() {
        mHandler.removeCallbacks(mRunnable)
        super.onDestroy()
    }

    override fun logScreenVisitAnalyticsEvent() {
        CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logEventMannual("NAVIGATION", "APP_LAUNCH", BrowsingEvent.EventData()))

    }

    override fun doChangeFragmentTitle(title: String) {

    }


}

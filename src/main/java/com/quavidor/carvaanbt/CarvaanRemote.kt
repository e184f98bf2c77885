/*
 * Sets up app-wide services when the process starts and holds shared helpers for the rest of the
 * app. onCreate forces dark mode, starts the Play service module, publishes itself through the
 * companion's instance, initializes Firebase with Play Integrity App Check, then sets up Logger,
 * the download manager and Fresco, and clears log files when VersionChecker reports an update. The
 * preferences, tracker, analytics manager, Volley queue, broadcast manager and Glide bitmap pool
 * are each built by lazy on first access. Other code reaches them through getInstance(), which
 * returns null until onCreate has run.
 */
package com.quavidor.carvaanbt

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.StrictMode
import android.text.TextUtils
import androidx.appcompat.app.AppCompatDelegate
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.initialize
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.appCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.quavidor.carvaanbt.io.DownloadConfiguration
import com.quavidor.carvaanbt.io.DownloadManager
import com.quavidor.carvaanbt.service.PlayServiceModule
import com.quavidor.carvaanbt.utility.AnalyticsManager
import com.quavidor.carvaanbt.utility.CarvaanTracker
import com.quavidor.carvaanbt.utility.LogFileHelper
import com.quavidor.carvaanbt.utility.PreferenceUtils
import com.quavidor.carvaanbt.utility.VersionChecker

class CarvaanRemote : Application() {

    @get:Synchronized
    @get:JvmName("prefs")
    val prefs: PreferenceUtils by lazy { PreferenceUtils(this) }

    @get:Synchronized
    @get:JvmName("tracker")
    val tracker: CarvaanTracker by lazy { CarvaanTracker(this) }

    @get:Synchronized
    @get:JvmName("analyticsManager")
    val analyticsManager: AnalyticsManager by lazy { AnalyticsManager(this) }

    /**
     * Built from applicationContext on first use, so no request queue exists until
     * addToRequestQueue or another caller touches it.
     */
    @get:Synchronized
    val requestQueue: RequestQueue by lazy { Volley.newRequestQueue(applicationContext) }
    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var playServiceModule: PlayServiceModule
    @get:JvmName("localBroadcastManager")
    val localBroadcastManager: LocalBroadcastManager by lazy { LocalBroadcastManager.getInstance(this) }

    // Getter-form calls for the properties above.
    fun getPrefs(): PreferenceUtils = prefs
    fun getTracker(): CarvaanTracker = tracker
    fun getAnalyticsManager(): AnalyticsManager = analyticsManager
    fun getLocalBroadcastManager(): LocalBroadcastManager = localBroadcastManager
    /**
     * Shares Glide's own bitmap pool rather than creating a separate one.
     */
    val cbtImagePool: BitmapPool by lazy { Glide.get(this).bitmapPool }
    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        // Runs before instance is assigned, so anything initialize() reaches through getInstance()
        // still sees null at this point.
        playServiceModule = PlayServiceModule(this)
        playServiceModule.initialize()
        instance = this
        Firebase.initialize(this)
        FirebaseApp.initializeApp(this)
        // app attestation through Play Integrity
        val firebaseAppCheck: FirebaseAppCheck = Firebase.appCheck
        val cloudFactory = PlayIntegrityAppCheckProviderFactory()
        // Firebase calls that need App Check get their tokens from Play Integrity from here on.
        firebaseAppCheck.installAppCheckProviderFactory(cloudFactory)

        val formatStrategy: PrettyFormatStrategy =
            PrettyFormatStrategy.newBuilder().tag("Quavidor Carvaan").build()
        // Logger output uses the "Quavidor Carvaan" tag from here on.
        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))
        initDownloader()
        if (BuildConfig.ENABLE_LOG) {
        }
        Fresco.initialize(this)
        val versionChecker = VersionChecker(this)
        // Stored logs are cleared only when VersionChecker reports an update; otherwise they are
        // kept.
        if (versionChecker.isUpdated){
            val logHelper = LogFileHelper(this)
            logHelper.clearLogs()

        }
    }

    /**
     * Turns on Crashlytics collection only when Play services are usable, then installs
     * AppExceptionHandler wrapping the previous default handler; the !! throws
     * NullPointerException if no default handler was set.
     */
    private fun setupCrashHandler() {
        if (checkPlayServices()) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCrashlyticsCollectionEnabled(true)
        }

        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e: Throwable -> System.err.println(e.cause) }
        Thread.setDefaultUncaughtExceptionHandler(
            AppExceptionHandler(defaultHandler!!, defaultHandler, this)
        )
    }

    private fun initDownloader() {
        val configuration = DownloadConfiguration()
        // Download manager gets a ceiling of 10 threads and 3 as its working count.
        configuration.maxThreadNum = 10
        configuration.threadNum = 3
        DownloadManager.getInstance().init(applicationContext, configuration)
    }

    fun <T> addToRequestQueue(request: Request<T>, tag: String) {
        // A blank tag falls back to TAG, so a call with tag "" is tagged "CarvaanRemote" and can
        // later be cancelled with that tag.
        request.tag = if (TextUtils.isEmpty(tag)) TAG else tag
        requestQueue.add(request)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    /**
     * penaltyDeath makes any detected thread or VM violation log and then kill the process, so
     * this must only be called in debug runs.
     */
    fun enableStrictMode() {
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder().detectAll()
                .penaltyLog()
                .penaltyDeath()
                .build()
        )
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder().detectAll()
                .penaltyLog()
                .penaltyDeath()
                .build()
        )
    }

    fun logEvent(eventName: String, bundle: Bundle) {
        // Sends the event straight to FirebaseAnalytics, not through analyticsManager.
        FirebaseAnalytics.getInstance(this).logEvent(eventName, bundle)
    }

    // check google play services availability
    fun checkPlayServices(): Boolean {
        val googleAPI: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode: Int = googleAPI.isGooglePlayServicesAvailable(this)
        // Any result other than SUCCESS returns false; the log line appears only for errors the
        // user cannot resolve, so resolvable errors return false silently.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!googleAPI.isUserResolvableError(resultCode)) {
                Logger.i("Quavidor Carvaan", "This device is not supported.")
            }
            return false
        }
        return true
    }

    companion object {
        /**
         * Log or request TAG
         */
        private val TAG: String = "CarvaanRemote"

        /**
         * Stays null until onCreate assigns it. Read as a property and through getInstance().
         */
        @get:JvmName("instanceValue")
        var instance: CarvaanRemote? = null
            /**
             * Only onCreate assigns this.
             */
            private set

        /**
         * Cleared when the user leaves the home screen for a forced delink.
         */
        var isEnoughTimeSpentOnHome: Boolean = false

        /**
         * Synchronized on the companion object, separately from the instance getters above.
         */
        @Synchronized
        fun getInstance(): CarvaanRemote? {
            return instance
        }
    }
}

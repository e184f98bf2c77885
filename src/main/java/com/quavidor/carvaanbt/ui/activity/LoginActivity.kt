/*
 * The login screen offers Google sign-in, phone sign-in through FirebaseUI and a skip button;
 * Google and phone sign-in both end in doLogin. doLogin sends the source, token, social id, email
 * and phone to the backend through APIClient. Google results arrive in onActivityResult under
 * RC_SIGN_IN and go through handleSignInResult; phone results arrive through signInLauncher and
 * onSignInResult, which first fetch a fresh Firebase id token. A backend status of 1 stores the
 * session and profile in the app prefs, sets RESULT_OK and finishes; other outcomes cancel or
 * toast a failure. The listener set on commandLogin in init repeats the same progress, result and
 * analytics handling for that command.
 */
package com.quavidor.carvaanbt.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.android.volley.VolleyError
import com.firebase.ui.auth.AuthMethodPickerLayout
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseAppLifecycleListener
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.command.CommandLogin
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.listener.LoginFragmentListener
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils

import retrofit2.Response

class LoginActivity : BaseActivity(), LoginFragmentListener, View.OnClickListener {

    /**
     * Deep-link path and type are filled only by readArguments, and both stay null unless the
     * launching intent carries both extras.
     */
    private var mDeepLinkPath: String? = null
    private var mDeepLinkType: String? = null
    private var mDeepLinkBundle: Bundle? = null
    private var mShowPermissionDialog = false

    /**
     * Request code for the Google account picker; onActivityResult sends results with this code to
     * handleSignInResult.
     */
    private val RC_SIGN_IN = 9001
    /**
     * Results under this request code are handled as a Firebase phone sign-in: on RESULT_OK the
     * current Firebase user's id token is fetched and passed to doLogin.
     */
    val ACCOUNT_KIT_LOGIN_REQUEST = 99
    private val EMAIL_SCOPE = "https://www.googleapis.com/auth/userinfo.email"

    /**
     * Read only by the Facebook click branch, where it decides whether commandLogin.source is set.
     */
    var loggedIn = true
    /**
     * Built in initializeUi and null before then, so every use goes through a safe call.
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null
    var commandLogin: CommandLogin


    fun readArguments() {
        if (intent != null) {
            if (intent.hasExtra(Constants.DEEPLINK_URI) && intent.hasExtra(Constants.DEEPLINK_TYPE)) {
                mDeepLinkPath = intent.getStringExtra(Constants.DEEPLINK_URI)
                mDeepLinkType = intent.getStringExtra(Constants.DEEPLINK_TYPE)
            }
        }
    }

    private lateinit var fbLoginBtn: Button
    private lateinit var gpLoginButton: Button
    private lateinit var acPhoneLoginButton: Button
    private lateinit var skipButton: Button
    private lateinit var fbLoginBtnLayout: View
    private lateinit var gpLoginButtonLayout: View
    private lateinit var acPhoneLoginButtonLayout: View
    private lateinit var skipButtonLayout: View

    override fun getLayoutRes(): Int {
        return R.layout.activity_login
    }

    /**
     * Runs during construction, before onCreate, so the shared CommandLogin instance has its
     * listener before any command can start. Progress and toast calls are posted with
     * runOnUiThread so they run on the main thread whichever thread calls back.
     */
    init {
        commandLogin = CommandLogin.getInstance(this)
        commandLogin.setCommandListener(object : CommandListener {
            override fun onError(
                volleyError: VolleyError?,
                errorResponse: ErrorResponse?,
                message: String
            ) {
                // Progress is always hidden. A toast appears only when the error response reports
                // itself available and its meta message is non-empty. SIGNINFAILED is logged
                // whenever the app instance exists, with or without a toast.
                runOnUiThread { hideProgress() }
                if (errorResponse != null && errorResponse.isErrorResponseAvailable) {
                    val msg = errorResponse.meta.message!!
                    if (msg.isNotEmpty()) {
                        runOnUiThread { toast(msg) }
                    }
                }
                if (CarvaanRemote.instance != null){
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logEvent(
                            "AUTHENTICATION",
                            "SIGNINFAILED",
                            BrowsingEvent.EventData()
                        )
                    )
                }
            }

            // A true status gives RESULT_OK and SIGNEDIN, a false one RESULT_CANCELED and
            // SIGNINFAILED. The activity finishes in both cases, so the caller receives the result
            // at once. returnObject is not read.
            override fun onFinish(status: Boolean, returnObject: Any) {
                runOnUiThread { hideProgress() }
                if(status){
                    setResult(RESULT_OK)
                    if (CarvaanRemote.instance != null){
                        CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                            CarvaanRemote.instance!!.tracker.logEvent(
                                "AUTHENTICATION",
                                "SIGNEDIN",
                                BrowsingEvent.EventData()
                            )
                        )
                    }
                }else{
                    setResult(RESULT_CANCELED)
                    if (CarvaanRemote.instance != null){
                        CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                            CarvaanRemote.instance!!.tracker.logEvent(
                                "AUTHENTICATION",
                                "SIGNINFAILED",
                                BrowsingEvent.EventData()
                            )
                        )
                    }
                }
                finish()
            }

            override fun onStart() {
                runOnUiThread { showProgress() }
            }

        })
    }

    override fun initializeUi() {
        // Runs first so the deep-link fields are set before any button can be clicked.
        readArguments()
        // Top padding becomes the status-bar height and bottom padding the system-bar bottom,
        // while left and right keep their padding. For example, a 24px status bar and a 48px
        // navigation bar give top 24 and bottom 48. Returning the insets unconsumed lets child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rel_view)) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val insetsBottom = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, insets.top, v.paddingRight, insetsBottom.bottom)
            windowInsets
        }

        // Each button and its surrounding layout share this activity as click listener, and
        // onClick groups each pair, so tapping either does the same thing.
        fbLoginBtn = findViewById(R.id.btn_fb_login)
        fbLoginBtnLayout = findViewById(R.id.btn_fb_login_layout)
        acPhoneLoginButton = findViewById(R.id.login_with_mobile_button)
        acPhoneLoginButtonLayout = findViewById(R.id.login_with_mobile_button_layout)
        gpLoginButton = findViewById(R.id.btn_google_signin)
        gpLoginButtonLayout = findViewById(R.id.btn_google_signin_layout)
        skipButton = findViewById(R.id.btn_skip)
        skipButtonLayout = findViewById(R.id.btn_skip_layout)
        fbLoginBtn.setOnClickListener(this)
        acPhoneLoginButton.setOnClickListener(this)
        gpLoginButton.setOnClickListener(this)
        skipButton.setOnClickListener(this)
        skipButtonLayout.setOnClickListener(this)
        gpLoginButtonLayout.setOnClickListener(this)
        fbLoginBtnLayout.setOnClickListener(this)
        acPhoneLoginButtonLayout.setOnClickListener(this)
        // The id token for the server client id is what handleSignInResult sends to the backend as
        // the token. Without requestIdToken the account's idToken would be null and the non-null
        // assertion there would throw.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.server_client_id))
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

        // Makes the action bar background transparent; getColor is given a null theme.
        supportActionBar?.setBackgroundDrawable(
            ColorDrawable(
                resources.getColor(
                    R.color.transparent,
                    null
                )
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // Forces portrait on every start, including returns from the sign-in screens.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first, and then the request code picks the path; any other code is ignored
        // here.
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == ACCOUNT_KIT_LOGIN_REQUEST) {
            IdpResponse.fromResultIntent(data)
            if (resultCode == RESULT_OK) {
                // getIdToken(true) forces a refresh, so the backend receives a current token. Only
                // a success listener is attached, so a failed fetch leads to no doLogin call.
                val currentUser = FirebaseAuth.getInstance().currentUser
                if (currentUser != null)
                    currentUser.getIdToken(true).addOnSuccessListener {
                        val token = it.token.toString()
                        // Calling toString on a null phoneNumber yields the text "null", so the
                        // phone argument is never null.
                        doLogin(Constants.LOGIN_OPTION_PHONE_FIREBASE, token, currentUser.uid, "", currentUser.phoneNumber.toString())
                    }
            }
        } else if (requestCode == RC_SIGN_IN) {
            // The returned task is already complete, so handleSignInResult reads its result
            // synchronously.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    /**
     * getResult rethrows a sign-in failure as ApiException, which is caught here: the status code
     * is logged and progress hidden. On success, doLogin gets the Google option, the id token, the
     * account id as social id, the email and an empty phone.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)

            if (account != null) {
                Logger.d(getString(R.string.toast_google_login_success))

                // Signed in successfully
                val access_token_ = account.idToken!!
                val socialId = account.id!!
                doLogin(Constants.LOGIN_OPTION_GOOGLE, access_token_, socialId, account.email!!, "")
            }
        } catch (e: ApiException) {
            Logger.d("signInResult:failed code= " + e.statusCode)
            runOnUiThread { hideProgress() }
        }
    }

    override fun onClick(v: View?) {
        // Each provider branch checks the network first and shows the no-internet dialog
        // otherwise. The click event is logged whether or not the device is connected.
        when (v?.id) {
            R.id.btn_fb_login, R.id.btn_fb_login_layout -> {
                if (NetworkUtils.isNetworkConnected(this)) {
                    Logger.d("Clicked on FB login button")
                    // With a network connection, this branch only records the Facebook source on
                    // commandLogin, and only while loggedIn is true.
                    if (loggedIn) {
                        commandLogin.source = Constants.LOGIN_OPTION_FACEBOOK
                    }
                } else {
                    val title = getString(R.string.dialog_title_no_internet)
                    val msg = getString(R.string.dialog_message_no_internet)
                    showErrorMessage(title, msg)
                }
                val data2 = BrowsingEvent.EventData()
                if (CarvaanRemote.instance != null){
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent("LOGIN_FB", data2)
                    )
                }
            }
            R.id.login_with_mobile_button, R.id.login_with_mobile_button_layout -> {
                if (NetworkUtils.isNetworkConnected(this)) {
                    // Despite its name, this launches the FirebaseUI phone sign-in; its result
                    // comes back through signInLauncher.
                    checkSMSPermission()
                } else {
                    val title = getString(R.string.dialog_title_no_internet)
                    val msg = getString(R.string.dialog_message_no_internet)
                    showErrorMessage(title, msg)
                }
                val data2 = BrowsingEvent.EventData()
                if (CarvaanRemote.instance != null){
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent("LOGIN_AC", data2)
                    )
                }
            }
            R.id.btn_google_signin, R.id.btn_google_signin_layout -> {

                if (NetworkUtils.isNetworkConnected(this)) {
                    loginWithGooglePlus()
                } else {
                    val title = getString(R.string.dialog_title_no_internet)
                    val msg = getString(R.string.dialog_message_no_internet)
                    showErrorMessage(title, msg)
                }
                val data2 = BrowsingEvent.EventData()
                if (CarvaanRemote.instance != null){
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent("LOGIN_GP", data2)
                    )
                }
            }
            R.id.btn_skip, R.id.btn_skip_layout -> {
                val data2 = BrowsingEvent.EventData()
                if (CarvaanRemote.instance != null){
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent("LOGIN_SKIP", data2)
                    )
                }
                // Skipping returns RESULT_CANCELED, the same code as a failed sign-in, so the
                // caller cannot tell them apart by code alone.
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * No screen-visit event is logged for this screen.
     */
    override fun logScreenVisitAnalyticsEvent() {
    }

    /**
     * Registered in a property initializer, during construction, which meets the rule that result
     * launchers be registered before the activity is started.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        FirebaseAuthUIActivityResultContract()
    ) { result ->
        onSignInResult(result)
    }

    private fun onSignInResult(result: FirebaseAuthUIAuthenticationResult) {
        result.idpResponse
        // Only RESULT_OK goes on; a cancel or error from FirebaseUI ends here without doLogin, and
        // the token flow matches the phone path in onActivityResult.
        if (result.resultCode == RESULT_OK) {
            val currentUser = FirebaseAuth.getInstance().currentUser
            if (currentUser != null)
                currentUser.getIdToken(true).addOnSuccessListener {
                    val token = it.token.toString()
                    doLogin(
                        Constants.LOGIN_OPTION_PHONE_FIREBASE,
                        token,
                        currentUser.uid,
                        "",
                        currentUser.phoneNumber.toString()
                    )
                }
        }
    }

    /**
     * Phone is the only provider, with India as the default country. When no FirebaseApp exists
     * yet, one is initialized and the sign-in intent is built with LoginTheme and credential
     * manager off, without the custom picker layout. Otherwise the custom phone layout and a theme
     * chosen by SDK level are used.
     */
    fun checkSMSPermission() {
        val providers = arrayListOf(
            AuthUI.IdpConfig.PhoneBuilder().setDefaultCountryIso("IN")
                .build(),
        )
        val customLayout = AuthMethodPickerLayout
            .Builder(R.layout.layout_custom_phone_login)
            .setPhoneButtonId(R.id.button_phone)

            .build()
            if (FirebaseApp.getApps(this).isEmpty()) {
                // No Firebase app yet: initialize one and launch the phone sign-in from its lifecycle callback
                val fApp = FirebaseApp.initializeApp(this)
                if (fApp != null) {
                    val listener = object : FirebaseApp.BackgroundStateChangeListener,
                        FirebaseAppLifecycleListener {
                        override fun onBackgroundStateChanged(background: Boolean) {
                            Log.d("LOGIN", "onBackgroundStateChanged: Launching Phone Auth UI")
                            val signInIntent = AuthUI.getInstance()
                                .createSignInIntentBuilder()
                                .setTheme(R.style.LoginTheme)
                                .setCredentialManagerEnabled(false)
                                .setAvailableProviders(providers)
                                .build()
                            signInLauncher.launch(signInIntent)
                        }

                        override fun onDeleted(firebaseAppName: String, options: FirebaseOptions) {
                            throw NotImplementedError("An operation is not implemented: Not yet implemented")
                        }
                    }
                    // The listener is registered, then called directly with false, and that direct
                    // call is what opens the sign-in screen on this path.
                    fApp.addLifecycleEventListener(listener)
                    listener.onBackgroundStateChanged(false)
                }
            } else {
                val signInIntent = AuthUI.getInstance()
                    .createSignInIntentBuilder()
                    .setTheme(
                        if (Build.VERSION.SDK_INT <= 33) {
                            R.style.FirebaseAuthUITheme
                        } else {
                            R.style.FirebaseAuthUITheme1
                        }
                    ).setAuthMethodPickerLayout(customLayout)
                    .setAvailableProviders(providers)
                    .build()
                signInLauncher.launch(signInIntent)
            }
    }

    override fun doLogin(
        source: String,
        token: String,
        socialId: String,
        email: String,
        phone: String
    ) {
        // Progress is shown before the request and hidden first in both callbacks.
        showProgress()
        APIClient.callLoginAPI(
            object : APIClient.RetrofitCallbackListener {
                // The body is cast to UserResponse. A null body only hides progress, sets no
                // result and does not finish, so the screen stays open. Status 1 stores the
                // session and returns RESULT_OK; any other status toasts a failure and returns
                // RESULT_CANCELED, and both of these finish.
                override fun onSuccessResponseListener(res: Response<Any>) {
                    hideProgress()
                    val response = res.body() as UserResponse?
                    if (response != null) {
                        if (response.response.status == 1) { // user login Success
                            // Every pref is written before setResult and finish, so the session is
                            // in place when the caller receives the result.
                            CarvaanRemote.instance!!.prefs.setAppOpenTimeStamp(System.currentTimeMillis())
                            CarvaanRemote.instance!!.prefs.setUserId(response.response.data.user_id)
                            CarvaanRemote.instance!!.prefs.setSessionId(response.response.data.session_id)
                            CarvaanRemote.instance!!.prefs.setUserName(response.response.data.user_name)
                            CarvaanRemote.instance!!.prefs.setUserPhone(response.response.data.phone)
                            CarvaanRemote.instance!!.prefs.setUserEmail(response.response.data.email)
                            CarvaanRemote.instance!!.prefs.setLoginType(source)
                            // What is stored is the value Factory.getLeastModelOrPremium returns
                            // for the server's selected_model, not the raw value.
                            CarvaanRemote.instance!!.prefs.setSelectedModel(
                                Factory.getLeastModelOrPremium(
                                    response.response.data.selected_model
                                )
                            )
                            // The whole data object is also kept as JSON next to the single fields
                            // above.
                            CarvaanRemote.instance!!.prefs.setUserDetail(
                                Gson().toJson(response.response.data).toString()
                            )

                            setResult(RESULT_OK)
                            if (CarvaanRemote.instance != null){
                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                                    CarvaanRemote.instance!!.tracker.logEvent(
                                        "AUTHENTICATION",
                                        "SIGNEDIN",
                                        BrowsingEvent.EventData()
                                    )
                                )
                            }
                        } else {
                            toast(getString(R.string.toast_login_fail))
                            setResult(RESULT_CANCELED)
                            if (CarvaanRemote.instance != null){
                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                                    CarvaanRemote.instance!!.tracker.logEvent(
                                        "AUTHENTICATION",
                                        "SIGNINFAILED",
                                        BrowsingEvent.EventData()
                                    )
                                )
                            }
                        }
                        finish()
                    }
                }

                // A failed call toasts, logs SIGNINFAILED and leaves the activity open with no
                // result set, so the user can try again.
                override fun onFailureResponseListener() {
                    hideProgress()
                    toast(getString(R.string.toast_login_fail))
                    if (CarvaanRemote.instance != null){
                        CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                            CarvaanRemote.instance!!.tracker.logEvent(
                                "AUTHENTICATION",
                                "SIGNINFAILED",
                                BrowsingEvent.EventData()
                            )
                        )
                    }
                }
            },
            source,
            token,
            socialId,
            email,
            phone
        )
    }

    /**
     * A previously signed-in Google account is reused without showing the account picker when it
     * can be signed in again silently.
     * Otherwise the picker is launched and its result comes back under RC_SIGN_IN.
     */
    fun loginWithGooglePlus() {
        // Progress is posted before either path; on the picker path, a failed or cancelled pick
        // reaches the ApiException catch in handleSignInResult, which hides it again.
        runOnUiThread {
            showProgress()
        }
        val account = GoogleSignIn.getLastSignedInAccount(this)
        if (account != null) {
            // A cached account is signed in again silently so the backend gets a current id
            // token. The id token, id and email are asserted non-null in handleSignInResult.
            mGoogleSignInClient?.silentSignIn()?.addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    handleSignInResult(task)
                } else {
                    // When the silent sign-in fails, the visible account picker is used, and its
                    // result returns under RC_SIGN_IN.
                    val pickerIntent = mGoogleSignInClient?.signInIntent
                    if (pickerIntent != null) {
                        startActivityForResult(pickerIntent, RC_SIGN_IN)
                    }
                }
            }
        } else {
            val signInIntent = mGoogleSignInClient?.signInIntent
            if (signInIntent != null) {
                startActivityForResult(signInIntent, RC_SIGN_IN)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // A granted SMS permission runs checkSMSPermission again, which opens the phone sign-in. A
        // denial or a cancelled request with empty arrays does nothing here, and super is called
        // after in every case.
        when (requestCode) {
            Constants.REQUEST_PERMISSION_SMS -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    checkSMSPermission()
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Fragment titles are not used on this screen.
     */
    override fun doChangeFragmentTitle(title: String) {

    }

    /**
     * Short toast on this activity; callers off the main thread post it through runOnUiThread.
     */
    fun toast(message: String){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /** Extra naming the page that opened the login screen, and its value for sign-out. */
        const val INCOMMING = "incomming"
        const val LOGIN_PAGE = "login_page"
    }
}


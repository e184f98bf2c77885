package com.quavidor.carvaanbt.ui.activity

import android.app.ProgressDialog
import android.content.Intent
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.navigation.NavigationView
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.expanded_drawer.DrawerItemsUtils
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.CarvaanType
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.MiniMusicPlayerFragment
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.HomeFragment
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.LogFileHelper
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import java.util.Locale

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, SlidingPanelController,
    NotificationFragment.OnListFragmentInteractionListener, ChooseCarvaan.OnProductSelectedListener,
    BTPlayer, VoiceSpeechRecognizer.ResultsListener, ChoosePlayout.OnPlayoutSelectedListener,
    QuizFragment.OnQuizSelectedListener, ChooseSubscriptionPlan.OnPlanSelectedListener,
    PaymentOptions.OnPaymentOptionSelectedListener, FragmentManager.OnBackStackChangedListener, DrawerLocker,
    CountDownAnimation.CountDownListener {

    // region Variables
    lateinit var dragView: View
    lateinit var drawer_layout: DrawerLayout
    private var isNewIntentForBitly = false
    var isSplashVisible = false
    private var homeFragment: HomeFragment = HomeFragment()

    private var url: String = ""
    private var previousTime: String = ""
    private var from: String = ""
    private var content_id: String = ""
    private var content_type: String = ""
    private var notificationID: Int = 0
    private var deeplink_key: String = ""
    private var model_key: String = ""
    private var notification_title: String = ""
    private var notification_message: String = ""
    private var notification_image: String = ""

    /**
     * Each field is overwritten only when its extra is present, so values from an earlier intent
     * survive when a later intent omits them.
     */
    private fun readBundle(myIntent: Intent?) {
        if (myIntent != null) {
            if (myIntent.getStringExtra("last_updated_timstemp") != null) {
                previousTime = myIntent.getStringExtra("last_updated_timstemp")!!
            }

            if (myIntent.getStringExtra("url") != null) {
                url = myIntent.getStringExtra("url")!!
            }

            if (myIntent.getStringExtra("from") != null) {
                from = myIntent.getStringExtra("from")!!
            }

            if (myIntent.getStringExtra("content_id") != null) {
                content_id = myIntent.getStringExtra("content_id")!!
            }

            if (myIntent.getStringExtra("content_type") != null) {
                content_type = myIntent.getStringExtra("content_type")!!
            }

            if (myIntent.hasExtra("id")) {
                // The -1 default is only reached when "id" exists but is not an Int; an absent
                // "id" leaves notificationID at its previous value, 0 at first.
                notificationID = myIntent.getIntExtra("id", -1)
            }

            if (myIntent.hasExtra("deep_link_type")) {
                deeplink_key = myIntent.getStringExtra("deep_link_type")!!
            }

            if (myIntent.hasExtra("carvaan_type")) {
                model_key = myIntent.getStringExtra("carvaan_type")!!
            }

            if (myIntent.getStringExtra("title") != null) {
                notification_title = myIntent.getStringExtra("title")!!
            }

            if (myIntent.getStringExtra("message") != null) {
                notification_message = myIntent.getStringExtra("message")!!
            }

            if (myIntent.getStringExtra("image") != null) {
                notification_image = myIntent.getStringExtra("image")!!
            }

            // This is the activity's own intent, not myIntent, so the deep-link check runs on
            // whatever intent the activity currently holds.
            val intent = intent
            handleDeepLink(intent)
        }
    }


    private lateinit var successListener: OnSuccessListener<PendingDynamicLinkData>
    private lateinit var failureListener: OnFailureListener

    /**
     * Deep links for the configured host go to the dynamic-link path only; any other intent
     * re-reads its extras and opens the next page without the Select a Carvaan screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val host: String
        var isDeepLink = false
        host = if (intent.getData() != null && intent.getData()!!.getHost() != null) {
            intent.getData()!!.getHost().toString()
        } else {
            ""
        }

        if (host.isNotEmpty() && host == "deeplinks.example") {
            isDeepLink = true
        }

        if (isDeepLink) {
            // Set before handleDeepLink so the flag is already true when the dynamic-link
            // callbacks run.
            isNewIntentForBitly = true
            handleDeepLink(intent)
        } else {
            readBundle(intent)
            LogFileHelper(this).writeLog("Calling doOpenNextPage ")
            doOpenNextPage(shouldShowChooseCarvaan = false)
        }
    }

    /**
     * Only ACTION_VIEW intents whose data host matches are resolved; a null host becomes the text
     * "null" and never matches.
     */
    fun handleDeepLink(intent: Intent) {
        if (intent.action == Intent.ACTION_VIEW) {
            val deepLink = intent.data
            if (deepLink != null) {
                val host = deepLink.host.toString()
                var isDeepLink = false
                if (host.isNotEmpty() && host == "deeplinks.example") {
                    isDeepLink = true
                }

                if (isDeepLink) {
                    isNewIntentForBitly = true
                    // successListener and failureListener are lateinit and must be assigned before
                    // a matching link arrives, or this throws.
                    FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(intent)
                        .addOnSuccessListener(successListener)
                        .addOnFailureListener(failureListener)

                }

            }
        }
    }

    private var max: Int = 0


    fun doPrepareMenuItems() {
        if (Factory.isCarvaanOnlyModel()) {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_select_playout, false)
        } else {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_select_playout, true)
        }

        if (playType.equals(Factory.PlayType.carvaan, true) && doCheckLogin()) {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_bluetooth_setting, true)
        } else {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_bluetooth_setting, false)
            updateBleIcon()
        }

        if (playType.equals(Factory.PlayType.carvaan, true) && doCheckLogin() && isWifiModel()) {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_wifi_setting, true)
        } else {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_wifi_setting, false)
            updateWifiIcon()
        }

        // Hidden first, so it stays hidden unless the user is logged in on the app play type and
        // is neither primary nor payee.
        DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_subscribe, false)
        if (doCheckLogin() && playType.equals(Factory.PlayType.app, true)) {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_subscribe, !isPrimaryOrPayee())
        }


        if (doCheckLogin()) {
            DrawerItemsUtils.updateTitle(com.quavidor.carvaanbt.R.id.nav_login, com.quavidor.carvaanbt.R.string.nav_logout)
        } else {
            DrawerItemsUtils.updateTitle(com.quavidor.carvaanbt.R.id.nav_login, com.quavidor.carvaanbt.R.string.nav_login)
        }

        // Play and Win needs login and a WiFi model, and is never shown for the app play type or
        // the China build.
        if (doCheckLogin() && isWifiModel()) {
            if (playType.equals(Factory.PlayType.app, true) || BuildConfig.IS_CHINA) {
                DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_play_n_win, false)
            } else {
                val appConfigResponse = Factory.getCurrentConfig(CarvaanRemote.instance!!.prefs.selectedModel.toString())
                // With no config for the selected model, the item keeps whatever visibility it
                // already had.
                if (appConfigResponse != null) {
                    if (appConfigResponse.response.enable_housie) {
                        DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_play_n_win, true)
                    } else {
                        DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_play_n_win, false)
                    }
                }
            }
        } else {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_play_n_win, false)
        }



        //show product change section if user has multiple product
        if (doCheckLogin() && subscribeProductCount() > 1) {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_select_product, true)
        } else {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_select_product, false)
        }

        //show Add a Carvaan if user has at least one product, or always in the China build
        if ((doCheckLogin() && subscribeProductCount() > 0) || BuildConfig.IS_CHINA) {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_add_a_carvaan, true)
        } else {
            DrawerItemsUtils.showHideIcon(com.quavidor.carvaanbt.R.id.nav_add_a_carvaan, false)
        }

    }

    override fun initializeUi() {
        // Initialise Global Variables
        context = this@HomeActivity
        LogFileHelper(this@HomeActivity).writeLog("initialize Ui")
         // The bundle must be read before the branch below, which depends on deeplink_key and
         // model_key.
         readBundle(intent)
        audio = getSystemService(AUDIO_SERVICE) as AudioManager
        // Maximum music-stream volume, kept for later volume handling.
        max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        // Initialise Variables
        drawer_layout = findViewById(com.quavidor.carvaanbt.R.id.drawer_layout)
        notchLayout = findViewById(com.quavidor.carvaanbt.R.id.notch_layout)
        menuListView = findViewById(com.quavidor.carvaanbt.R.id.menu_listview)

        // Init Drawer Layout
        val toggle = InitializeUiToggle(this, drawer_layout)
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()

        navigationView = findViewById(com.quavidor.carvaanbt.R.id.nav_view)
        navHeader = navigationView.getHeaderView(0)
        navLoggedInView = navHeader.findViewById(com.quavidor.carvaanbt.R.id.logged_in_layout)
        navNotoggedInView = navHeader.findViewById(com.quavidor.carvaanbt.R.id.not_logged_in_layout)
        navHeader.setOnClickListener {
            doCheckAndOpenProfile()
        }

        addMenuToListView()

        // Initialise Sliding Panel (Player Controls for MiniPlayer)
        slidingUpPanelLayout = findViewById(com.quavidor.carvaanbt.R.id.sliding_panel)
        mainLayout = findViewById(com.quavidor.carvaanbt.R.id.main_content)
        dragView = findViewById(com.quavidor.carvaanbt.R.id.dragView)

        //ProgressDialog
        progressDialog = ProgressDialog(context)

        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The layout must contain a MiniMusicPlayerFragment with this id; a missing or different
        // fragment makes the cast throw.
        mControlsFragment = supportFragmentManager
            .findFragmentById(com.quavidor.carvaanbt.R.id.player_control_mini) as MiniMusicPlayerFragment

        initSlidingPanel()
        hideMiniPlayer()

        // Playback already in progress: go straight to home and restore the last selected Carvaan
        // instead of showing the next-page flow.
        if (playerController != null && playerController!!.playWhenReady()) {
            // Show Home Fragment
            if (!homeFragment.isVisible) {
                performFragmentTranscation(
                    com.quavidor.carvaanbt.R.id.container_layout,
                    homeFragment,
                    "HOME_FRAGMENT",
                    BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                )
            }

            // Honor the Last Used Carvaan if Nothing Passed
            Constants.getCarvaan(context, CarvaanRemote.instance!!.prefs.selectedModel.toString())?.let { carvaan = it }
            doPrepareApplication(carvaan)
        } else {
            // A deep link from either the extras or a dynamic link skips the next-page flow and
            // opens home directly.
            if (deeplink_key.isNotBlank() || isNewIntentForBitly) {
                // Show Home Fragment
                if (model_key.isNotBlank()) {
                    // The model key is lowercased before the serial-number check, so "ABC" and
                    // "abc" are treated the same.
                    doAlreadyAvailableSerialNo(model_key.lowercase(Locale.getDefault()))
                }
                currentProduct = ""
                if (!homeFragment.isVisible) {
                    performFragmentTranscation(
                        com.quavidor.carvaanbt.R.id.container_layout,
                        homeFragment,
                        "HOME_FRAGMENT",
                        BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                    )
                }
                // Data is reloaded even when the home fragment is already visible.
                homeFragment.loadData()
            } else {
                // No deep link: open the next page, which may be Select a Carvaan
                isSplashVisible = true
                // Resetting this lets the big banner show again on this launch.
                CarvaanRemote.instance?.prefs?.setBigBannerShown(false)
                LogFileHelper(this@HomeActivity).writeLog("Calling doOpenNextPage ")
                doOpenNextPage(shouldShowChooseCarvaan = true)
            }
        }
    }

    /**
     * Companion fields are shared by all HomeActivity instances and outlive activity recreation.
     */
    companion object {
        private var instance: HomeActivity? = null

        /**
         * Read once, when the companion is first initialised.
         */
        private var playType: String? = Factory.getPlayType()
        private var currentProduct: String? = null
        private var carvaan: CarvaanType? = null
    }

    private fun addMenuToListView() {
        menuListView.layoutManager = LinearLayoutManager(context)
        menuListView.adapter = DrawerItemsUtils.initAdapter(this)
    }


}

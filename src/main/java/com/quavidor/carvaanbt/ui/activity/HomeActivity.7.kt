package com.quavidor.carvaanbt.ui.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.command.CommandUpdateNotificationRead
import com.quavidor.carvaanbt.expanded_drawer.DrawerItemsUtils
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment.FragmentTransactionType
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.FeedbackDialogFragment
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseBtDeviceFragment
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.ChooseWifiFragment
import com.quavidor.carvaanbt.ui.frag.ClaimProfileFragment
import com.quavidor.carvaanbt.ui.frag.DownloadesSongListFragment
import com.quavidor.carvaanbt.ui.frag.GameSplashFragment
import com.quavidor.carvaanbt.ui.frag.HomeFragment
import com.quavidor.carvaanbt.ui.frag.HousieGameFrag
import com.quavidor.carvaanbt.ui.frag.LinkDevicesFragment
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.ProfileFragment
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.ui.frag.UpcomingEventsFrag
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.LogFileHelper
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.util.Locale
import org.greenrobot.eventbus.EventBus

@Suppress("NAME_SHADOWING", "DEPRECATION", "ObjectLiteralToLambda")
class HomeActivity : BaseActivity(),
    NavigationView.OnNavigationItemSelectedListener, SlidingPanelController,
    NotificationFragment.OnListFragmentInteractionListener, ChooseCarvaan.OnProductSelectedListener,
    BTPlayer, VoiceSpeechRecognizer.ResultsListener, ChoosePlayout.OnPlayoutSelectedListener,
    QuizFragment.OnQuizSelectedListener, ChooseSubscriptionPlan.OnPlanSelectedListener, PaymentOptions.OnPaymentOptionSelectedListener, FragmentManager.OnBackStackChangedListener, DrawerLocker, CountDownAnimation.CountDownListener {

    lateinit var context: Context
    private var notificationID = 0
    internal val mRunnable: Runnable

    fun showFeedBackDialog() {
        FeedbackDialogFragment.create(object : FeedbackDialogFragment.SubmitActionListener {
            override fun onSubmitAction() {
                val gson = Gson()
                val user =
                    gson.fromJson(CarvaanRemote.instance!!.prefs.userDetail, User::class.java)
                // Clearing ratingEnable for the selected model and saving the user back to prefs
                // happens before the store opens.
                val detail = user.subscriptionDetail(CarvaanRemote.instance!!.prefs.selectedModel.toString())
                detail?.ratingEnable = false
                CarvaanRemote.instance!!.prefs.userDetail = Gson().toJson(user).toString()
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.packageName)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context?.packageName)
                        )
                    )
                }
                val data = BrowsingEvent.EventData()
                if (CarvaanRemote.instance != null) {
                    val analyticsManager = CarvaanRemote.instance!!.analyticsManager
                    val ce = CarvaanRemote.instance!!.tracker.logClickEvent("SUBMIT_RATING", data)
                    analyticsManager.logOfflineEvent(ce)
                }
            }
        }, object : FeedbackDialogFragment.AskLaterActionListener {
            override fun onAskLaterAction() {
                // "Ask later" tears the session down in order: the playout is closed, the database
                // is closed only when a name is set, the current product is cleared, and then the
                // activity finishes.
                doClosePlayout()
                if (!DataManager.dbName.isBlank()) {
                    DataManager.closeDb(context)
                }
                setCurrentProduct("")
                supportFinishAfterTransition()
                    val data = BrowsingEvent.EventData()
                    if (CarvaanRemote.instance != null) {
                        val analyticsManager = CarvaanRemote.instance!!.analyticsManager
                        val ce =
                            CarvaanRemote.instance!!.tracker.logClickEvent("ASK_LATER_RATING", data)
                        analyticsManager.logOfflineEvent(ce)
                    }
            }
        }).show(supportFragmentManager, "dialog")
    }


    private var url: String = ""
    private var content_type: String = ""
    private var model_key: String = ""
    private var deeplink_key: String = ""
    private var notification_key = 0
    private var homeFragment: HomeFragment? = null
    var currentFragment: Fragment? = null
    var showingFragmentName: String = ""

    fun doOpen(type: String, id: String) {
        // Both sides are lowercased with the same default locale, so the match ignores case. Every
        // branch clears model_key and deeplink_key, so a deep link is handled at most once.
        when (type.toLowerCase(Locale.getDefault())) {
            "ARTISTES".toLowerCase(Locale.getDefault()), "MOODS".toLowerCase(
                Locale.getDefault()
            ), "GEETMALA".toLowerCase(Locale.getDefault()), "PLAYLIST_GO".toLowerCase(
                Locale.getDefault()
            ), "BOLLYWOOD".toLowerCase(Locale.getDefault()) -> {
                // A null category means nothing opens, but the keys are still cleared below.
                val category: Category? = DataManager.getCategoryFromDB(context, id)

                if (category != null) {
                    if (slidingUpPanelLayout!!.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) collapsePanel()
                    openCategory(category)
                }
                model_key = ""
                deeplink_key = ""
            }

            "QUAVIDOR".toLowerCase(
                Locale.getDefault()
            ), "USER".toLowerCase(Locale.getDefault()) -> {
                if (slidingUpPanelLayout!!.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) collapsePanel()
                // A non-numeric id throws NumberFormatException here, since toInt() is used
                // without a fallback.
                val playlist = DataManager.searchPlaylistById(context, id.toInt())
                val msg = Message("playlist Clicked")
                msg.action = BTPlayer.ACTION.OPEN_PLAYLIST
                msg.playlist = playlist
                EventBus.getDefault().post(msg)
                model_key = ""
                deeplink_key = ""
            }

           else -> {
                model_key = ""
                deeplink_key = ""
            }
        }
    }

    fun showAndLoadHomeFrag() {
        if (homeFragment == null) {
            homeFragment = HomeFragment()
        }
        // Skipping the transaction while the fragment is visible keeps repeat calls from stacking
        // more HOME_FRAGMENT entries on the back stack.
        if (!homeFragment!!.isVisible) {
            performFragmentTranscation(
                R.id.container_layout, homeFragment!!,
                "HOME_FRAGMENT", FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
            )
        }
        // Without a pending deep link, the home data is loaded and no notification is opened.
        if (!deeplink_key.isBlank()) {
            homeFragment!!.loadData()
            //Check Notification
            val activity = this
            // The notification is handled 100 ms later, after the home fragment transaction has
            // been posted, rather than inside this call.
            mHandler.postDelayed({
                // Generic notifications skip the login and device checks and use notificationID.
                // The other path uses notification_key.
                if (model_key.equals("c_generic", ignoreCase = true)) {
                    doOpenNotification(content_type, url, notificationID, 0)
                } else {
                    // These content types can be opened without logging in
                    if (model_key != "c_hindi" && !doCheckLogin() && BuildConfig.ENABLE_LHSMENU
                        && (content_type != "buy_carvaan" && content_type != "track_order" && content_type != "refer_friend")
                    ) {
                        showToast("Please Login")
                    } else {
                        // The user is blocked only when the model key is neither a premium Carvaan
                        // nor among the serial numbers already known. Dismissing the alert closes
                        // the activity.
                        if (!doModelKeyPremiumCarvaanAvailable(model_key) && !doAlreadyAvailableSerialNo(
                                model_key.lowercase(Locale.getDefault())
                            )
                        ) {
                            activity.showSingleButtonAlert(activity.getString(R.string.error),activity.getString(R.string.dialog_notification_error_massage),activity.getString(R.string.ok),
                                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                    override fun onPositiveAction() {
                                        // isDestroyed exists only from API 17, so older versions
                                        // go straight to finish().
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed)
                                            supportFinishAfterTransition()
                                        else {
                                            finish()
                                        }
                                    }
                                }, false)
                        } else doOpenNotification(content_type, url, notification_key, 0)
                    }
                }
            }, 100)
        } else {
            homeFragment!!.loadData()
        }
    }

    fun chooseSubscriptionPlans(model: String?) {
        // Plans are shown only with a network connection. Otherwise an error dialog is shown and
        // no fragment is pushed.
        if (NetworkUtils.isNetworkConnected(getContext())) {
            performFragmentTranscation(
                R.id.container_layout,
                ChooseSubscriptionPlan.newInstance(this, model),
                ChooseSubscriptionPlan.Companion.TAG,
                FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
            )
        } else {
            showErrorMessage(
                getString(R.string.dialog_title_no_internet),
                getString(R.string.dialog_message_no_internet)
            )
        }
    }

    private fun openDownloads() {
        // The transaction is deferred by 100 ms rather than run immediately.
        mHandler.postDelayed({
            performFragmentTranscation(
                R.id.container_layout,
                DownloadesSongListFragment(),
                "Download",
                FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
            )
        }, 100)
    }

    private fun openLinkedDevices(bundle: Bundle?) {
        val linkDeviceblundle =
            LinkDevicesFragment()
        // The caller's bundle, possibly null, becomes the fragment arguments unchanged.
        linkDeviceblundle.arguments = bundle
        performFragmentTranscation(
            R.id.container_layout,
            linkDeviceblundle,
            "LinkDevivce",
            FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
        )
    }


    fun setMenuCounter() {
        // The drawer badge is refreshed only while the count is positive.
        if (notificationCount > 0) {
            DrawerItemsUtils.updateCount(
                R.id.nav_notification, notificationCount
            )
        }
    }

    fun markNotificationAsRead(notificationId: Int, isRead: Int) {
        // Only a valid id (not -1) whose state is unread (0) lowers the badge count and sends the
        // read command. This keeps already-read items from being counted twice.
        if (notificationId != -1 && isRead == 0) {
            notificationCount = notificationCount - 1
            setMenuCounter()
            val readNotification =
                CommandUpdateNotificationRead.getInstance(this)
            readNotification.notificationId = notificationId
            readNotification.execute()
        }
    }

    fun doCheckAndOpenProfile() {
        // The login screen is started for a result with REQUEST_LOGIN_FOR_PROFILE, so the profile
        // can be opened once the user returns logged in.
        if (doCheckLogin()) {
            doOpenProfile()
        } else {
            drawer_layout.closeDrawer(GravityCompat.START)
           LogFileHelper(this).writeLog("User Not Logged in -> Opening LoginActivity")
            val intent = Intent(this, LoginActivity::class.java)
            startActivityForResult(intent, Constants.REQUEST_LOGIN_FOR_PROFILE)
        }
        // The LHS_ACCOUNT click is logged in both branches, whether or not the user is logged in.
        if(CarvaanRemote.instance != null){
            val analyticsManager = CarvaanRemote.instance!!.analyticsManager
            val logClickEvent = CarvaanRemote.instance!!.tracker.logClickEvent("LHS_ACCOUNT", BrowsingEvent.EventData())
            analyticsManager.logOfflineEvent(logClickEvent)
        }
    }

    fun doOpenProfile() {
        closeDrawer()
        // ADD keeps the fragment underneath in the container instead of replacing it.
        performFragmentTranscation(
            R.id.container_layout,
            ProfileFragment(),
            ProfileFragment.Companion.TAG,
            FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
        )
    }

    /**
     * Re-notifies the fragment now on top of container_layout after a push or pop, chosen by its
     * tag.
     */
    override fun onBackStackChanged() {
        //get the current fragment
        currentFragment =
            supportFragmentManager.findFragmentById(R.id.container_layout)
        if (currentFragment != null) {
            val fragmentTag = currentFragment!!.tag
            if (fragmentTag != null && fragmentTag.isNotEmpty()) {
                showingFragmentName = fragmentTag
                if (fragmentTag == "HOME_FRAGMENT") {
                    // Uses the cached homeFragment rather than currentFragment, so this relies on
                    // the fragment tagged HOME_FRAGMENT being that instance.
                    homeFragment!!.nowVisibleToUser()
                } else if (fragmentTag == GameSplashFragment.NAME) {
                    (currentFragment as GameSplashFragment?)!!.nowVisibleToUser()
                } else if (fragmentTag == UpcomingEventsFrag.TAG) {
                    (currentFragment as UpcomingEventsFrag?)!!.nowVisibleToUser()
                } else if (fragmentTag == HousieGameFrag.NAME) {
                    (currentFragment as HousieGameFrag?)!!.nowVisibleToUser()
                } else if (fragmentTag == ChooseBtDeviceFragment.NAME) {
                    (currentFragment as ChooseBtDeviceFragment?)!!.nowVisibleToUser()
                } else if (fragmentTag == ChooseWifiFragment.NAME) {
                    (currentFragment as ChooseWifiFragment?)!!.nowVisibleToUser()
                }
                else if (fragmentTag == ClaimProfileFragment.TAG) {
                    (currentFragment as ClaimProfileFragment?)!!.nowVisibleToUser()
                }
            }
        }
    }

    companion object {
        /**
         * Static, so the count is shared by all HomeActivity instances and survives activity
         * recreation within the process.
         */
        private var notificationCount = 0
        private var instance: HomeActivity? = null
    }
}

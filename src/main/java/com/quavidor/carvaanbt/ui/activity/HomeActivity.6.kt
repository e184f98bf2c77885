package com.quavidor.carvaanbt.ui.activity

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.listener.IFragmentInteractionListener
import com.quavidor.carvaanbt.model.CarvaanType
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.CategoryDetailFrag
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.ClaimProfileFragment
import com.quavidor.carvaanbt.ui.frag.HomeFragment
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.ui.frag.UpcomingEventsFrag
import com.quavidor.carvaanbt.ui.frag.WifiSongListFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, SlidingPanelController
        , NotificationFragment.OnListFragmentInteractionListener , ChooseCarvaan.OnProductSelectedListener, BTPlayer
        , VoiceSpeechRecognizer.ResultsListener , ChoosePlayout.OnPlayoutSelectedListener, QuizFragment.OnQuizSelectedListener,
        ChooseSubscriptionPlan.OnPlanSelectedListener, PaymentOptions.OnPaymentOptionSelectedListener,
        FragmentManager.OnBackStackChangedListener, DrawerLocker, CountDownAnimation.CountDownListener {

    private var currentFragment: Fragment? = null
    private lateinit var homeFragment: HomeFragment

    private lateinit var url: String
    private lateinit var from: String
    private lateinit var content_type: String
    private var model_key: String? = null
    private lateinit var deeplink_key: String
    private lateinit var notification_title : String
    private lateinit var notification_message: String
    private lateinit var notification_image : String

    private lateinit var showingFragmentName :String

    /********************************************************************************************
     ******************************* OPEN NOTIFICATION **************************** */
    fun doOpenNotification(
        type: String,
        id: String,
        notificationId: Int,
        isRead: Int
    ) {
        // EXTERNAL deep links open url outside the app. An open choose-playout dialog is dismissed
        // first, and home is shown and reloaded so that screen is underneath on return.
        if(deeplink_key.equals("EXTERNAL", ignoreCase = true)) {
            if (getChoosePlayoutDialog() != null) {
                getChoosePlayoutDialog()?.dismiss()
                if (!homeFragment.isVisible) {
                    performFragmentTranscation(R.id.container_layout,
                        homeFragment , "HOME_FRAGMENT"
                         , BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE)
                }
                homeFragment.loadData()
            }
            // The keys are cleared before the viewer starts, so a later call does not open the
            // same link again.
            deeplink_key = ""
            model_key = ""
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }else{
            // With a null or empty model_key no routing happens. Only the read-marking at the end
            // still runs.
            if (!model_key.isNullOrEmpty()) {
                if (model_key.equals("c_generic", ignoreCase = true)) {
                 // Keys are cleared only on the connected path. When offline they stay set, and
                 // only the error dialog is shown.
                 if(NetworkUtils.isNetworkConnected(getContext())) {
                     model_key = ""
                     deeplink_key = ""
                     if (notificationId != -1) {
                         markNotificationAsRead(notificationId, isRead)
                     }
                     showNotificationDialog(notification_title,notification_message,notification_image)
                 }else{
                     val title = getString(R.string.dialog_title_no_internet)
                     val message = getString(R.string.dialog_message_no_internet)
                     showErrorMessage(title, message)
                 }
                } else  {
                    if (BuildConfig.ENABLE_LHSMENU && (content_type == "buy_carvaan" || content_type == "track_order" || content_type == "refer_friend")) {
                        openWebViewActivity(content_type)

                    } else if (model_key != "c_hindi" && !doCheckLogin() && BuildConfig.ENABLE_LHSMENU && (content_type != "buy_carvaan" || content_type != "track_order" || content_type != "refer_friend")) {
                        showToast("Please Login")
                    } else {
                        // Game notifications are mapped to their Wi-Fi model first, so the
                        // comparison below uses that model.
                        if (Factory.isGameNotification(model_key)) {
                            model_key = Factory.getCarvaanWifiModelForGame(model_key)
                        }
                            // A notification for a model other than the stored selection goes
                            // through the product-switch flow, started after a 1000 ms delay.
                            if (!model_key.equals(CarvaanRemote.getInstance()!!.prefs.selectedModel, ignoreCase = true)) {
                                // show Dialog for change Carvaan
                                getMHandler().postDelayed({
                                    // The switch happens without asking only when no BLE link is
                                    // up and nothing is set to play, meaning the controller is
                                    // null or playWhenReady is false. The early return skips the
                                    // confirmation dialog.
                                    if (!isBleConnected()) {
                                        val playerController = getPlayerController()
                                        if (playerController == null || !playerController.playWhenReady()) {
                                            val moviePreview =
                                                Constants.getCarvaan(this@HomeActivity, model_key)
                                            // getCarvaan may return null. The previously held
                                            // carvaan is then kept and passed to
                                            // doPrepareApplication.
                                            if (moviePreview != null) {
                                                carvaan = moviePreview
                                            }
                                            doPrepareApplication(carvaan)
                                            if (notificationId != -1) {
                                                markNotificationAsRead(notificationId, isRead)
                                            }
                                            return@postDelayed
                                        }
                                    }
                                    (this@HomeActivity as IFragmentInteractionListener).showAlert(
                                        getString(R.string.dialog_change_product),
                                        getString(R.string.dialog_change_product_message),
                                        getString(R.string.yes),
                                        getString(R.string.no),
                                        object : AlertDialogFragment.AlertPositiveActionListener {
                                            override fun onPositiveAction() {
                                                val selectedCarvaan =
                                                    Constants.getCarvaan(this@HomeActivity, model_key)
                                                if (selectedCarvaan != null) {
                                                    carvaan = selectedCarvaan
                                                }
                                                doPrepareApplication(carvaan)
                                                if (notificationId != -1) {
                                                    markNotificationAsRead(notificationId, isRead)
                                                }
                                            }
                                        },
                                        object : AlertDialogFragment.AlertNegativeActionListener {
                                            override fun onNegativeAction() {
                                                // Keep the currently selected product
                                            }
                                        }, false
                                    )
                                }, 1000)
                            } else {
                                if (getChoosePlayoutDialog() != null) {
                                    getChoosePlayoutDialog()?.dismiss()
                                    if (!homeFragment.isVisible) {
                                        performFragmentTranscation(R.id.container_layout,
                                            homeFragment , "HOME_FRAGMENT" , BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE)
                                    }
                                    homeFragment.loadData()
                                }
                                // Records whichever fragment now occupies the container, possibly
                                // home after the transaction above.
                                val fragment = supportFragmentManager.findFragmentById(R.id.container_layout)
                                currentFragment = fragment
                                if (fragment != null) {
                                    val tagNmae = fragment.tag
                                    if (tagNmae != null && tagNmae.length > 0) {
                                        showingFragmentName = tagNmae
                                        // The casts rely on the fragment tag matching its class.
                                        // Fragments with these tags are told they are now visible
                                        // after the playout dialog closes.
                                        if(showingFragmentName == ClaimProfileFragment.TAG) (currentFragment as ClaimProfileFragment).nowVisibleToUser() else if (showingFragmentName == UpcomingEventsFrag.TAG) (currentFragment as UpcomingEventsFrag).nowVisibleToUser()
                                        else if( showingFragmentName == ClaimProfileFragment.TAG)  (currentFragment as ClaimProfileFragment).nowVisibleToUser()
                                    }
                                }
                                // Both sides are lowercased with the default locale, so matching
                                // ignores case. Types not listed fall through without navigation,
                                // but the keys are still reset below.
                                when (type.lowercase(Locale.getDefault())) {
                                    "ARTISTES".lowercase(Locale.getDefault()),
                                    "MOODS".lowercase(Locale.getDefault()),
                                    "GEETMALA".lowercase(Locale.getDefault()),
                                    "PLAYLIST_GO".lowercase(Locale.getDefault()),
                                    "BOLLYWOOD".lowercase(Locale.getDefault()),
                                    "SPECIALS".lowercase(Locale.getDefault()),
                                    "ERAS".lowercase(Locale.getDefault()),
                                    "DEVOTIONAL".lowercase(Locale.getDefault()),
                                    "CARNATIC".lowercase(Locale.getDefault()),
                                    "RABINDRA_SANGEET".lowercase(Locale.getDefault()),
                                    "LANGUAGES".lowercase(Locale.getDefault()) -> {
                                        // An id with no stored category leaves the screen
                                        // unchanged.
                                        val categoryFromDB = DataManager.getCategoryFromDB(getContext(), id)
                                        if (categoryFromDB != null) {
                                            // An expanded sliding panel is collapsed before the
                                            // category screen is pushed.
                                            if (getSlidingUpPanelLayout().panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                                collapsePanel()
                                            }
                                            performFragmentTranscation(R.id.container_layout,
                                                CategoryDetailFrag.newInstance(categoryFromDB, categoryFromDB.name, from),
                                                "CategoryDetailFrag", BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE)
                                        }
                                    }

                                    "QUAVIDOR".lowercase(Locale.getDefault()),
                                    "USER".lowercase(Locale.getDefault()) -> {
                                        if (getSlidingUpPanelLayout().panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                            collapsePanel()
                                        }
                                        // id must be numeric. toInt throws NumberFormatException
                                        // otherwise. The playlist is delivered over EventBus to
                                        // whichever subscriber handles OPEN_PLAYLIST.
                                        val playlist = DataManager.searchPlaylistById(getContext(), id.toInt())
                                        val message = Message("playlist Clicked")
                                        message.action = BTPlayer.ACTION.OPEN_PLAYLIST
                                        message.playlist = playlist
                                        EventBus.getDefault().post(message)
                                    }

                                    "b".lowercase(Locale.getDefault()),
                                    "s".lowercase(Locale.getDefault()),
                                    "o".lowercase(Locale.getDefault()) -> {
                                        if (getSlidingUpPanelLayout().panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                            collapsePanel()
                                        }
                                        val category = Category()
                                        // Same numeric requirement on id as the playlist branch.
                                        // The raw type (b, s or o) is carried in the category.
                                        category.id = id.toInt()
                                        category.type = type
                                        performFragmentTranscation(R.id.container_layout,
                                            WifiSongListFragment.newInstance(category),
                                            "WifiSongListFragment", BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD)
                                    }

                                    "HOUSIE".lowercase(Locale.getDefault()),
                                    "housie_my_account".lowercase(Locale.getDefault()) -> {
                                        // content_type is overwritten with the incoming type so
                                        // onPlayoutSelected receives the housie variant.
                                        content_type = type
                                        onPlayoutSelected(Factory.PlayType.playWin, content_type)
                                    }
                                    "buy_carvaan".lowercase(Locale.getDefault()),
                                    "refer_friend".lowercase(Locale.getDefault()),
                                    "track_order".lowercase(Locale.getDefault())-> if (BuildConfig.ENABLE_LHSMENU) showWebView(content_type)
                                }
                                // Resets routing state so a repeated call with stale keys does
                                // nothing.
                                model_key = ""
                                deeplink_key = ""
                                content_type = ""
                            }
                    }
                }
            }
        }
        // -1 means there is no stored notification to update.
        if (notificationId != -1) {
            markNotificationAsRead(notificationId, isRead)
        }
    }

    companion object {
        private var instance: HomeActivity? = null
        /**
         * Held in the companion object, so the selected carvaan is shared by every HomeActivity
         * instance and survives recreation within the process.
         */
        private var carvaan: CarvaanType? = null
    }

}

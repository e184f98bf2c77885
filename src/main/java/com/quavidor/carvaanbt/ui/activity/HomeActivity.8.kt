package com.quavidor.carvaanbt.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.bluetooth.BleService
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.ConfigResponse
import com.quavidor.carvaanbt.model.SubscriptionDetail
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseBtDeviceFragment
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.ChooseWifiFragment
import com.quavidor.carvaanbt.ui.frag.GameSplashFragment
import com.quavidor.carvaanbt.ui.frag.HomeFragment
import com.quavidor.carvaanbt.ui.frag.HousieGameFrag
import com.quavidor.carvaanbt.ui.frag.LinkDevicesFragment
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.ui.frag.UpcomingEventsFrag
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.LogFileHelper
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class HomeActivity : BaseActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    SlidingPanelController,
    NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener, BTPlayer,
    VoiceSpeechRecognizer.ResultsListener,
    ChoosePlayout.OnPlayoutSelectedListener,
    QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener,
    PaymentOptions.OnPaymentOptionSelectedListener,
    FragmentManager.OnBackStackChangedListener,
    DrawerLocker, CountDownAnimation.CountDownListener {

  companion object {
    private var instance: HomeActivity? = null
    private var playType: String? = null
    private var foreground: Boolean = false
  }

  private var homeFragment: HomeFragment = HomeFragment()
  private var isSplashVisible: Boolean = false
  private var isTncUpdateAdded: Boolean = false
  private val onComplete: BroadcastReceiver

  override fun onBackPressed() {

    if (slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
      collapsePanel()
    } else if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
      drawer_layout.closeDrawer(GravityCompat.START)
    } else {

      // Two or more back stack entries: the last entry in supportFragmentManager.fragments is
      // treated as the visible screen.
      if (supportFragmentManager.backStackEntryCount > 1) {
        val runningFrag =
            supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1]

        if (runningFrag is BaseFragment) {

          // While a delink is pending (noBack), back only shows a non-cancelable alert, and
          // confirming it returns to the upcoming events screen instead of the previous one.
          if (runningFrag is LinkDevicesFragment && runningFrag.noBack) {
            showSingleButtonAlert(title = getString(R.string.str_delink_title),
                message = getString(R.string.str_delink_device_text),
                positiveButtonText = getString(R.string.ok),
                positiveActionListener = object: SingleButtonDialogFragment.AlertPositiveActionListener {
                  override fun onPositiveAction() {
                    CarvaanRemote.isEnoughTimeSpentOnHome = false
                    resetPlayer(true)
                    // Flag 0 pops every entry above UpcomingEventsFrag.TAG and keeps that entry on
                    // the stack.
                    supportFragmentManager.popBackStackImmediate(
                        UpcomingEventsFrag.TAG,
                        0
                    )
                  }
                }, cancelable = false)
          } else if (runningFrag is HousieGameFrag) {
            runningFrag.onBackListener()
          } else if (runningFrag is GameSplashFragment) {
            supportFragmentManager.popBackStackImmediate(
                UpcomingEventsFrag.TAG,
                0
            )
          } else if (runningFrag is ChooseBtDeviceFragment && backForTimerFragments() && !isBleConnected()) {
            supportFragmentManager.popBackStackImmediate(
                UpcomingEventsFrag.TAG,
                0
            )
          } else if (runningFrag is ChooseWifiFragment && backForTimerFragments() && isBleConnected() && !isWifiConnected()) {
            supportFragmentManager.popBackStackImmediate(
                UpcomingEventsFrag.TAG,
                0
            )
          } else
            runningFrag.allowBackPressed()


        }
        // Default back runs for every case except the delink lock and HousieGameFrag, which handle
        // back themselves.
        if (!(runningFrag is LinkDevicesFragment && runningFrag.noBack) && runningFrag !is HousieGameFrag) {
          if (supportFragmentManager.findFragmentById(R.id.container_layout) is HousieGameFrag) {
            (supportFragmentManager.findFragmentById(R.id.container_layout) as HousieGameFrag).onBackListener()
          } else
            super.onBackPressed()
        }
      }
      else if (supportFragmentManager.backStackEntryCount == 1) {
        val user = Factory.getUser()
        var subscriptionDetail: SubscriptionDetail? = null
        if (user != null) {
          subscriptionDetail = user.subscriptionDetail(CarvaanRemote.instance!!.prefs.selectedModel.toString())
        }
        if (subscriptionDetail != null && subscriptionDetail.isRatingEnable) {
          if (Factory.checkValidationForRatingDialog(subscriptionDetail) && NetworkUtils.isNetworkConnected(context)) {
            showFeedBackDialog()
          } else {
            showFeedBackDialog()
          }
        } else {
          showAlert("CONFIRM EXIT",
            "Are you sure you want to exit the Carvaan App?",
            getString(R.string.yes), getString(R.string.no),
            object : AlertDialogFragment.AlertPositiveActionListener {
              override fun onPositiveAction() {
                // Playback or the BLE link is shut down before the database is closed and the
                // activity finishes.
                doClosePlayout()
                if (!DataManager.dbName.isBlank()) {
                  DataManager.closeDb(context)
                }
                currentProduct = ""
                supportFinishAfterTransition()
              }
            }, negativeActionListener = object :
              AlertDialogFragment.AlertNegativeActionListener {
              override fun onNegativeAction() {
              }
            }, cancelable = false)
        }
      }

    }


  }

  override fun onUserInteraction() {
    super.onUserInteraction()
  }

  /**
   * True if a GameSplashFragment is anywhere in the fragment list, whatever its position.
   */
  fun backForTimerFragments(): Boolean {
    val runningFrag = supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1]
    for (fragment in supportFragmentManager.fragments) {
      if (fragment is GameSplashFragment) return true
    }
    return false
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    // Logged before super.onCreate so the state is captured before the framework restores
    // anything.
    LogFileHelper(this).writeLog("IS_DESTROYED: ${this@HomeActivity.isDestroyed} IS_FINISHING: ${this@HomeActivity.isFinishing}")
    super.onCreate(savedInstanceState)
    // Content is drawn edge to edge, so the sliding panel is padded by the status bar height on
    // top and the navigation bar height at the bottom. The insets are returned unconsumed so child
    // views still receive them.
    androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
    ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.sliding_panel)) { v, insets ->
      val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
      val paddingBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
      v.setPadding(v.paddingLeft, systemBarsInsets.top, v.paddingRight, paddingBottom)
      insets
    }
    // playType lives in the companion object, so when the stored play type is not app the value
    // from an earlier instance is kept.
    if (CarvaanRemote.instance?.prefs?.selectedPlayType != null && CarvaanRemote.instance?.prefs?.selectedPlayType == Factory.PlayType.app)
      playType = Factory.PlayType.app

    checkPhonePermission()
    // The service is started before binding so that it keeps running after onDestroy unbinds it.
    connectWithBle()
    Factory.createDictionary(resources)

    register()
    homeFragment.setMListener(this)

    CarvaanRemote.instance?.prefs?.appOpenTimeStamp = System.currentTimeMillis()

    val remote = CarvaanRemote.instance
    if (remote != null) {
      // pick the stored config of the selected model
      val newConfig = remote.prefs.selectedModel
      // The model name is matched ignoring case. An unknown model gives an empty string, which
      // skips the update check below.
      val jsonStringFromPref = when {
        newConfig.equals(
            "c_hindi_go",
            true
        ) -> remote.prefs.config_response_go.toString()
        newConfig.equals(
            "c_go_gold",
            true
        ) -> remote.prefs.config_response_go_gold.toString()
        newConfig.equals(
            "c_hindi_gold",
            true
        ) -> remote.prefs.config_response_gold.toString()
        newConfig.equals(
            "c_hindi",
            true
        ) -> remote.prefs.config_response_premium.toString()
        newConfig.equals(
            "c_hindi_wifi",
            true
        ) -> remote.prefs.config_response_wifi.toString()
        newConfig.equals(
            "c_hindi_gold_wifi",
            true
        ) -> remote.prefs.config_response_wifi_gold.toString()
        newConfig.equals(
            "c_lata",
            true
        ) -> remote.prefs.config_response_lata.toString()
        newConfig.equals(
            "c_karaoke",
            true
        ) -> remote.prefs.config_response_karaoke.toString()
        newConfig.equals(
            "c_punjabi",
            true
        ) -> remote.prefs.config_response_punjabi.toString()
        newConfig.equals(
            "c_marathi",
            true
        ) -> remote.prefs.config_response_marathi.toString()
        newConfig.equals(
            "c_bengali",
            true
        ) -> remote.prefs.config_response_bengali.toString()
        newConfig.equals(
            "c_tamil",
            true
        ) -> remote.prefs.config_response_tamil.toString()
        newConfig.equals(
            "c_telugu",
            true
        ) -> remote.prefs.config_response_telugu.toString()
        newConfig.equals(
            "c_malayalam",
            true
        ) -> remote.prefs.config_response_malayalam.toString()
        newConfig.equals(
            "c_tamil_go",
            true
        ) -> remote.prefs.config_response_tamil_go.toString()
        else -> ""
      }
      when {
        !jsonStringFromPref.isBlank() && jsonStringFromPref.isNotEmpty() -> {
          val config_response = Gson().fromJson(jsonStringFromPref, ConfigResponse::class.java)
          // The update dialog is shown only when the config asks for a popup and the installed
          // version code is lower than the stored one.
          if (config_response.response.show_popup)
            if (Factory.getAppVersionCode() < remote.prefs.appVersionCode) {
              showUpdateDialog(remote.prefs.mandatoryUpdate)
            }
        }
      }
    }


    // get profile on app start
    if (Factory.getUser() != null && NetworkUtils.isNetworkConnected(this)) {
      getProfileData(3)
    }

    // Registered last, so back stack changes during creation are not reported.
    supportFragmentManager.addOnBackStackChangedListener(this)
  }

  fun isTncUpdateAdded(): Boolean {
    return isTncUpdateAdded
  }

  fun setTncUpdateAdded(isTncUpdateAdded: Boolean) {
    this.isTncUpdateAdded = isTncUpdateAdded
  }


  fun getNewProfileAndDisconnect(user: User) {
    // Delink takes priority over a terms update. The linked devices screen is opened with back
    // disabled after SPLASH_TIME_OUT.
    if (user.delink == true) {
      mHandler.postDelayed(Runnable {
        val message = Message("open linked devices")
        message.b.putBoolean("back not allowed", true)
        message.action = BTPlayer.ACTION.OPEN_LINKED_DEVICES
        org.greenrobot.eventbus.EventBus.getDefault().post(message)
      }, Constants.SPLASH_TIME_OUT)
    } else if (Factory.isAppTNCUpdate(user)) {
      // Set before the dialog is shown so callers can tell a terms update is already pending.
      isTncUpdateAdded = true
      val mandatory = true
      showTNCAlertDialog(getString(R.string.carvaan_app_updated_header),
          getString(R.string.carvaan_app_updated_message), getString(R.string.str_proceed),
          object : SingleButtonDialogFragment.AlertPositiveActionListener {
            override fun onPositiveAction() {
              updateTNC(Factory.PlayType.app, Factory.getAppTNC())

              if (CarvaanRemote.instance != null) {
                val data = BrowsingEvent.EventData()
                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                    CarvaanRemote.instance!!.tracker.logClickEvent(
                        "APP_TNC_PROCEED_CLICK", data))
              }
            }
          }, mandatory, mandatory, false, false, isSplashVisible)
    }
  }

  private fun startCountDownAnimation() {
    var linearLayout = LinearLayout(this@HomeActivity)
    linearLayout.orientation = LinearLayout.HORIZONTAL
    var textview = TextView(this@HomeActivity)
    linearLayout.addView(textview)
    countDownAnimation = CountDownAnimation(textview, getStartCount())
    countDownAnimation.setCountDownListener(this)
    // Shrinks from full size to zero around the view's centre while fading out.
    val scaleAnimation = ScaleAnimation(
        1f, 0f, 1f, 0f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    val alphaAnimation = AlphaAnimation(1f, 0f)
    // false lets each child animation keep its own interpolator.
    val animation = AnimationSet(false)
    animation.addAnimation(scaleAnimation)
    animation.addAnimation(alphaAnimation)
    countDownAnimation.setAnimation(animation)
    countDownAnimation.setStartCount(getStartCount())
    countDownAnimation.start()
  }

  private fun cancelCountDownAnimation() {
    countDownAnimation.cancel()
  }


  override fun onCountDownEnd(animation: CountDownAnimation?) {
    Toast.makeText(this@HomeActivity, "Done!", Toast.LENGTH_SHORT).show()
  }


  fun doClosePlayout() {
    // equals on a nullable String returns false for null, so a null playType falls through to the
    // in-app player branch.
    if (playType.equals(Factory.PlayType.carvaan, true))
      disconnectBle()
    else {
      val controller = playerController
      // The player is stopped only when it is set to play.
      if (controller != null && controller.playWhenReady()) {
        stopPlayoutAndClosePlayer()
      }
    }
  }

  override fun onDestroy() {
    // Playback is closed while the service binding still exists, and only then are the receivers
    // and the service released.
    doClosePlayout()
    unRegister()
    unregisterReceiver(onComplete)
    unbindService(serviceConnection)
    foreground = false
    super.onDestroy()
  }

  override fun disconnectBle() {
    super.disconnectBle()
    // Resets the player after the BLE link is dropped.
    resetPlayer(true)
  }

  fun connectWithBle() {
    val intent = Intent(applicationContext, BleService::class.java)
    startService(intent)
    bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
  }
}

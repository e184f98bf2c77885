package com.quavidor.carvaanbt.ui.activity

import android.content.Intent
import com.google.android.material.navigation.NavigationView
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.ui.frag.SplashFrag
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.LogFileHelper
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import androidx.fragment.app.FragmentManager
import java.util.Locale

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    SlidingPanelController, NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener, BTPlayer, VoiceSpeechRecognizer.ResultsListener,
    ChoosePlayout.OnPlayoutSelectedListener, QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener, PaymentOptions.OnPaymentOptionSelectedListener,
    FragmentManager.OnBackStackChangedListener, DrawerLocker, CountDownAnimation.CountDownListener {

    private var isNotification: Boolean = false
    private var url = ""
    private var content_type: String = ""
    private var model_key = ""
    private var deeplink_key: String = ""
    private var notificationID: Int = 0
    /**
     * Relaunches HomeActivity with a fresh intent, puts ChooseCarvaan in the container and
     * finishes this instance. It reads the lateinit `instance`, which must be assigned before this
     * runs or it throws UninitializedPropertyAccessException.
     */
    private val mRunnable= Runnable {
        val intent=Intent(instance, HomeActivity::class.java)
        startActivity(intent)
        val c1 = ChooseCarvaan()
        replaceFragmentWithoutAnimation(R.id.container_layout,c1, ChooseCarvaan.TAG)

        finish()
    }

    // Shows the splash screen, or goes back home and opens any pending notification or deep link.
    private fun doOpenNextPage(shouldShowChooseCarvaan: Boolean) {

        LogFileHelper(this).writeLog("Opening Next Page ")
        if (shouldShowChooseCarvaan) {
            performFragmentTranscation(R.id.container_layout,
                SplashFrag(),
                SplashFrag.TAG,
             BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE)

            // The splash stays up until mRunnable fires after SPLASH_TIME_OUT.
            mHandler.postDelayed(mRunnable, Constants.SPLASH_TIME_OUT)

        } else {
            backToHomePage()
            // With a blank model key, only the "subscription" content type is handled. Any other
            // type does nothing beyond going home.
            if (model_key.isNotBlank()) {
                // The order of these checks matters. External deep links, "c_generic" keys and,
                // when ENABLE_LHSMENU is set, the three menu content types all open before the
                // login check, so they need no login.
                if ("EXTERNAL".equals(deeplink_key, true)) {
                    doOpenNotification(content_type, url, notificationID, 0)
                    return
                }
                if ("c_generic".equals(model_key, true)) {
                    doOpenNotification(content_type, url, notificationID, 0)
                    return
                }
                if (BuildConfig.ENABLE_LHSMENU &&
                        (content_type.equals("buy_carvaan") || content_type.equals("track_order") || content_type.equals(
                                "refer_friend"
                        ))
                ) {
                    doOpenNotification(content_type, url, notificationID, 0)
                    return
                }
                // "c_hindi" skips the login check, but it still has to pass one of the
                // availability checks below.
                if (model_key.equals("c_hindi") || doCheckLogin()) {
                    if (doModelKeyPremiumCarvaanAvailable(model_key.lowercase(Locale.getDefault())) || doAlreadyAvailableSerialNo(model_key.lowercase(
                            Locale.getDefault()
                        )) || Factory.isGameNotification(
                            model_key
                        )
                    ) {
                        doOpenNotification(content_type, url, notificationID, 0)
                        return
                    } else {
                        // The keys are cleared so a later call does not retry the same
                        // notification. The alert is posted, so it appears after this method
                        // returns.
                        model_key = ""
                        deeplink_key = ""
                        mHandler.postDelayed({
                            showSingleButtonAlert(
                                getString(R.string.error),
                                getString(R.string.dialog_notification_error_massage),
                                getString(R.string.ok),DoOpenNextPageAlertListener(),
                                false
                            )
                        }, 100)

                    }

                } else {
                    showToast("Please Login")
                    return

                }


            } else {
                if (content_type.equals("subscription")) {
                    if (doCheckLogin()) {
                        val sub = Factory.getUser()?.subscriptionDetail(
                                CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()
                        )
                        if (sub != null && !sub.subscribed) {
                            // The `!!` throws if no play type is stored. An empty play type skips
                            // the switch and goes straight to the subscription page.
                            if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType!!.length > 0) {
                                if (!CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(
                                        Factory.PlayType.app,
                                        true
                                    )
                                ) {
                                    // This switches to app playout first and returns without
                                    // clearing the keys. The subscription page is not opened on
                                    // this call.
                                    isNotification = true
                                    onPlayoutSelected(Factory.PlayType.app)
                                    return
                                }
                            }

                            openSubscriptionPage()
                            deeplink_key = ""
                            model_key = ""
                            isNotification = false
                        }
                    } else {
                        showToast("Please Login")
                    }
                }
            }

        }

    }
    /**
     * The match ignores case and is true only for these three model keys.
     */
    fun isWifiModel(): Boolean{
        return if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_wifi",true)
                || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_gold_wifi",true)
                || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_karaoke",true)
        )
            true
        else
            false
    }

    companion object {
        private lateinit var instance: HomeActivity
    }
}

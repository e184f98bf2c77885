package com.quavidor.carvaanbt.ui.activity

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.SubscriptionPlan
import com.quavidor.carvaanbt.payment.CcavenueFrag
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.HomeFragment
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.utility.AnalyticUtils
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Factory.PlayType
import com.quavidor.carvaanbt.utility.LogFileHelper
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import java.util.Locale

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    SlidingPanelController, NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener,
    BTPlayer, VoiceSpeechRecognizer.ResultsListener,
    ChoosePlayout.OnPlayoutSelectedListener,
    QuizFragment.OnQuizSelectedListener, ChooseSubscriptionPlan.OnPlanSelectedListener,
    PaymentOptions.OnPaymentOptionSelectedListener,
    FragmentManager.OnBackStackChangedListener, DrawerLocker, CountDownAnimation.CountDownListener {
    var isNotification = false
    private var isSplashVisible = false
    var homeFragment: HomeFragment = HomeFragment()

    override fun onPlayoutSelected(type: String, gameType: String) {
        var playoutNewSelected = type
        // Play & Win runs on the carvaan playout
        if (type == PlayType.playWin) {
            playoutNewSelected = PlayType.carvaan
        }
        // Only the first selection after the splash flag is set triggers showNextDialog; the flag
        // is cleared so it happens once.
        if (isSplashVisible) {
            isSplashVisible = false
            showNextDialog()
        }

        // Carvaan-only models always use the carvaan playout
        if (Factory.isCarvaanOnlyModel()) {
            playoutNewSelected = PlayType.carvaan
            CarvaanRemote.getInstance()!!.prefs.selectedPlayType = playoutNewSelected
        }
        // When a playout is already stored and differs from the new one, and a BLE link is up or
        // playback is running, the switch needs confirmation. The compared value is still the old
        // one here.
        if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.toString().length > 0
            && !CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(playoutNewSelected, ignoreCase = true)
        ) {
            if (isBleConnected() || playerController?.player != null && playerController?.playWhenReady() == true) {
                val title: String
                val msg: String
                // The header and message depend on the old stored playout: carvaan-to-app or
                // app-to-carvaan.
                if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(PlayType.carvaan, ignoreCase = false)) {
                    msg = getString(R.string.dialog_change_playout_c_to_a_message)
                    title = getString(R.string.dialog_change_playout_c_to_a_header)
                } else {
                    msg = getString(R.string.dialog_change_playout_a_to_c_message)
                    title = getString(R.string.dialog_change_playout_a_to_c_header)
                }
                showAlert(title,
                    msg,
                    getString(R.string.yes),
                    getString(R.string.no),
                    object : AlertDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
                            if (isBleConnected()) {
                                disconnectBle()
                            }
                            choosePlayoutDialog?.dismiss()
                            // Only app playout is stopped here; BLE was already disconnected
                            // above.
                            if (playerController?.player != null && playerController != null && playerController!!.playWhenReady() && playType.equals(
                                    PlayType.app,
                                    ignoreCase = true
                                )
                            ) {
                                stopPlayoutAndClosePlayer()
                            }
                            homeFragment.syncDatabase()
                            if (type == PlayType.playWin) {
                                doOpenUpomingEvents()
                            } else if (this@HomeActivity.isNotification) {
                                // Runs 400 ms later and re-reads the stored play type, which is
                                // written a few lines below. The next page opens only if the type
                                // is then app.
                                mHandler.postDelayed({
                                    if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(
                                            PlayType.app,
                                            ignoreCase = false
                                        )
                                    ) {
                                        LogFileHelper(this@HomeActivity).writeLog("Calling doOpenNextPage ")
                                        doOpenNextPage(false)
                                    }
                                }, 400)
                            }
                            // The stored play type changes only after the user confirms.
                            playType = playoutNewSelected
                            CarvaanRemote.getInstance()!!.prefs.selectedPlayType = playType
                            setPlayoutSelected(playType)
                            CarvaanRemote.getInstance()?.let {
                                it.analyticsManager.logOfflineEvent(
                                    it.tracker.logClickEvent(AnalyticUtils.playType, BrowsingEvent.EventData())
                                )
                            }
                        }
                    },
                    object : AlertDialogFragment.AlertNegativeActionListener {
                        override fun onNegetiveAction() {
                            choosePlayoutDialog?.dismiss()
                            homeFragment.resetSearchTab()
                        }
                    },
                    false)
                // Return so nothing below runs while the dialog is open. The listeners above
                // either finish the switch or cancel it.
                return
            }
        }
        // A player that exists but isn't playing is torn down without asking.
        if (playerController?.player != null && playerController != null && !playerController!!.playWhenReady()) {
            if (isBleConnected()) {
                disconnectBle()
            }
            resetPlayer(true)
            stopPlayoutAndClosePlayer()
        }
        choosePlayoutDialog?.dismiss()
        // A notification forces app playout. It is set after the carvaan-only mapping, so it
        // overrides it.
        if (isNotification) {
            playoutNewSelected = PlayType.app
        }
        playType = playoutNewSelected
        // This must run before the stored play type is overwritten below, otherwise a change could
        // never be detected. Config is refetched only with a network, but setPlayoutSelected runs
        // either way.
        if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType!!.length > 0
            && !CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(playType, ignoreCase = true)
        ) {
            val carvaanType = Constants.getCarvaanType(
                CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()
            )
            val time = getSelectedModelLastDBUpdateTime(carvaanType)
            if (NetworkUtils.isNetworkConnected(this)) {
                runOnUiThread { showProgress() }
                doGetConfig(carvaanType.carvaan_model, time)
            }
            setPlayoutSelected(playType)
        }
        // Persisted only after the change check above has used the old value.
        CarvaanRemote.getInstance()!!.prefs.selectedPlayType = playType
        // Skips re-adding the home fragment when it is already showing.
        if (!homeFragment.isVisible) {
            performFragmentTranscation(
                R.id.container_layout,
                homeFragment,
                "HOME_FRAGMENT", BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
            )
        }
        if (type == PlayType.playWin) {
            mHandler.postDelayed({ openUpcomingPage(gameType) }, 100)
        } else if (isNotification) {
            // Re-checks the stored type when the runnable fires, 400 ms later.
            mHandler.postDelayed({
                if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(
                        PlayType.app,
                        ignoreCase = false
                    )
                ) {
                    LogFileHelper(this@HomeActivity).writeLog("Calling doOpenNextPage ")
                    doOpenNextPage(false)
                }
            }, 400)
        }
        CarvaanRemote.getInstance()?.let {
            val data = BrowsingEvent.EventData()
            // Logs the mapped playout, e.g. carvaan for a playWin selection.
            data.playout = playoutNewSelected
            it.analyticsManager.logOfflineEvent(it.tracker.logClickEvent(AnalyticUtils.playType, data))
        }
    }

    /**
     * Matching ignores case through default-locale lowercasing; any other gameType does nothing.
     */
    fun openUpcomingPage(gameType: String) {
        if (gameType.lowercase(Locale.getDefault())
                .equals("HOUSIE".lowercase(Locale.getDefault()))
        ) {
            doOpenUpomingEvents()
        } else if (gameType.lowercase(Locale.getDefault())
                .equals("housie_my_account".lowercase(Locale.getDefault()))
        ) {
            closeMiniPlayer()
            doOpenClaimProfile()
        }
    }

    fun onSwitchToSelectedProduct(selectedModel: String) {
        // An empty model name only resets the tutorial flag. A name equal to the stored one,
        // ignoring case, changes nothing.
        if (selectedModel.length > 0) {
            if (!CarvaanRemote.getInstance()!!.prefs.selectedModel.equals(selectedModel, ignoreCase = true)) {
                // The new model is stored before BLE is dropped, app playout is stopped and the
                // profile is reloaded, so getNewProfile sees the new model.
                CarvaanRemote.getInstance()!!.prefs.selectedModel = selectedModel
                if (isBleConnected())
                    disconnectBle()
                if (playType.equals(PlayType.app, ignoreCase = true))
                    stopPlayoutAndClosePlayer()

                getNewProfile()
            }
        } else {
            CarvaanRemote.getInstance()!!.prefs.tutorialShownForAppShown = false
        }
    }

    override fun onPlanSelected(planSelected: SubscriptionPlan, model: String) {
        val fragArguments = Bundle()
        fragArguments.putString(
            Constants.PRODUCT_IDENTIFIER,
            planSelected.product_name
        )
        fragArguments.putString(Constants.PLAN, planSelected.plan)
        fragArguments.putString(Constants.CURRENCY, planSelected.currency)
        fragArguments.putDouble(Constants.AMOUNT, planSelected.amount)
        fragArguments.putInt(Constants.PRODUCT_ID, planSelected.productId)
        // The serial is looked up for the stored selectedModel, while MODEL below carries the
        // `model` argument.
        fragArguments.putString(
            PaymentOptions.SERIAL,
            getAvailableSerialNo(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
        )
        fragArguments.putString(PaymentOptions.MODEL, model)
        performFragmentTranscation(
            R.id.container_layout,
            PaymentOptions.newInstance(fragArguments, this),
            PaymentOptions.TAG, BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
        )
    }

    /**
     * Hands the payment HTML and both result URLs to CcavenueFrag, which opens on the back stack.
     */
    override fun onPaymentOptionSelected(
        html: String,
        failureUrl: String,
        successUrl: String,
        model: String
    ) {
        val fragArguments = Bundle()
        fragArguments.putString(CcavenueFrag.HTML, html)
        fragArguments.putString(CcavenueFrag.FAIL_URL, failureUrl)
        fragArguments.putString(CcavenueFrag.SUCCESS_URL, successUrl)
        fragArguments.putString(CcavenueFrag.MODEL_NAME, model)
        performFragmentTranscation(
            R.id.container_layout,
            CcavenueFrag.newInstance(fragArguments),
            CcavenueFrag.TAG, BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
        )
    }

    companion object {
        private var instance: HomeActivity? = null
        /**
         * Kept in the companion, so it is shared across HomeActivity instances and is null until a
         * playout is chosen.
         */
        var playType: String? = null
    }
}

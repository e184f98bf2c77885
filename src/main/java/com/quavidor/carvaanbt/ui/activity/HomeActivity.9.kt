package com.quavidor.carvaanbt.ui.activity

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseBtDeviceFragment
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import org.greenrobot.eventbus.EventBus

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, SlidingPanelController, NotificationFragment.OnListFragmentInteractionListener, ChooseCarvaan.OnProductSelectedListener,
        BTPlayer,
        VoiceSpeechRecognizer.ResultsListener, ChoosePlayout.OnPlayoutSelectedListener, QuizFragment.OnQuizSelectedListener ,ChooseSubscriptionPlan.OnPlanSelectedListener,PaymentOptions.OnPaymentOptionSelectedListener, FragmentManager.OnBackStackChangedListener,
        DrawerLocker, CountDownAnimation.CountDownListener{

    companion object {
        private var instance :HomeActivity? = null
    }

    // Asks for confirmation when playout runs or BLE is connected, stops BLE and playout if needed,
    // then opens the BLE setting screen and logs the click.
    fun doAddCarvaan() {
        // A null playerController counts as not playing. The elvis binds tighter than ||, so BLE
        // being connected alone is enough to ask for confirmation.
        if ((playerController?.playWhenReady() ?: false || isBleConnected())) {
            showAlert("STOP PLAYOUT", "If you proceed, the songs playing from app for this Carvaan will stop.\nDo you wish to continue?",
                    getString(R.string.yes), getString(R.string.no),object : AlertDialogFragment.AlertPositiveActionListener{
                override fun onPositiveAction() {
                    if (isBleConnected()) {
                        disconnectBle()
                    }
                    // The play type is compared ignoring case. Playout is stopped only when the
                    // app is the source, not for other play types.
                    if (playType.equals(Factory.PlayType.app,true)) {
                        stopPlayoutAndClosePlayer()
                    }
                    //open ble to add Carvaan
                    val bundle = Bundle()
                    BaseFragment.closeIntent.putExtras(bundle)
                    bundle.putString(ChooseBtDeviceFragment.MODEL, ChooseBtDeviceFragment.ALLOW_ALL)
                    // action and b are set inside apply before the post, so subscribers never see
                    // the message without the bundle.
                    Message("must_close_ble_refresh_home").apply {
                        action = BTPlayer.ACTION.OPEN_BLE_SETTING
                        b = bundle
                        EventBus.getDefault().post(this)
                    }
                    // The click is logged only when the app instance exists; otherwise no
                    // analytics event is recorded.
                    if (CarvaanRemote.instance != null) {
                        CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("LHS_ADD_CARVAAN", BrowsingEvent.EventData()))
                    }
                }
            },object :  AlertDialogFragment.AlertNegativeActionListener{},
                    false)
        }
        else {
            //open ble directly
            val bundle = Bundle()
            BaseFragment.closeIntent.putExtras(bundle)
            bundle.putString(ChooseBtDeviceFragment.MODEL, ChooseBtDeviceFragment.ALLOW_ALL)
            Message("must_close_ble_refresh_home").apply {
                action = BTPlayer.ACTION.OPEN_BLE_SETTING
                b = bundle
                EventBus.getDefault().post(this)
            }
            if (CarvaanRemote.instance != null) {
                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("LHS_ADD_CARVAAN", BrowsingEvent.EventData()))
            }
        }
    }

}

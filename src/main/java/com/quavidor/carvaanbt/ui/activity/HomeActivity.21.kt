package com.quavidor.carvaanbt.ui.activity

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.listener.IFragmentInteractionListener
import com.quavidor.carvaanbt.model.BannerData
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.CarvaanType
import com.quavidor.carvaanbt.model.ResponseBody
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.BannerDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseActivity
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
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

// Product selection, the big banner dialog, the big banner count update and
// preparing the selected model's database.
class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, SlidingPanelController,
    NotificationFragment.OnListFragmentInteractionListener, ChooseCarvaan.OnProductSelectedListener, BTPlayer,
    VoiceSpeechRecognizer.ResultsListener, ChoosePlayout.OnPlayoutSelectedListener, QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener, PaymentOptions.OnPaymentOptionSelectedListener,
    FragmentManager.OnBackStackChangedListener, DrawerLocker, CountDownAnimation.CountDownListener {

    companion object {
        private var instance: HomeActivity? = null
        var playType: String? = null
        var carvaan: CarvaanType? = null
    }

    var bigBannerDialogFragment: BannerDialogFragment? = null
    var context: Context? = null
    private var isTutorialShown: Boolean = false
    private var artistList: ArrayList<String>? = null
    private var genreList: ArrayList<String>? = null
    private var homeFragment: HomeFragment? = null




    override fun onProductSelected(item: CarvaanType) {

        // A confirmation is needed only when the model actually changes while the player is
        // playing or BLE is connected; otherwise the switch happens at once.
        if (!(CarvaanRemote.getInstance()!!.prefs.selectedModel.equals(item.carvaan_model, ignoreCase = true))
            &&
            ((getPlayerController()?.player != null
                    && getPlayerController()?.playWhenReady() == true)
                    || isBleConnected)
        ) {
            (this as IFragmentInteractionListener).showAlert(getString(R.string.dialog_change_product),
                    getString(R.string.dialog_change_product_message),
                    getString(R.string.yes),
                    getString(R.string.no), object : AlertDialogFragment.AlertPositiveActionListener {
                override fun onPositiveAction() {
                    // BLE is disconnected before the model changes.
                    if (isBleConnected) {
                        disconnectBle()
                    }
                    CarvaanRemote.getInstance()!!.prefs.selectedModel = item.carvaan_model
                    getHomeFragment().syncDatabase()
                    // App playout is stopped only when playing through the app; Carvaan playback
                    // is left alone.
                    if (playType.equals(Factory.PlayType.app, ignoreCase = true)) {
                        stopPlayoutAndClosePlayer()
                    }

                    // A Carvaan-only model forces the play type to Carvaan.
                    if (Factory.isCarvaanOnlyModel()) {
                        playType = Factory.PlayType.carvaan
                    }
                }
            }, object : AlertDialogFragment.AlertNegativeActionListener {
                override fun onNegetiveAction() {
                    // Declining leaves the selected model unchanged.
                    backToHomePage()
                }
            }, false)

        } else {
            getChooseCarvaanDialog()?.dismiss()
            // This reads the subscription of the model still stored, before selectedModel is
            // overwritten below.
            Factory.user?.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())?.let {
                Factory.subscribed = it.subscribed
                Factory.planType = it.plan
            }

            CarvaanRemote.getInstance()!!.prefs.selectedModel = item.carvaan_model
            homeFragment!!.syncDatabase()
            if (Factory.isCarvaanOnlyModel()) {
                playType = Factory.PlayType.carvaan
            }
        }
        // This runs in both branches right away. In the alert branch it starts before the user
        // answers, so it may read the old model.
        CoroutineScope(Dispatchers.IO).launch {

            val eventData = BrowsingEvent.EventData()
            Factory.user?.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())?.let {
                Factory.subscribed = it.subscribed
                Factory.planType = it.plan
            }
            CarvaanRemote.getInstance()?.let {
                it.analyticsManager.logOfflineEvent(it.tracker.logClickEvent("PRODUCT_ITEM_CLICK", eventData))
            }

            if (NetworkUtils.isNetworkConnected(context)) {
                // Device info is sent only when a network is available.
                cmdUpdateDeviceInfo.execute()
            }
        }
        CarvaanRemote.getInstance()?.let {
            it.analyticsManager.logOfflineEvent(
                it.tracker.logClickEvent(
                    AnalyticUtils.carvaan, BrowsingEvent.EventData()
                )
            )
        }

    }

    fun showBannerDialogFragmet(bannerData: BannerData) {
        // The dialog is skipped only when one already exists and the pref says the big banner was
        // shown. Otherwise a new dialog replaces the reference.
        if ((bigBannerDialogFragment != null) && CarvaanRemote.getInstance()!!.prefs.isBigBannerShown) {
            return
        }

        bigBannerDialogFragment = BannerDialogFragment.create(this, bannerData, object : BannerDialogFragment.AlertPositiveActionListener {
            override fun onPositiveAction(bannerData: BannerData) {
                navigateToBannerClick(bannerData)
                val eventData = BrowsingEvent.EventData()
                eventData.channel_code = "${bannerData.id}"
                CarvaanRemote.getInstance()?.let {
                    it.analyticsManager.logOfflineEvent(
                        it.tracker.logClickEvent("HOME_PAGE_BIG_BANNER_CLICK", eventData)
                    )
                }

                // Clearing the reference lets a later call show a banner again.
                bigBannerDialogFragment = null
            }

        })

        // Back press and outside touches do not dismiss this dialog.
        bigBannerDialogFragment!!.setCancelable(false)
        val fm = supportFragmentManager
        bigBannerDialogFragment!!.show(fm!!, "setting_dialog")

    }

    fun updateBigBannerCount(id: String) {
        APIClient.updateBigBannerCount(object : APIClient.RetrofitCallbackListener {
            override fun onSuccessResponseListener(psg: Response<Any?>) {
                (context as BaseActivity).hideProgress()
                if (psg.isSuccessful) {
                    val obj = psg.body() as ResponseBody?
                    if (obj != null) {
                        obj.response.status
                    }
                } else {
                    val errObj = psg.errorBody()
                    if(errObj != null) {
                        val gson = Gson()
                        // An OkHttp error body can be read only once, so its string is parsed
                        // directly.
                        val errorResponse = gson.fromJson(errObj.string(), ErrorResponse::class.java)
                        (context as HomeActivity).showAToast(errorResponse.meta.message)
                    }
                }
            }

            override fun onFailureResponseListener() {
                // The failure path checks context for null before hiding progress.
                val activity = context
                if(activity != null)
                (activity as HomeActivity).hideProgress()
            }

        }, id)
    }


    fun doPrepareApplication(item: CarvaanType) {
        carvaan = item
        artistList = ArrayList<String>()
        genreList = ArrayList<String>()
        backToHomePage()
        val oldDB = DataManager.dbName
        // Database names are the lowercased model, so a model "ABC" maps to "abc". The old
        // database is closed only when the name changes.
        val newDB = item.carvaan_model.lowercase(Locale.getDefault())
        if (oldDB != newDB) {
            DataManager.closeDb(context)
            DataManager.dbName = item.carvaan_model.lowercase(Locale.getDefault())
        }
        val lastDBUpdateTime = getSelectedModelLastDBUpdateTime(item)
        // An empty update time means no data exists for this model yet. The tutorial is flagged,
        // and selectedModel is not written here.
        if (lastDBUpdateTime.isEmpty()) {
            isTutorialShown = true
        } else {
            CarvaanRemote.getInstance()!!.prefs.selectedModel = item.carvaan_model.lowercase(Locale.getDefault())
            DataManager.dbName = item.carvaan_model.lowercase(Locale.getDefault())
        }
        if (NetworkUtils.isNetworkConnected(this)) {
            // Posting to the UI thread lets showProgress work whatever thread this runs on.
            runOnUiThread { showProgress() }
            // The update time is passed as is, empty on first setup.
            doGetConfig(item.carvaan_model, lastDBUpdateTime)
        } else {
            // Offline with no local data there is nothing to show, so an error appears. With data,
            // home loads from the local database.
            if (lastDBUpdateTime.isEmpty()) {
                showErrorMessage(getString(R.string.dialog_title_no_internet),
                    getString(R.string.dialog_message_no_internet))
            } else {
                doLoadHomeScreen(true)
            }
        }

        // The default model is set only when online and logged in.
        if (NetworkUtils.isNetworkConnected(this) && doCheckLogin() ) {
            doMakeDefaultModelForUser()

        }
    }

    fun doMakeDefaultModelForUser() {
        // The scope is not tied to the activity, so this keeps running after the activity is
        // destroyed.
        CoroutineScope(Dispatchers.IO).launch {
            defaultModelForUser()
        }
    }

}

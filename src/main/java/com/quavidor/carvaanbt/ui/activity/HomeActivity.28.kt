package com.quavidor.carvaanbt.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.model.ConfigResponse
import com.quavidor.carvaanbt.model.SubscriptionDetail
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.ui.frag.UpcomingEventsFrag
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DateTimeHelper
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    SlidingPanelController,
    NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener,
    BTPlayer,
    VoiceSpeechRecognizer.ResultsListener,
    ChoosePlayout.OnPlayoutSelectedListener,
    QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener,
    PaymentOptions.OnPaymentOptionSelectedListener,
    FragmentManager.OnBackStackChangedListener,
    DrawerLocker,
    CountDownAnimation.CountDownListener {

    val mDeviceRegisterListener: CommandListener
    val paymentDoneListener: CommandListener
    var isTncUpdateAdded = false
    var oldMessage: Message? = null

    /**
     * Copies the config response into prefs, overwriting any earlier values.
     */
    internal fun loadPrefWithData(body: ConfigResponse) {
        CarvaanRemote.getInstance()!!.prefs.configImageUrl = body.response.image_url
        CarvaanRemote.getInstance()!!.prefs.configAlbumImageUrl = body.response.album_image
        CarvaanRemote.getInstance()!!.prefs.feedback_mobile = body.response.feedback_mobile
        CarvaanRemote.getInstance()!!.prefs.feedback_email = body.response.feedback_email
        CarvaanRemote.getInstance()!!.prefs.json_url = body.response.json_song_hindi_meta_data
        CarvaanRemote.getInstance()!!.prefs.config_last_updated_timestamp = body.response.last_updated_timestamp
        // The server's voice flag is used only on devices that have a microphone. Without one,
        // voice is forced off whatever the server sends.
        val enabled = hasMicrophone()
        if (enabled) {
            CarvaanRemote.getInstance()!!.prefs.enableVoice = body.response.voiceEnable.android
        } else {
            CarvaanRemote.getInstance()!!.prefs.enableVoice = false
        }

        val prefs = CarvaanRemote.getInstance()!!.prefs
        // A null bank_account_type list stores an empty set, so a set from an earlier config is
        // not kept.
        val bankSet = body.response.bank_account_type?.toSet()
        if (bankSet != null) {
            prefs.bank_types = bankSet
        } else {
            prefs.bank_types = HashSet<String>()
        }

    }

    /**
     * Pops backStackEntryCount - 1 entries so exactly one back stack entry stays. For example, 4
     * entries give i = 2..4, three pops, one left. With 0 or 1 entries the range is empty and
     * nothing is popped.
     */
    fun backToHomePage() {
        val count = supportFragmentManager.backStackEntryCount
        for (i in 2..count) {
            supportFragmentManager.popBackStack();
        }
    }

    /**
     * Like backToHomePage, but a fragment tagged "HOME_FRAGMENT" (compared case-insensitively) is
     * not popped for. popBackStack is asynchronous, so the getFragments() list keeps the same
     * indices for the whole loop.
     */
    fun backToHomePageForNotification() {
        val count = supportFragmentManager.backStackEntryCount
        for (i in 2..count) {
            val frag = supportFragmentManager.getFragments().get(i);
            if (!"HOME_FRAGMENT".equals(frag.tag, true))
                supportFragmentManager.popBackStack();
        }
    }

    /**
     * Same pattern as backToHomePageForNotification, with UpcomingEventsFrag.TAG as the tag that
     * is not popped for.
     */
    fun backToUpcomingGameList() {
        val count = supportFragmentManager.backStackEntryCount
        for (i in 2..count) {
            val frag = supportFragmentManager.getFragments().get(i);
            if (!UpcomingEventsFrag.TAG.equals(frag.tag, true))
                supportFragmentManager.popBackStack();
        }
    }

    fun hasMicrophone(): Boolean {
        val pmanager = packageManager
        return pmanager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
    }

    fun openSubscriptionPage(isByGame: Boolean = false) {
        // byGame lives in the companion object, so it survives this activity instance.
        // paymentDoneSuccessfully reads it after payment to choose where to go next.
        byGame = isByGame;
        chooseSubscriptionPlans(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
    }

    /**
     * Does nothing when no user detail is stored. A subscription for the selected model that
     * already has a serial shows the subscription dialog. Anything else, including no
     * subscription, opens the BLE page.
     */
    fun checkSerialNumberValidation() {
        var sub: SubscriptionDetail?
        val userJsonData = CarvaanRemote.getInstance()!!.prefs.userDetail
        if (userJsonData!!.isNotEmpty()) {
            val gson = Gson()
            val myProfile = gson.fromJson(
                CarvaanRemote.getInstance()!!.prefs.userDetail,
                User::class.java
            )
            sub = myProfile.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
            if (sub != null && sub!!.serial.isNotEmpty()) {
                showSubscriptionDialog()
            } else {
                openBlePage(Bundle(), true)
            }

        }
    }

    private fun addMacAddress(
        macAddress: String,
        serialNumber: String,
        selectedModel: String,
        wifiStatus: String = Factory.WIFI_STATUS_INIT
    ) {

        // enqueue is already asynchronous. The outcome is only logged, and onFailure is empty, so
        // a failed upload is neither retried nor reported.
        CoroutineScope(Dispatchers.IO).launch {
            val service = APIClient.mRetrofit.create(APIService::class.java)
            service.addMacAddressToUser(
                macAddress,
                CarvaanRemote.getInstance()!!.prefs.selectedPlayType!!,
                serialNumber,
                wifiStatus,
                selectedModel,
                Factory.currentWifiName,
                Factory.carvaanBssid
            ).enqueue(object : Callback<Any> {
                override fun onResponse(p0: Call<Any>?, response: Response<Any>) {
                    if (response.isSuccessful) {
                        Logger.d("Mac Address added successfully")
                    } else {
                        Logger.d("Unable to add mac address")
                    }

                }

                override fun onFailure(p0: Call<Any>?, p1: Throwable?) {

                }

            })
        }
    }

    fun addSerialNumber(bundle: Bundle) {
        // The device name comes from the current BLE device. As with addMacAddress, the result is
        // only logged.
        CoroutineScope(Dispatchers.IO).launch {
            val service = APIClient.mRetrofit.create(APIService::class.java)
            service.addCarvaanToUser(
                Factory.getBleDeviceName(),
                CarvaanRemote.getInstance()!!.prefs.selectedPlayType.toString(),
                CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()
            ).enqueue(object : Callback<Any> {
                override fun onResponse(p0: Call<Any>?, response: Response<Any>) {

                    if (response.isSuccessful) {
                        Logger.d("Serial Number added successfully")
                    } else {
                        Logger.d("Unable to add serial number")
                    }

                }

                override fun onFailure(p0: Call<Any>?, p1: Throwable?) {

                }

            })
        }
    }

    fun checkWifiModel() {
        if (isWifiModel()) {
            showDialogToUserToConnectWIFI()
        }
    }

    fun setModel(setModel: String) {
        // The server's response and any failure are both ignored, so local prefs are not changed
        // here.
        CoroutineScope(Dispatchers.IO).launch {
            val apiService = APIClient.mRetrofit.create(APIService::class.java)
            apiService.setSelectedModel(setModel)
                .enqueue(object : Callback<UserResponse?> {
                    override fun onResponse(
                        call: Call<UserResponse?>, response: Response<UserResponse?>
                    ) {
                    }

                    override fun onFailure(call: Call<UserResponse?>, t: Throwable) {
                    }
                })
        }
    }

    fun getSilentProfile() {

        // Skipped when offline, leaving the stored profile as it was. Only response.data is saved
        // as JSON in userDetail.
        if (NetworkUtils.isNetworkConnected(this)) {
            val silentProfile = object : APIClient.RetrofitCallbackListener {
                override fun onSuccessResponseListener(response: Response<Any>) {
                    if (response.isSuccessful()) {
                        val profile = (response.body() as UserResponse?)
                        if (profile != null) {
                            CarvaanRemote.getInstance()!!.prefs.userDetail =
                                Gson().toJson(profile.response.data).toString()
                        }
                    }
                }


                override fun onFailureResponseListener() {

                }
            }
            APIClient.getProfileAPI(silentProfile);
        }
    }

    fun getNewProfile() {
        if (NetworkUtils.isNetworkConnected(this)) {

            val silentProfile = object : APIClient.RetrofitCallbackListener {
                override fun onSuccessResponseListener(response: Response<Any>) {
                    if (response.isSuccessful()) {
                        val profile: UserResponse? = response.body() as UserResponse?
                        if (profile != null) {

                            val serverSubscribeModel = profile!!.response.data.selected_model
                            CarvaanRemote.getInstance()!!.prefs.userDetail =
                                Gson().toJson(profile.response.data).toString()

                            // An empty server model leaves the local selection unchanged. Models
                            // are compared case-insensitively.
                            if (serverSubscribeModel.isNotEmpty()) {
                                if (!CarvaanRemote.getInstance()!!.prefs.selectedModel.equals(serverSubscribeModel, true)) {
                                    // The BLE link is dropped before the selected model changes,
                                    // so no connection stays open for the previous model.
                                    if (isBleConnected) {
                                        disconnectBle()
                                    }
                                    // The stored value is the result of
                                    // Factory.getLeastModelOrPremium, not the raw server value.
                                    // Listeners get "UPDATE_PROFILE" before the app is prepared
                                    // for the new type.
                                    CarvaanRemote.getInstance()!!.prefs.selectedModel = Factory.getLeastModelOrPremium(serverSubscribeModel)
                                    if (CarvaanRemote.getInstance() != null) {
                                        CarvaanRemote.getInstance()!!.localBroadcastManager
                                            .sendBroadcast(Intent("UPDATE_PROFILE"))
                                    }
                                    doPrepareApplication(Constants.getCarvaanType(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()))
                                }
                            }

                            // getNewProfileAndDisconnect runs only while no T&C update has been
                            // flagged by carvaanRegisteredSuccessfully.
                            if (!isTncUpdateAdded) {
                                getNewProfileAndDisconnect(profile!!.response.data);
                                isTncUpdateAdded = false;
                            }
                        }
                    }
                }

                override fun onFailureResponseListener() {
                    hideProgress()
                }
            }
            APIClient.getProfileAPI(silentProfile);

        }
    }


    /**
     * methodToCall selects the follow-up after the profile is saved: 1 shows the subscription
     * error dialog, 2 handles a completed registration, 3 handles a completed payment. Any other
     * value only refreshes the stored profile. Unlike the other profile calls, this one does not
     * check the network first.
     */
    fun getProfileData(methodToCall: Int, header: String = "", message: String = "") {
        val silentProfile = (object : APIClient.RetrofitCallbackListener {
            override fun onSuccessResponseListener(response: Response<Any>) {
                if (response.isSuccessful()) {
                    val profile: UserResponse? = response.body() as UserResponse?
                    if (profile != null) {
                        val user = profile.response.data
                        CarvaanRemote.getInstance()!!.prefs.userDetail =
                            Gson().toJson(profile.response.data).toString()
                        when (methodToCall) {
                            1 -> showSubscriptionErrorDialog(header, message)
                            2 -> carvaanRegisteredSuccessfully(user, header, message)
                            3 -> paymentDoneSuccessfully(user)
                        }
                    }

                }
            }

            override fun onFailureResponseListener() {

            }
        })


        APIClient.getProfileAPI(silentProfile);
    }


    fun setPlayoutSelected(selectedPlayout: String) {
        // Runs only when logged in and online. A successful response triggers a silent profile
        // refresh so the stored profile reflects the new selection.
        if (doCheckLogin() && NetworkUtils.isNetworkConnected(getContext())) {

            val callback = object : APIClient.RetrofitCallbackListener {
                override fun onSuccessResponseListener(response: Response<Any>) {
                    if (response.isSuccessful()) {
                        val profile: UserResponse? = response.body() as UserResponse?
                        if (profile != null) {
                            getSilentProfile();
                        }
                    }
                }

                override fun onFailureResponseListener() {

                }
            }
            APIClient.setSelectedModel(callback, selectedPlayout);
        }
    }

    fun carvaanRegisteredSuccessfully(
        user: User, header: String = "", message: String = ""
    ) {
        val selectedModel = user.selected_model
        // For Wi-Fi models with a live BLE link, the Wi-Fi status is requested before the MAC
        // command is sent to the device.
        if (Factory.isWifiModel(selectedModel)) {
            if (isBleConnected) {
                getWifiStatus()
                Logger.d("Now we send mac to server.")
                doSendMacCommandToCarvaan()
            }
        }

        val sub = user.subscriptionDetail(selectedModel)
        val isTnCUpdate = Factory.isAppTNCUpdate(user);
        // The flag stops getNewProfile from calling getNewProfileAndDisconnect. Confirming the
        // dialog then refreshes the profile.
        if (isTnCUpdate) {
            isTncUpdateAdded = true;
        }
        // The dialog is shown only when the user has a subscription for the selected model.
        if (sub != null) {
            showTNCAlertDialog(header,
                message,
                getString(R.string.ok),
                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                    override fun onPositiveAction() {
                        if (isTnCUpdate) {
                            //now getProfile
                            getSilentProfile();
                        }
                    }
                },
                isTnCUpdate,
                isTnCUpdate,
                true,
                false
            )
        }
        // Unlike getNewProfile, the server model is stored as given, without
        // getLeastModelOrPremium. The app is prepared again only when the model actually changes,
        // compared case-insensitively.
        if (selectedModel.length > 0) {
            if (!CarvaanRemote.getInstance()!!.prefs.selectedModel.equals(selectedModel, true)) {
                CarvaanRemote.getInstance()!!.prefs.selectedModel = selectedModel
                doPrepareApplication(Constants.getCarvaanType(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()))
            }
        }
    }


    fun checkForWifiModel() {
        // When the status is "87" the Wi-Fi connect prompt is not shown.
        if (!Factory.doGetWifiStatus().equals("87")) {
            checkWifiModel()
        }
    }

    fun paymentDoneSuccessfully(user: User) {
        if (user.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()) != null) {
            val sub = user.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
            // The success dialog needs play type app (case-sensitive match) and a status of
            // "subscribed" (any case). Otherwise nothing happens.
            if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.app, false) && sub != null && sub.subStatus.equals(
                    "subscribed", true
                )
            ) {
                // Both texts end with the expiry date and the same closing string. Only the
                // leading string depends on auto-renewal.
                val secondTitle = if (sub.autorenewal) {
                    "${getString(R.string.dialog_subscription_success_auto_renew_massage)} ${
                        DateTimeHelper.parseDatefromMilisecond(
                            sub.expiryTimestamp
                        )
                    }. ${getString(R.string.dialog_subscription_success_normal_massage_end)}"
                } else {
                    "${getString(R.string.dialog_subscription_success_normal_massage)} ${
                        DateTimeHelper.parseDatefromMilisecond(
                            sub.expiryTimestamp
                        )
                    }. ${getString(R.string.dialog_subscription_success_normal_massage_end)}"
                }
                // Listeners get the payment intent before the dialog appears, not after the user
                // confirms it.
                CarvaanRemote.getInstance()!!.localBroadcastManager
                    .sendBroadcast(Factory.paymentDoneIntent)
                showSingleButtonAlert(title = getString(R.string.dialog_subscription_success_title),
                    message = secondTitle,
                    buttontext = getString(R.string.ok),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
                            // After a game-initiated purchase the user goes to upcoming events.
                            // Otherwise the stored "Song Clicked" message (exact-case match) is
                            // posted to EventBus again, but only when a serial number is already
                            // available.
                            if (byGame) {
                                doOpenUpomingEvents();
                            } else if (doAlreadyAvailableSerialNo()) {
                                val message = oldMessage;
                                if (message != null && message.message.equals("Song Clicked", false)) {
                                    EventBus.getDefault().post(message);
                                }
                            }

                        }
                    },
                    false)
            }
        }
    }

    companion object {
        /**
         * Both fields are static, so their values outlive any single HomeActivity.
         */
        private var byGame = false
        private var instance: HomeActivity? = null
    }
}

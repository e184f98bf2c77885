package com.quavidor.carvaanbt.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.SubscriptionDetail
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.NotificationDialogFragment
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.custom.FullScreenVideoDialog
import com.quavidor.carvaanbt.ui.frag.CategoryDetailFrag
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.ChooseWifiFragment
import com.quavidor.carvaanbt.ui.frag.DialogWebView
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.ui.frag.ViewAllFragment
import com.quavidor.carvaanbt.ui.frag.WifiSongListFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DateTimeHelper
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION")
class HomeActivity : BaseActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    SlidingPanelController,
    NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener,
    BTPlayer, VoiceSpeechRecognizer.ResultsListener,
    ChoosePlayout.OnPlayoutSelectedListener,
    QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener,
    PaymentOptions.OnPaymentOptionSelectedListener,
    FragmentManager.OnBackStackChangedListener,
    DrawerLocker,
    CountDownAnimation.CountDownListener {

    companion object {
        private var instance: HomeActivity? = null
    }

    fun checkSubscribeStatusLocally(): Boolean {
        //Get user detail from pref
        if (CarvaanRemote.instance!!.prefs.getUserDetail()!!.isEmpty()) {
            return false
        }

        //Parse to user object
        val objMain = Gson().fromJson(CarvaanRemote.instance!!.prefs.getUserDetail(), User::class.java)
        val detail: SubscriptionDetail? = objMain.subscriptionDetail(CarvaanRemote.instance!!.prefs.selectedModel.toString())

        //Check for subscription detail is empty or not for the selected model
        if (detail == null || detail.serial.isEmpty()) {
            return false
        }

        //Check subscription detail for play type app and expiry date should be more than current date
        if (CarvaanRemote.instance!!.prefs.selectedPlayType == Factory.PlayType.app) {
            return DateTimeHelper.compareExpDate(detail.expiryTimestamp)
        }

        return false
    }

    fun showWebViewWithoutTitle(url: String) {
        if (NetworkUtils.isNetworkConnected(context)) {
            // Hands the URL to an external app through ACTION_VIEW instead of the in-app
            // DialogWebView.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            showErrorMessage(
                getString(R.string.dialog_title_no_internet),
                getString(R.string.dialog_message_no_internet)
            )
        }
    }

    fun showWebView(title: String, url: String) {
        if (NetworkUtils.isNetworkConnected(context)) {
            val dialog = DialogWebView()
            val args = Bundle()
            args.putString(Constants.WEBVIEW_TITLE, title)
            // An empty URL leaves the key out of the arguments rather than storing an empty
            // string.
            if (!TextUtils.isEmpty(url)) {
                args.putString(Constants.WEBVIEW_URL, url)
            }
            dialog.arguments = args
            dialog.show(supportFragmentManager, "WEB_VIEW")
        } else {
            showErrorMessage(
                getString(R.string.dialog_title_no_internet),
                getString(R.string.dialog_message_no_internet)
            )
        }
    }

    fun showWebView(url: String) {
        if (NetworkUtils.isNetworkConnected(context)) {
            val dialog = DialogWebView()
            val args = Bundle()
            if (!TextUtils.isEmpty(url)) {
                args.putString(Constants.WEBVIEW_URL, url)
            }
            dialog.arguments = args
            dialog.show(supportFragmentManager, "WEB_VIEW")
        } else {
            showErrorMessage(
                getString(R.string.dialog_title_no_internet),
                getString(R.string.dialog_message_no_internet)
            )
        }
    }

    fun lastVisibleFragment(): Boolean {
        // Expects at least one attached fragment, because lastIndex is -1 on an empty list.
        // Returns true unless the topmost fragment is a ViewAllFragment.
        return supportFragmentManager.fragments[supportFragmentManager.fragments.lastIndex] !is ViewAllFragment
    }

    /**
     * Stop playout here and close the player.
     */
    fun stopPlayoutAndClosePlayer() {
        // The player is reset before playback is stopped. If playerController is null, stop is
        // skipped.
        resetPlayer(true)
        playerController?.stop()
    }

    /**
     * Send call to server to update the status for
     * saving the mac address of Wi Fi model.
     * @param mac String
     */
    fun doSendMacToServer(mac: String) {

        // Needs a login, a network connection and a Wi-Fi model. Any one missing returns silently.
        if (!doCheckLogin() || !NetworkUtils.isNetworkConnected(this) || !isWifiModel()) return
        //Get user detail from pref
        if (CarvaanRemote.instance!!.prefs.getUserDetail()!!.isEmpty()) {
            return
        }
        //Parse to user object
        val objMain = Gson().fromJson(CarvaanRemote.instance!!.prefs.getUserDetail(), User::class.java)
        val detail: SubscriptionDetail? = objMain.subscriptionDetail(CarvaanRemote.instance!!.prefs.selectedModel.toString())

        // A model with no subscription detail sends nothing, since the request needs its serial.
        if (detail != null) {
            //Check for detail mac address is empty or not for the selected model
            if (detail.macAddress.isNotEmpty() && detail.macAddress.equals(
                    mac,
                    ignoreCase = true
                ) && detail.wifi_connect
            ) {
                Logger.d("Server has either wifi status = 87 or same mac address found, API will not be called")
                return
            }

            //Check how many times the mac address has already been sent to the server
            if (Factory.mac_send_server_count >= Factory.mac_sent_server_count_max) {
                Logger.d("We already tried max time to send mac to server, this will discard the next call to server.")
                return
            }
            addMacAddress(
                mac,
                detail.serial,
                CarvaanRemote.instance!!.prefs.selectedModel.toString(),
                Factory.doGetWifiStatus()
            )
        }
    }

    fun showNotificationDialog(title: String, message: String, image: String) {
        // The "OK" label goes into create() as negativeButtonText.
        val negativeButtonText = "OK"
        val dialog = NotificationDialogFragment.create(
            title,
            message,
            image,
            negativeButtonText,
            object : NotificationDialogFragment.AlertPositiveActionListener {
                // The positive action does nothing more.
                override fun onPositiveAction() {
                }
            }
        )

        dialog.show(supportFragmentManager, "dialog")
    }

    fun getNotificationList() {
        // When offline this does nothing and shows no error, unlike the web view helpers.
        if (NetworkUtils.isNetworkConnected(this)) {
            CoroutineScope(Dispatchers.IO).launch {
                val apiService = APIClient.getMRetrofit().create(APIService::class.java)
                val getNotificationListUrl = RequestCreator.getNotificationListUrl(CarvaanRemote.instance!!.prefs.selectedModel.toString())
                val safeApiCall = apiService.getNotificationList(getNotificationListUrl)
                // The request runs on IO. The result goes back to Main so the handler runs on the
                // UI thread.
                withContext(Dispatchers.Main) {
                    handleNotificationList(safeApiCall, this@HomeActivity)
                }
            }
        }
    }

    private fun openCategory(category: Category) {

        // Sequential categories open the Wi-Fi song list, added over the current screen. Nothing
        // happens if one is already present, so repeated taps don't stack copies.
        if (Factory.isSequential(CarvaanRemote.instance!!.prefs.selectedModel.toString(), category)) {
            if (supportFragmentManager.findFragmentByTag("WifiSongListFragment") == null) {
                performFragmentTranscation(
                    R.id.container_layout,
                    WifiSongListFragment.newInstance(category),
                    "WifiSongListFragment",
                    BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                )
            }
        } else {
            if (supportFragmentManager.findFragmentByTag("CategoryDetailFrag") == null) {
                performFragmentTranscation(
                    R.id.container_layout,
                    CategoryDetailFrag.newInstance(category, category.name, category.type),
                    "CategoryDetailFrag",
                    BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                )
            } else {
                // An existing detail screen does not block a new one. backToHomePage runs first,
                // then the new category replaces the container content.
                backToHomePage()
                performFragmentTranscation(
                    R.id.container_layout,
                    CategoryDetailFrag.newInstance(category, category.name, category.type),
                    "CategoryDetailFrag",
                    BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_REPLACE
                )
            }
        }
    }

    //Ask the user whether to connect to Wi-Fi
    fun showDialogToUserToConnectWIFI() {
        showAlertForWifi(
            "Connect to Wi-Fi",
            "Do you want to connect to Wi-Fi?",
            getString(R.string.yes),
            getString(R.string.no),
            object : NotificationDialogFragment.AlertPositiveActionListener {
                override fun onPositiveAction() {
                    performFragmentTranscation(
                        R.id.container_layout,
                        ChooseWifiFragment.newInstance(),
                        ChooseWifiFragment.NAME,
                        BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                    )
                }
            },
            object : NotificationDialogFragment.AlertNegativeActionListener {
                // Declining only closes the dialog. No Wi-Fi screen is opened.
                override fun onNegativeAction() {
                }
            },
            false
        )
    }

    //Show simple wifi dialog
    fun showAlertForWifi(title: String, message: String, positveBtnText: String, negativeBtnText: String, alertPositiveActionListener: NotificationDialogFragment.AlertPositiveActionListener, alertNegativeActionListener: NotificationDialogFragment.AlertNegativeActionListener, isCancelable: Boolean) {
        // The dialog gets no image and the "WIFI_DIALOG" tag. It is shown under the same "dialog"
        // tag as the notification dialog.
        val dialog = NotificationDialogFragment.create(title, message, "", positveBtnText, negativeBtnText, alertPositiveActionListener, alertNegativeActionListener, "WIFI_DIALOG")
        dialog.show(supportFragmentManager, "dialog")
    }

    fun playVideo() {
        val playVideoDialog = FullScreenVideoDialog()
        // Set before show(), so back and outside touches don't close the video.
        playVideoDialog.isCancelable = false
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Passing a transaction lets the dialog commit it itself.
        playVideoDialog.show(ft, "FullScreenDialog")

    }
}

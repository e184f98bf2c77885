package com.quavidor.carvaanbt.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.ext.toMediaItem
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.model.NotifyPrimaryUserResponse
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.MiniMusicPlayerFragment
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.BTPlayer.ACTION
import com.quavidor.carvaanbt.utility.BTPlayer.ACTION.*
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.LogFileHelper
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.Utils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each listener interface here is served by this activity itself.
 */
class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, SlidingPanelController, NotificationFragment.OnListFragmentInteractionListener, ChooseCarvaan.OnProductSelectedListener, BTPlayer, VoiceSpeechRecognizer.ResultsListener, ChoosePlayout.OnPlayoutSelectedListener, QuizFragment.OnQuizSelectedListener, ChooseSubscriptionPlan.OnPlanSelectedListener, PaymentOptions.OnPaymentOptionSelectedListener, FragmentManager.OnBackStackChangedListener, DrawerLocker, CountDownAnimation.CountDownListener {
    lateinit var context: Context

    lateinit var mControlsFragment: MiniMusicPlayerFragment

    fun doModelKeyPremiumCarvaanAvailable(model: String): Boolean {
        // With no stored user detail, only "c_hindi" qualifies, compared without regard to case.
        // The inner length check repeats the outer one.
        if (CarvaanRemote.getInstance()!!.prefs.userDetail!!.length == 0) {
            if (CarvaanRemote.getInstance()!!.prefs.userDetail!!.length == 0 && model.equals("c_hindi", true)) return true
        } else {
            val user: User = Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.userDetail, User::class.java)
            // && binds tighter than ||, so the second clause stands alone. "c_housie" is matched
            // with exact case and only when isWifiModel() holds.
            if (user.selected_model.length == 0 && model.equals("c_hindi", true)
                    || model.equals("c_housie") && isWifiModel()) return true
        }
        return false
    }

    /**
     * Never returns null. It returns "" when there is no user detail, no subscription for the
     * model, or an empty serial.
     */
    fun getAvailableSerialNo(model: String): String {
        if (CarvaanRemote.getInstance()!!.prefs.userDetail!!.length == 0) return ""

        val subscriptionDetail = Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.userDetail, User::class.java).subscriptionDetail(model)
        if (subscriptionDetail != null) {
            if (subscriptionDetail.serial.length == 0) return ""
            return subscriptionDetail.serial
        }
        return ""
    }


    /**
     * The playout-start broadcast goes out before queueing, and only when no player exists yet.
     */
    fun doStreamSong(song: Song, shouldAddInRecent: Boolean = false) {
        if (playerController?.player == null) {
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.PLAYOUT_START.toString()))
        }
        // If the song is already queued, playback jumps to it by isrc. Otherwise the playlist is
        // replaced by this one song.
        if (playerController?.contains(song.toMediaItem()) == true) {
            playerController?.play(song.isrc)
        } else {
            playerController?.clearPlaylist()
            playerController?.addAndPlay(song.toMediaItem())
        }
        updatePlayer(song)
        if (shouldAddInRecent) DataManager.addSongInRecent(this, song.songCode)
        doAddLogToSongplay(song)
    }

    fun doPlayOnAppOrShowDialog(isSubscribed: Boolean, song: Song) {
        if (isSubscribed) {
            LogFileHelper(CarvaanRemote.getInstance()!!.applicationContext).writeLog("")
            doStreamSong(song, true)
        } else {
            showSubscriptionDialog()
        }
    }


    fun getSubscriptionStatus() {
        val params: MutableMap<String, String> = HashMap()
        // DEVICE_ID is encoded with Utils.encode, while USER_ID is sent as plain text.
        params["DEVICE_ID"] = Utils.encode(Factory.getDeviceId())
        params["USER_ID"] = CarvaanRemote.getInstance()!!.prefs.userId.toString()
        val apiService: APIService = APIClient.mRetrofit.create(APIService::class.java)
        val call = apiService.validateSubscription(params, CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
        call.enqueue(SubscriptionStatusCallback())
    }

    fun notifyToPrimaryUser(userId: Int, serial: String) {
        val params: MutableMap<String, String> = HashMap()
        params["DEVICE_ID"] = Utils.encode(Factory.getDeviceId())
        params["USER_ID"] = userId.toString()
        params["DEVICE_TYPE"] = "ANDROID"
        val apiService: APIService = APIClient.mRetrofit.create(APIService::class.java)
        val call: Call<NotifyPrimaryUserResponse> = apiService.notifyPrimaryUser(params, serial, CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
        call.enqueue(object : Callback<NotifyPrimaryUserResponse> {
            override fun onResponse(call: Call<NotifyPrimaryUserResponse>, response: Response<NotifyPrimaryUserResponse>) {
                if (response.isSuccessful) {
                    val subscriptionResponse: NotifyPrimaryUserResponse? = response.body()
                    if (subscriptionResponse != null) {
                        runOnUiThread {
                            hideProgress()
                            showAToast(subscriptionResponse.response.message)
                        }
                        subscriptionResponse.response.status
                    }
                }
            }

            override fun onFailure(call: Call<NotifyPrimaryUserResponse>, t: Throwable) {
            }
        })
    }

    fun getSubscriptionStatus(song: Song) {
        APIClient.getProfileAPI(object : APIClient.RetrofitCallbackListener {
            @Throws(IOException::class)
            override fun onSuccessResponseListener(res: Response<Any>) {
                if (res.isSuccessful) {
                    val profileResponse = res.body() as UserResponse?
                    if (profileResponse != null) {
                        CarvaanRemote.getInstance()!!.prefs.userName = profileResponse.response.data.user_name
                        CarvaanRemote.getInstance()!!.prefs.userPhone = profileResponse.response.data.phone
                        CarvaanRemote.getInstance()!!.prefs.userEmail = profileResponse.response.data.email
                        CarvaanRemote.getInstance()!!.prefs.userId = profileResponse.response.data.user_id
                        // Prefs are written from the profile before the subscription check below
                        // runs.
                        CarvaanRemote.getInstance()!!.prefs.userDetail = Gson().toJson(profileResponse.response.data).toString()
                        CarvaanRemote.getInstance()!!.prefs.serverTime = profileResponse.response.servertime
                        if (doCheckSubscriptionForProduct()) {
                            // Parents "o", "b" and "s" (any case) play through playWifi. Every
                            // other parent plays through play.
                            if ((HomeActivity.parent.equals("o", true)
                                            || HomeActivity.parent.equals("b", true)
                                            || HomeActivity.parent.equals("s", true))) {
                                playWifi(song)
                            } else {
                                play(song)
                            }
                        } else {
                            runOnUiThread {
                                stopPlayoutAndClosePlayer()
                                showSubscriptionDialog()
                            }

                        }

                    }
                } else {
                    val errorBody: ResponseBody? = res.errorBody()
                    if (errorBody != null) {
                        // An OkHttp ResponseBody can be read only once, so string() is called a
                        // single time here.
                        val errorResponse: ErrorResponse = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                        if (!foreground) {
                            toast(errorResponse.meta.message)
                        }
                        showSubscriptionDialog()
                        mControlsFragment.updatePlayPauseImages(playerController?.playWhenReady() ?: false)
                        // The profile is fetched again after the error is shown.
                        getNewProfile()
                    }
                }
            }

            override fun onFailureResponseListener() {
                hideProgress()
            }
        })
    }


    var oldMessage: Message? = null

    /**
     * Checks run in a fixed order: login, then subscription, then network, then Bluetooth. Each
     * failing step opens its own screen or dialog and returns, so an action is only carried out
     * once every earlier check has passed.
     */
    fun doValidate(event: Message) {
        if (!doCheckLogin()) {
            LogFileHelper(this).writeLog("User Not Logged in -> Opening LoginActivity")
            val intent = Intent(this, LoginActivity::class.java)
            // The login result comes back under REQUEST_LOGIN_AND_VALIDATE.
            startActivityForResult(intent, Constants.REQUEST_LOGIN_AND_VALIDATE)
            return
        } else if (!doCheckSubscriptionForProduct()) {
            // A stored serial number means a device is already known, so only the subscription
            // dialog is shown. Without one, the Bluetooth page opens with an empty bundle so a
            // device can be chosen.
            if (doAlreadyAvailableSerialNo()) showSubscriptionDialog() else
                openBlePage(Bundle(), false)
            return
        } else if (!NetworkUtils.isNetworkConnected(context)) {
            val title: String = getString(R.string.dialog_title_no_internet)
            val message: String = getString(R.string.dialog_message_no_internet)
            showErrorMessage(title, message)
            return
        } else if (isBleConnected()) {
            // Models that are not Wi-Fi models can act over Bluetooth alone. Wi-Fi models also
            // need a Wi-Fi connection first.
            if (isWifiConnected() || !isWifiModel()) {
                checkValidationAndDoAction(event)
            } else if (CarvaanRemote.getInstance() != null && CarvaanRemote.getInstance()!!.prefs.selectedPlayType.equals(Factory.PlayType.carvaan)
                    && isWifiModel()) {
                // The event's extras are kept in closeIntentForWifi so the action can go on after
                // the Wi-Fi scan.
                BaseFragment.closeIntentForWifi.putExtras(event.b)
                getWifiScanner()
            }
        } else {
            CarvaanRemote.getInstance()?.let {
                // This flag is only set for the carvaan play type on a Wi-Fi model, and only for
                // actions that need Wi-Fi.
                if (it.prefs.selectedPlayType.equals(Factory.PlayType.carvaan) && isWifiModel() && isWifiRequired(event.action)) {
                    event.b.putBoolean("open_wifi", true)
                }
                if (doCheckLogin()){
                    event.b.putAll(getUserModelAndSerialNo(event.message))
                }

                // The event bundle is kept in closeIntent before the scan starts, so the action
                // can go on once a device connects.
                BaseFragment.closeIntent.putExtras(event.b)
                getBluetoothAdapterAndLeScanner(event.b)
            }
        }
    }

    companion object {
        private var instance: HomeActivity? = null

        /**
         * These lists live in the companion object. They are shared by all instances and keep
         * their contents between calls.
         */
        private var typeAList: MutableList<Song> = ArrayList()
        private var typeBList: MutableList<Song> = ArrayList()


    }

    /**
     * Returns false when the recent list is empty or does not contain the code.
     */
    fun isInRecent20(code: Int): Boolean {
        val recentSongs = DataManager.getRecentSongs(this)
        if (!recentSongs.isEmpty()) {
            for (recSong in recentSongs) {
                if (recSong.songCode == code) return true
            }
        } else {
            return false
        }
        return false
    }

    fun enableRandomMode(oldList: ArrayList<Song>): ArrayList<Song> {
        // Lists longer than 20 are split by type: "0" goes to typeAList, everything else to
        // typeBList. Shorter lists are shuffled in place. In both cases the same oldList object is
        // returned.
        if (oldList.size > 20) {
            for (song in oldList) {
                if (song.type == "0") typeAList.add(song) else typeBList.add(song)
            }
            if (!typeAList.isEmpty()) typeAList.shuffle()
            if (!typeBList.isEmpty()) typeBList.shuffle()
        } else {
            oldList.shuffle()
        }
        return oldList
    }

    /**
     * Every action listed returns true. Any other action needs no login.
     */
    suspend fun isLoginRequired(action: ACTION): Boolean =
            when (action) {
                STOP, PAUSE, PLAY, PLAY_WIFI_SONG, PLAY_RADIO, PLAY_PLAYLIST, PLAY_FROM_MEDIA_ID, PLAY_FROM_SEARCH, PLAY_KARAOKE_SONG -> true
                NEXT, PREV, STOP_PLAY, REPEAT_SINGLE, TOGGLE_PLAY_PAUSE, ADD_TO_PLAYLIST -> true
                OFFLINE, FAVORITE, SHARE,
                DELETE,
                OPEN_BLE_SETTING, OPEN_WIFI_SETTING,
                BT_ITEM_CLICKED,
                SET_REPEAT_MODE, SET_SHUFFLE_MODE_ENABLED, UPDATE_REPEAT_AND_SHUFFLE,
                OPEN_DOWNLOADS, OPEN_FAV,
                OPEN_GAME, OPEN_HOUSIE_GAME -> true
                else -> false
            }

    /**
     * This is a narrower set than isLoginRequired. FAVORITE, SHARE, DELETE and the settings, game
     * and favourites actions need a login but no subscription.
     */
    fun isSubscriptionRequired(action: ACTION): Boolean {
        return when (action) {
            STOP, PAUSE, PLAY, PLAY_WIFI_SONG, PLAY_RADIO, PLAY_PLAYLIST, PLAY_FROM_MEDIA_ID, PLAY_FROM_SEARCH, PLAY_KARAOKE_SONG,
            NEXT, PREV, STOP_PLAY, REPEAT_SINGLE, TOGGLE_PLAY_PAUSE,
            OFFLINE, ADD_TO_PLAYLIST,
            OPEN_DOWNLOADS -> true
            else -> false
        }
    }
}

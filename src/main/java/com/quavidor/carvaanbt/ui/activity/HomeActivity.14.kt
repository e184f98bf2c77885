package com.quavidor.carvaanbt.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.bluetooth.DeviceProfile
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseDialogFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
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
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class HomeActivity : BaseActivity(),
        NavigationView.OnNavigationItemSelectedListener,
        SlidingPanelController,
        NotificationFragment.OnListFragmentInteractionListener,

        ChooseCarvaan.OnProductSelectedListener,
        BTPlayer,
        VoiceSpeechRecognizer.ResultsListener,
        ChoosePlayout.OnPlayoutSelectedListener,
        QuizFragment.OnQuizSelectedListener,
        ChooseSubscriptionPlan.OnPlanSelectedListener,
        PaymentOptions.OnPaymentOptionSelectedListener, FragmentManager.OnBackStackChangedListener, DrawerLocker, CountDownAnimation.CountDownListener {

    private var alertDialogFragment: BaseDialogFragment? = null
    private var isSplashVisible = false
    private fun initSlidingPanel() {
        slidingUpPanelLayout!!.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {

            override fun onPanelSlide(panel: View, slideOffset: Float) {
                mControlsFragment!!.onPlayerSlide(slideOffset, notchLayout!!)
            }

            fun onPanelCollapsed(view: View) {
                mControlsFragment!!.onPlayerCollapsed()
            }

            fun onPanelExpanded(view: View) {
                mControlsFragment!!.onPlayerExpanded()
            }

            fun onPanelAnchored(view: View) {}
            fun onPanelHidden(view: View) {}
            override fun onPanelStateChanged(panel: View?, previousState: SlidingUpPanelLayout.PanelState?, newState: SlidingUpPanelLayout.PanelState?) {}
        })
    }

    fun showMiniPlayer() {
        // Does nothing if the controls are already visible, so a new song does not snap the panel
        // back to ANCHORED.
        if (!mControlsFragment!!.isVisible) {
            // commitAllowingStateLoss keeps the transaction from throwing if the state was already
            // saved.
            if (!isFinishing) supportFragmentManager.beginTransaction().show(mControlsFragment!!).commitAllowingStateLoss()
            Logger.d("Show Mini Player")
            // Bottom padding keeps the mini player from covering the main content; hideMiniPlayer
            // sets it back to zero.
            mainLayout!!.setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.min_player_close_height))
            slidingUpPanelLayout!!.panelState = SlidingUpPanelLayout.PanelState.ANCHORED
            slidingUpPanelLayout!!.isTouchEnabled = true
            dragView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike showMiniPlayer there is no visibility check; the panel is always forced to EXPANDED.
     */
    fun showFullPlayer() {
        if (!isFinishing) supportFragmentManager.beginTransaction().show(mControlsFragment!!).commitAllowingStateLoss()
        Logger.d("Show Full Player")
        mainLayout!!.setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.min_player_close_height))
        slidingUpPanelLayout!!.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
        slidingUpPanelLayout!!.isTouchEnabled = true
        dragView!!.visibility = View.VISIBLE
    }

    fun hideMiniPlayer() {
        if (!isFinishing) supportFragmentManager.beginTransaction().hide(mControlsFragment!!).commitAllowingStateLoss()
        Logger.d("Hide Mini Player")
        mainLayout!!.setPadding(0, 0, 0, 0)
        // Only an expanded or anchored panel is moved to HIDDEN; a collapsed or hidden panel keeps
        // its state.
        if (slidingUpPanelLayout!!.panelState === SlidingUpPanelLayout.PanelState.EXPANDED || slidingUpPanelLayout!!.panelState === SlidingUpPanelLayout.PanelState.ANCHORED) slidingUpPanelLayout!!.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        slidingUpPanelLayout!!.isTouchEnabled = false
        dragView!!.visibility = View.GONE
    }

    fun updatePlayer(newsong: Song) {
        // Callers may be off the main thread, so view and fragment work is posted to the UI
        // thread.
        runOnUiThread {
            // shouldPlayerVisible lives in the companion object, so it is shared by every
            // HomeActivity instance.
            if (shouldPlayerVisible) {
                mControlsFragment!!.updateSong(newsong)
                showMiniPlayer()
            }
        }
    }

    fun showKaraokeDialog() {
        val play_kareoke_song1 = DeviceProfile.getCommandForKaraokeSong("INH109834960")
        val play_kareoke_song2 = DeviceProfile.getCommandForKaraokeSong("INH109241860")
        val play_kareoke_song3 = DeviceProfile.getCommandForKaraokeSong("INH109242510")
        val get_karaoke_mode = DeviceProfile.getCommandForKaraokeMode()
        val get_fav_list = DeviceProfile.getCommandForKaraokeFav()
        // The item order must match the indexes in the when below.
        val items = arrayOf<CharSequence>(
                "Play specific karaoke song (INH109834960) F0900C494E48313039383334393630",
                "Play specific karaoke song (INH109241860) F0900C494E48313039323431383630",
                "Play specific karaoke song (INH109242510) F0900C494E48313039323432353130",
                "karaoke mode status  F092FE",
                "get favourite list F05600"
        )
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Select below command to send to Carvaan")
                .setItems(items) { dialog, which ->
                    when (which) {
                        // Throws if DeviceProfile returned null for that command.
                        0 -> sendCommand(play_kareoke_song1!!)
                        1 -> sendCommand(play_kareoke_song2!!)
                        2 -> sendCommand(play_kareoke_song3!!)
                        3 -> sendCommand(get_karaoke_mode!!)
                        4 -> sendCommand(get_fav_list!!)
                    }
                    // The list is shown again after each pick so several commands can be sent in a
                    // row.
                    builder.create().show()
                }
                .show()
    }

    fun showUpdateDialog(isMandatory: Boolean) {
        if (BuildConfig.IS_CHINA) return
        // Showing a dialog fragment after the state is saved throws IllegalStateException, so a
        // paused or finishing activity shows nothing.
        if (mIsPaused || isFinishing) {
            return
        }
        // Only one update dialog is held at a time; an older one is dismissed before the new one
        // replaces it.
        if (alertDialogFragment != null) {
            alertDialogFragment!!.dismiss()
            alertDialogFragment = null
        }
        if (isMandatory) {
            alertDialogFragment = SingleButtonDialogFragment.create(getString(R.string.str_app_update), getString(R.string.str_app_update_message), getString(R.string.str_update_now),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
                            this@HomeActivity.appUpdateListener()
                            if (CarvaanRemote.instance != null) {
                                val eventData = BrowsingEvent.EventData()
                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("APP_UPDATE_CLICK", eventData))
                            }
                        }
                    }, isMandatory)
            // A mandatory update has only the update button and cannot be cancelled, so the dialog
            // stays until the user updates.
            alertDialogFragment!!.isCancelable = false
        } else {
            alertDialogFragment = AlertDialogFragment.create(getString(R.string.str_app_update), getString(R.string.str_app_update_message), getString(R.string.str_update_now), getString(R.string.skip),
                    object : AlertDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
                            appUpdateListener()
                            if (CarvaanRemote.instance != null) {
                                val eventData = BrowsingEvent.EventData()
                                CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("APP_UPDATE_CLICK", eventData))
                            }
                        }
                    },
                    object : AlertDialogFragment.AlertNegativeActionListener {
                        // Skip only closes the dialog; nothing is recorded.
                        override fun onNegativeAction() {}
                    }, 0)
            alertDialogFragment!!.isCancelable = false
        }
        // While the splash is visible the dialog is not shown but put at the front of dialogList,
        // ahead of anything already queued.
        if (isSplashVisible) dialogList.add(0, alertDialogFragment!!) else alertDialogFragment!!.show(supportFragmentManager, "dialog")
    }

    val isPrimaryOrPayee: Boolean
        get() {
            // A null userDetail throws here; an empty one means no signed-in user and gives false.
            val currentUser = CarvaanRemote.instance!!.prefs!!.userDetail!!
            if (currentUser.isEmpty()) return false
            val user = Gson().fromJson(CarvaanRemote.instance!!.prefs!!.userDetail, User::class.java)
            // A null selectedModel is looked up as the text "null".
            val detail = user.subscriptionDetail(CarvaanRemote.instance!!.prefs!!.selectedModel.toString())
            detail?.let {
                if (it.serial.isEmpty()) return false
                // autorenewal must be exactly true; false and null both fail.
                if (it.subscribed && (it.is_payee || it.is_primary) && it.autorenewal == true) return true
            }
            return false
        }

    fun doCheckSubscriptionForProduct(): Boolean {
        // IS_CHINA builds skip the subscription check and always pass.
        if (BuildConfig.IS_CHINA) return true
        val currentUser = CarvaanRemote.instance!!.prefs!!.userDetail!!
        if (currentUser.isEmpty()) return false
        val user = Gson().fromJson(CarvaanRemote.instance!!.prefs!!.userDetail, User::class.java)
        // Here a null selectedModel gives a null detail, so the result is false.
        val detail = CarvaanRemote.instance!!.prefs!!.selectedModel?.let { user.subscriptionDetail(it) }
        detail?.let {
            if (it.serial.isEmpty()) return false
            // With the app play type the product must also be subscribed; any other play type only
            // needs a serial.
            return if (CarvaanRemote.instance!!.prefs!!.selectedPlayType.equals(Factory.PlayType.app)) {
                detail.subscribed
            } else true
        }
        return false
    }

    fun doAlreadyAvailableSerialNo(): Boolean {
        if (BuildConfig.IS_CHINA) return true
        val currentUser = CarvaanRemote.instance!!.prefs!!.userDetail!!
        if (currentUser.isEmpty()) return false
        val user = Gson().fromJson(CarvaanRemote.instance!!.prefs!!.userDetail, User::class.java)
        val detail = user.subscriptionDetail(CarvaanRemote.instance!!.prefs!!.selectedModel.toString())
        detail?.let { return it.serial.isNotEmpty() }
        return false
    }

    fun doAlreadyAvailableSerialNo(model: String): Boolean {
        val currentUser = CarvaanRemote.instance!!.prefs!!.userDetail!!
        if (currentUser.isEmpty()) return false
        val user = Gson().fromJson(CarvaanRemote.instance!!.prefs!!.userDetail, User::class.java)
        val detail = user.subscriptionDetail(model)
        detail?.let { return it.serial.isNotEmpty() }
        return false
    }

    fun doAlreadyModelExists(selectedModel: String): Boolean {
        val currentUser = CarvaanRemote.instance!!.prefs!!.userDetail!!
        if (currentUser.isEmpty()) return false
        var isModelExist = false
        val user = Gson().fromJson(CarvaanRemote.instance!!.prefs!!.userDetail, User::class.java)
        val list = user.subscriptiondetail
        if (list != null && list.isNotEmpty()) {
            for (item in list) {
                // Every entry is scanned; any matching model gives true, and a null or empty list
                // gives false.
                if (item.modal.equals(selectedModel)) isModelExist = true
            }
        }
        return isModelExist
    }

    fun subscribeProductCount(): Int {
        val currentUser = CarvaanRemote.instance!!.prefs!!.userDetail!!
        if (currentUser.isEmpty()) return 0
        val user = Gson().fromJson(CarvaanRemote.instance!!.prefs!!.userDetail, User::class.java)
        // Counts all subscription entries, whether subscribed or not.
        return user.subscriptiondetail.size
    }

    fun getUserModelAndSerialNo(message: String): Bundle {
        val bundle = Bundle()
        val currentUser = CarvaanRemote.instance!!.prefs!!.userDetail
        if (currentUser!!.isNotEmpty()) {
            val user = Gson().fromJson(CarvaanRemote.instance!!.prefs!!.userDetail, User::class.java)
            val detail = user.subscriptionDetail(user.selected_model)
            // The model stored in the user JSON wins; the prefs model is used only when that one
            // is empty.
            if (user.selected_model.isNotEmpty()) {
                bundle.putString(ChooseBtDeviceFragment.MODEL, user.selected_model)
            } else {
                bundle.putString(ChooseBtDeviceFragment.MODEL, CarvaanRemote.instance!!.prefs!!.selectedModel)
            }
            detail?.let {
                // The serial is added only for the "must_close_ble_refresh_home" message (case
                // ignored) and only when it is not empty.
                if (it.serial.isNotEmpty() && "must_close_ble_refresh_home".equals(message, ignoreCase = true)) {
                    bundle.putString(ChooseBtDeviceFragment.SERIAL, detail.serial)
                }
            }
        } else {
            bundle.putString(ChooseBtDeviceFragment.MODEL, CarvaanRemote.instance!!.prefs!!.selectedModel)
        }
        return bundle
    }

    companion object {

        private var instance: HomeActivity? = null
        var shouldPlayerVisible = false
    }
}

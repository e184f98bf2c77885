package com.quavidor.carvaanbt.ui.activity

import android.annotation.SuppressLint
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.bluetooth.DeviceProfile
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.NotificationPojo
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.AddPlaylistFrag
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.ClaimProfileFragment
import com.quavidor.carvaanbt.ui.frag.CreateOrSelectPlaylistFrag
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.ui.frag.UpcomingEventsFrag
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.io.Serializable
import java.util.Collections

class HomeActivity: BaseActivity(),
    NavigationView.OnNavigationItemSelectedListener,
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

    companion object {
        private val carvaanMaxVolumn: Int = 0
        private val carvaanMinVolumn=0
        private var carvaanVolumn: Int = 0
        /**
         * These companion fields are shared by every HomeActivity instance and outlive a recreated
         * activity.
         */
        var playerQueue: ArrayList<Song> =ArrayList()
        var currentIndex=0
        var isRadioPlaying=false
        var getFromQueue=false

        @SuppressLint("StaticFieldLeak")
        private var instance: HomeActivity? = null

    }
 var max = 0

    private var url: String? = null
    private var deeplink_key: String? = null
    private var notification_title: String? = null
    private var notification_image: String? = null
    private var model_key: String? = null

    var isTypeAPlaying=false




    /**
     * The dialog cannot be dismissed by back or outside touch. The click is logged only when
     * CarvaanRemote.instance exists.
     */
    fun openPlaylistCreateDialog() {
        val frag = AddPlaylistFrag.create()
        frag.isCancelable = false
        frag.show(supportFragmentManager, AddPlaylistFrag.TAG)
        if (CarvaanRemote.instance != null)
            CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                CarvaanRemote.instance!!.tracker.logClickEvent(
                    "HOME_CREATEPLAYLIST_CLICK",
                    BrowsingEvent.EventData()
                )
            )
    }

    /**
     * Returns null whenever radio is not playing. The index is advanced before a song is chosen,
     * so the type A and type B lookups also receive the already-incremented index.
     */
    fun getNextSongForRadio(): Song? {
        if (isRadioPlaying) {
            currentIndex++


            if(playerQueue.isNotEmpty() && (playerQueue.size <= 20) && !getFromQueue){
                isTypeAPlaying=false

                // When the index runs past the end, it wraps to 0 and the queue is reshuffled, so
                // each pass plays in a new order. With 5 songs, index 4 becomes 5, then resets to
                // 0.
                if (currentIndex >= playerQueue.size) {
                    currentIndex = 0
                    Collections.shuffle(playerQueue)
                }
                return playerQueue[currentIndex]
            }
            else
            if(isTypeAPlaying){
                return getNextTypeBSong(currentIndex)

            }

            return getNextTypeASong(currentIndex)

        }
        return null;
    }

    fun showAsToast() {
        // Maps carvaanVolumn from a scale of 30 onto the stream's max, using integer division.
        // With carvaanVolumn 15 and max 15, the result is 15*15/30 = 7.
        var currentVolume = carvaanVolumn * max / 30

        if (currentVolume < 0) {
            currentVolume = 0
        } else if (currentVolume > max) {
            currentVolume = max
        }

        Logger.d("max = $max")
        Logger.d("HomeActivity.carvaanVolumn = $carvaanVolumn")
        Logger.d("currentVolume = $currentVolume")

        // Sets the level with no flags, then applies ADJUST_SAME with FLAG_SHOW_UI. This shows the
        // system volume panel without changing the level just set.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0)
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI)


    }


    fun doOpenGameChooserDialog() {
        val frag: QuizFragment = QuizFragment.newInstance(this)
        frag.isCancelable = false
        frag.show(supportFragmentManager, QuizFragment.TAG)
    }

    /**
     * Closes the mini player first. The events screen then opens only when a network is present
     * and the model is a Wi-Fi one; otherwise an alert is shown instead.
     */
    fun doOpenUpomingEvents() {
        closeMiniPlayer()
        if (NetworkUtils.isNetworkConnected(this)) {
            if (isWifiModel) {
                if (CarvaanRemote.instance != null)
                    CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                        CarvaanRemote.instance!!.tracker.logClickEvent(
                            "PLAY_CLICK_HOME",
                            BrowsingEvent.EventData()
                        )
                    )
                performFragmentTranscation(
                    R.id.container_layout,
                    UpcomingEventsFrag.newInstance(),
                    UpcomingEventsFrag.TAG,
                    BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                )
            } else {
                showSingleButtonAlert(
                    getString(R.string.error),
                    getString(R.string.dialog_play_n_win_error_massage),
                    getString(R.string.ok),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {}
                    },
                    false
                )
            }
        } else showErrorMessage(
            getString(R.string.dialog_title_no_internet),
            getString(R.string.dialog_message_no_internet)
        )
    }

    fun doOpenClaimProfile() {
        if (NetworkUtils.isNetworkConnected(this)) {
            if (isWifiModel) {
                performFragmentTranscation(
                    R.id.container_layout,
                    ClaimProfileFragment(),
                    ClaimProfileFragment.TAG,
                    BaseFragment.FragmentTransactionType.ADD_TO_BACK_STACK_AND_ADD
                )
            } else {
                showSingleButtonAlert(
                    getString(R.string.error),
                    getString(R.string.dialog_play_n_win_error_massage),
                    getString(R.string.ok),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {}
                    },
                    false
                )
            }
        } else showErrorMessage(
            getString(R.string.dialog_title_no_internet),
            getString(R.string.dialog_message_no_internet)
        )
    }

    fun closeMiniPlayer() {
        // May be called from a non-UI thread, so the panel changes are posted to the UI thread.
        runOnUiThread {
            collapsePanel()
            hideMiniPlayer()
            Logger.d("Close Mini Player")
        }
    }

    private fun addSongToPlaylist(songId: Int, allPlaylist: ArrayList<Playlist>) {
        val bundle = Bundle()
        bundle.putInt("SongId", songId)
        // The cast selects the putSerializable overload for the playlist list.
        bundle.putSerializable("Playlst_array", allPlaylist as Serializable)
        val frag = CreateOrSelectPlaylistFrag.newInstance(bundle)
        frag.isCancelable = false
        frag.show(supportFragmentManager, "dialog")
    }

    /**
     * The local level drops by one, never below 0, even without a BLE link; only the command send
     * is skipped when disconnected.
     */
    private fun volDown() {
        if (carvaanVolumn > 0) {
            carvaanVolumn--
        } else {
            carvaanVolumn = 0
        }
        if (isBleConnected) {
            sendCommand(0x85.toByte())
        }
    }

   /**
    * Voice control steps by 5, floored at 0, and sends the resulting absolute level rather than a
    * single step. From 3, the level goes to 0.
    */
   private fun volDownVoice() {
        if (carvaanVolumn > 0) {
            carvaanVolumn = maxOf(carvaanVolumn - 5, 0)
        } else {
            carvaanVolumn = 0
        }
        if (isBleConnected) {
            val command = DeviceProfile.getCommandVol(carvaanVolumn)
            sendCommand(command)
        }
    }

    /**
     * The local level rises by one up to carvaanMaxVolumn even without a BLE link; only the
     * command send is skipped when disconnected.
     */
    private fun volUp() {
        if (carvaanVolumn < carvaanMaxVolumn) {
            carvaanVolumn++
        } else {
            carvaanVolumn = carvaanMaxVolumn
        }
        if (isBleConnected) {
            sendCommand(0x84.toByte())
        }
    }

   /**
    * Voice control steps by 5, capped at carvaanMaxVolumn, and sends the resulting absolute level.
    */
   private fun volUpVoice() {
        if (carvaanVolumn < carvaanMaxVolumn) {
            carvaanVolumn = minOf(carvaanVolumn + 5, carvaanMaxVolumn)
        } else {
            carvaanVolumn = carvaanMaxVolumn
        }
        if (isBleConnected) {
            val command = DeviceProfile.getCommandVol(carvaanVolumn)
            sendCommand(command)
        }
    }

   private fun volMin() {
        carvaanVolumn = carvaanMinVolumn
        if (isBleConnected) {
            val command = DeviceProfile.getCommandVol(carvaanVolumn)
            sendCommand(command)
        }
    }

     private fun volMax() {
        carvaanVolumn = carvaanMaxVolumn
        if (isBleConnected) {
            val command = DeviceProfile.getCommandVol(carvaanVolumn)
            sendCommand(command)
        }
    }

    /**
     * When the selected play type is not app, the volume keys drive the device level instead of
     * the phone's. Returning true consumes the key so the phone volume stays unchanged. The
     * comparison is case-sensitive.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val k = CarvaanRemote.instance!!.prefs.selectedPlayType
        if (!k.equals(Factory.PlayType.app, ignoreCase = false)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                volUp()
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                volDown()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun collapsePanel() {
        slidingUpPanelLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    override fun expandPanel() {
        slidingUpPanelLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }

    override fun isExpanded(): Boolean {
        return slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.EXPANDED
    }


    /**
     * Pops the notification list off the back stack first, then opens the item. The item's fields
     * are kept on the activity so they outlive this call.
     */
    override fun onListFragmentInteraction(item: NotificationPojo) {
        supportFragmentManager.popBackStack()
        deeplink_key = item.deep_link_type
        model_key = item.model
        url = item.url
        notification_title = item.title
        notification_image = item.notification_generic_img
        doOpenNotification(
            item.content_type, item.url, item.id,
            item.is_read()
        )
        if (CarvaanRemote.instance != null)
            CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                CarvaanRemote.instance!!.tracker.logClickEvent(
                    "NOTIFICATION_ITEM_CLICK",
                    BrowsingEvent.EventData()
                )
            )
    }

    override fun onQuizSelected(type: String) {
        if (type == Factory.PlayType.housie) {
            doOpenUpomingEvents()
        } else if (type == Factory.PlayType.quiz) {
        }
    }


}

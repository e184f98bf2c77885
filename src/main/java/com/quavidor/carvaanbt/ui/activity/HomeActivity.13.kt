package com.quavidor.carvaanbt.ui.activity

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.DownloadService
import com.quavidor.carvaanbt.io.UpdateDatabase
import com.quavidor.carvaanbt.listener.IFragmentInteractionListener
import com.quavidor.carvaanbt.listener.NetworkChangeReceiver
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.model.SubscriptionDetail
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseBtDeviceFragment
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.FullScreenProgressDialog
import com.quavidor.carvaanbt.ui.frag.FullScreenSubDialogFragment
import com.quavidor.carvaanbt.ui.frag.HomeFragment
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.BTPlayer.ACTION
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import com.quavidor.carvaanbt.voice.ui.VoiceInputDialogFragment
import com.quavidor.carvaanbt.voice.ui.VoicePermissionDialogFragment
import java.util.Timer
import org.greenrobot.eventbus.EventBus

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, SlidingPanelController,
    NotificationFragment.OnListFragmentInteractionListener, ChooseCarvaan.OnProductSelectedListener, BTPlayer,
    VoiceSpeechRecognizer.ResultsListener, ChoosePlayout.OnPlayoutSelectedListener, QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener, PaymentOptions.OnPaymentOptionSelectedListener,
    FragmentManager.OnBackStackChangedListener, DrawerLocker, CountDownAnimation.CountDownListener {

    private var oldMessage:Message?=null
    private var mReceiver: BroadcastReceiver? = null
    private var paused: Boolean = false
    private var showHideReceiver: BroadcastReceiver? = null

    /**
     * Null or empty timestamps count as 0, and non-numeric text makes toLong throw. When both
     * values are equal, the config timestamp is stored and the home screen loads. When they
     * differ, the smaller of the two is passed to doUpdateDatabase. For example, config "200" and
     * metadata "150" pass "150".
     */
    private fun doUpdateDatabaseFile(metaDataJsonTimestamp: String?, configJsonTimeStamp: String?) {
        var timestamp = 0L
        var metaDataTime =0L
        if(configJsonTimeStamp!=null&&configJsonTimeStamp.isNotEmpty()) {
            timestamp=configJsonTimeStamp.toLong()
        }
        if(metaDataJsonTimestamp!=null&&metaDataJsonTimestamp.isNotEmpty()) {
            metaDataTime=metaDataJsonTimestamp.toLong()
        }
        // The download service is stopped before any branch runs, so it is stopped even when no
        // update follows.
        stopService(Intent(applicationContext, DownloadService::class.java))
        if(timestamp==metaDataTime) {
            CarvaanRemote.instance!!.prefs.config_last_updated_timestamp = configJsonTimeStamp
            doLoadHomeScreen(true)
        }
        else if(timestamp>metaDataTime){
            UpdateDatabase.doUpdateDatabase(this, metaDataJsonTimestamp )
        }
        else if(timestamp<metaDataTime){
            UpdateDatabase.doUpdateDatabase(this,configJsonTimeStamp)
        }
    }

    fun logEvent(event: ACTION) {
        Logger.d("event = $event")

    }
    private fun showVoiceDialog() {
        // The mic is disabled and any permission dialog is dismissed before the voice dialog
        // shows. A voice dialog already under the tag is reused.
        val intent = Intent(ACTION.DISABLE_MIC.toString())
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        getPermissionDialog()?.dismiss()
        val dialog: VoiceInputDialogFragment = getVoiceDialog() ?: VoiceInputDialogFragment()
        dialog.setSuggestions(arrayOf<String>(getString(R.string.voice_suggestion_1), getString(R.string.voice_suggestion_2), getString(R.string.voice_suggestion_3)))
        dialog.show(supportFragmentManager, Companion.TAG_VOICE_DIALOG)
    }
    private fun showFullScreenProgressDialog() {
        val dialog: FullScreenProgressDialog = FullScreenProgressDialog.newInstance()
        dialog.setCancelable(false)
        dialog.show(supportFragmentManager, FullScreenProgressDialog.TAG)
    }
    fun showChoosePlayoutDialog() {
        // The dialog is shown from a posted task, so the activity may be finishing or destroyed by
        // the time it runs. Showing a dialog then would fail, so the task returns early.
        mHandler.post {
            if (isFinishing || isDestroyed) {
                return@post
            }
            val choosePlayout: ChoosePlayout = ChoosePlayout.newInstance(this)
            choosePlayout.setCancelable(false)
            choosePlayout.show(supportFragmentManager, ChoosePlayout.TAG)
        }
    }
    private fun showChooseProductDialog() {
        val choosePlayout: ChooseCarvaan = ChooseCarvaan.newInstance(this)
        choosePlayout.setCancelable(false)
        choosePlayout.show(supportFragmentManager, ChooseCarvaan.TAG)
    }
    private fun showSubscriptionDialog() {
        var title: String
        val message: String
        title = context.getString(R.string.dialog_title_subscription)
        // With no stored message, the play-expired text is used. ADD_TO_PLAYLIST and OPEN_PLAYLIST
        // share one text.
        if (oldMessage == null) {
            message = context.getString(R.string.dialog_message_subscription_play_expired)
        }
        else {
            if(oldMessage!!.action== ACTION.OFFLINE) {
                message = context.getString(R.string.dialog_message_subscription_download_expired)
            }
            else if(oldMessage!!.action== ACTION.ADD_TO_PLAYLIST) {
                message = context.getString(R.string.dialog_message_subscription_expired_add_to_playlist)
            }
            else if(oldMessage!!.action== ACTION.OPEN_PLAYLIST){
                message = context.getString(R.string.dialog_message_subscription_expired_add_to_playlist)
            }
            else {
                message = context.getString(R.string.dialog_message_subscription_play_expired)
            }
        }
        val gson = Gson()
        val user: User = gson.fromJson(CarvaanRemote.instance!!.prefs.userDetail, User::class.java)
        val subscriptionDetail: SubscriptionDetail? =
            user.subscriptionDetail(CarvaanRemote.instance!!.prefs.selectedModel.toString())
        if (subscriptionDetail != null) {
            // The match is case-insensitive, so "Expired" also selects the expired title.
            if (subscriptionDetail.subStatus.equals("expired", ignoreCase = true)) {
                title = context.getString(R.string.dialog_title_subscription_expired)
            } else {
                title = context.getString(R.string.dialog_title_subscription)
            }
        }
        // The alert is shown 100 ms after this call rather than immediately.
        mHandler.postDelayed({
            (this as IFragmentInteractionListener).showAlert(
                title,
                message,
                getString(R.string.subscription),
                getString(R.string.button_sign_skip),
                SubscriptionPositiveListener(
                    this@HomeActivity
                ),
                SubscriptionNegativeListener(),
                false
            )
        }, 100)
    }
    private fun getVoiceDialog(): VoiceInputDialogFragment? {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(Companion.TAG_VOICE_DIALOG)
        if (fragment is VoiceInputDialogFragment) {
            return fragment
        }
        return null
    }
    private fun getPermissionDialog(): VoicePermissionDialogFragment? {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(Companion.TAG_PERMISSION_DIALOG)
        if (fragment is VoicePermissionDialogFragment) {
            return fragment
        }
        return null
    }
    private fun getChooseCarvaanDialog(): ChooseCarvaan? {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(ChooseCarvaan.TAG)
        if (fragment is ChooseCarvaan) {
            return fragment
        }
        return null
    }
    private fun getChoosePlayoutDialog(): ChoosePlayout? {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(ChoosePlayout.TAG)
        if (fragment is ChoosePlayout) {
            return fragment
        }
        return null
    }
    private fun getFullScreenProgressDialog(): FullScreenProgressDialog? {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(FullScreenProgressDialog.TAG)
        if (fragment is FullScreenProgressDialog) {
            return fragment
        }
        return null
    }
    /**
     * Unzips and reloads the home screen once the download named in the broadcast has finished
     * successfully.
     */
    private inner class OnCompleteReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            val id: Long = intent!!.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // A missing EXTRA_DOWNLOAD_ID yields the -1 default.
            if (id == -1L) {
                return  // we're not interested
            }
            // A download has completed! Check if it's all complete.
            val query: DownloadManager.Query = DownloadManager.Query()
            val fileDownloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val cursor: Cursor = fileDownloadManager.query(query)
            while (cursor.moveToNext()) {
                @SuppressLint("Range") val downloadId: Long =
                    cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
                @SuppressLint("Range") val ds: Int = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                // `and` evaluates both sides. A row matches only when its id equals the broadcast
                // id and its status is successful.
                if ((downloadId == id) and (ds == DownloadManager.STATUS_SUCCESSFUL)) {
                    UpdateDatabase.doUnzipDownloadedFile(context as Context)
                    
                   runOnUiThread { doLoadHomeScreen(true) }
                    // Stopping at the first match means the unzip and reload run at most once per
                    // broadcast.
                    break
                }
            }
        }
    }
    private fun registerFileDownloadListener() {
        val filter = IntentFilter()
        filter.addAction("com.quavidor.carvaanbt.io:action_download_broad_cast")
        // This throws if mReceiver has not been set.
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver!!, filter)
    }
    internal fun doTestStartKaraokeSong(): Boolean? {
        var res: Boolean? = null
        if (CarvaanRemote.instance != null) {
            // Returns null when there is no CarvaanRemote instance. Otherwise it returns
            // sendBroadcast's result, which is true only if some receiver matched.
            res = CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(Intent(ACTION.KARAOKE_SONG_STARTED.toString()))
        }
        return res
    }
    internal fun doTestKaraokeModeOn() {
        if (CarvaanRemote.instance != null) {
            val intent = Intent(ACTION.KARAOKE_MODE_ENABLE.toString())
            // "01" is sent to switch karaoke mode on, and "03" below switches it off.
            intent.putExtra("data", "01")
            CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(intent)
        }
    }
    private fun doTestKaraokeModeOff(): Boolean? {
        var result: Boolean? = null
        if (CarvaanRemote.instance != null) {
            val intent = Intent(ACTION.KARAOKE_MODE_ENABLE.toString())
            intent.putExtra("data", "03")
            result = CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(intent)
        }
        return result
    }
    private fun doTestKaraokeButtonPressed(data: String): Boolean? {
        var result: Boolean? = null
        if (CarvaanRemote.instance != null) {
            val intent = Intent(ACTION.KARAOKE_MODE_ENABLE.toString())
            intent.putExtra("data", data)
            result = CarvaanRemote.instance!!.localBroadcastManager.sendBroadcast(intent)
        }
        return result
    }
    private val onComplete: BroadcastReceiver = OnCompleteReceiver()
    private inner class OnUpdateProfileReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
           getNewProfile()
        }
    }
    private val onUpdateProfileListener = OnUpdateProfileReceiver()
    private var commandChangeReceiver: BroadcastReceiver? = null
    private var gameBroadcastReceiver: BroadcastReceiver? = null
    private val networkReceiver: NetworkChangeReceiver = NetworkChangeReceiver()

    private fun getSubscriptionDialog(): FullScreenSubDialogFragment? {
        // This uses the permission-dialog tag, so it returns non-null only when the fragment under
        // that tag is a FullScreenSubDialogFragment.
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(Companion.TAG_PERMISSION_DIALOG)
        if (fragment is FullScreenSubDialogFragment) {
            return fragment
        }
        return null
    }
    private fun getPermissionView(): View {
        // This throws if no permission dialog is currently added.
        return getPermissionDialog()!!.requireView().findViewById(R.id.positive)
    }

    fun openWifiPage(myIntent: Intent) {
        val intentExtras = Bundle()
        val i = myIntent.extras
        if (i != null) {
            intentExtras.putAll(i)
        }
        // When BLE is connected to a Wi-Fi model, the extras go to the Wi-Fi close intent and a
        // Wi-Fi scan starts. Otherwise they are tagged with open_wifi and the selected model, and
        // a BLE scan starts first.
        if(isBleConnected()&&isWifiModel()) {
            BaseFragment.closeIntentForWifi.putExtras(intentExtras)
            getWifiScanner()
        }
        else {
            intentExtras.putBoolean("open_wifi",true)
            intentExtras.putString(ChooseBtDeviceFragment.MODEL,CarvaanRemote.instance!!.prefs.selectedModel)
            BaseFragment.closeIntent.putExtras(intentExtras)
            getBluetoothAdapterAndLeScanner(intentExtras)
        }
    }
    private lateinit var homeFragment: HomeFragment
    
    /**
     * These fields live in the companion, so they outlive any single HomeActivity and are shared
     * by all of them.
     */
    companion object {

        private var instance: HomeActivity? = null
        private var carvaanResponse: StringBuffer? = null
        private var isRadioPlaying: Boolean = false
        private var currentIndexInSongList: Int = 0
        private var playerQueue: ArrayList<Song> = ArrayList()
        private var currentIndex: Int = 0
        private var isShuffleOn: Boolean = false
        private var isRepeatMode:Boolean = false
        private lateinit var currentState: BTPlayer.STATE
        private var currentSong: Song? = null
        const val TAG_VOICE_DIALOG = "Voice"
        const val TAG_PERMISSION_DIALOG = "Permission"
        private var parentId: String? = null
        private var currentSongCode:Int = 0
    }
    fun doSendMacCommandToCarvaan(delay:Long = 500) {
        // Each call creates a new Timer. The task runs on that timer's thread after delay ms, 500
        // by default.
        Timer().schedule(this.SendMacCommandTask(delay,this), delay)
    }
    private fun showHomeFragment() {
        // The pop happens only with more than one entry, so the first entry is never popped here.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStackImmediate()
            doChangeFragmentTitle(getString(R.string.app_name))
        }
    }
    fun backTillHome() {
        // Pops count - 1 entries. With 4 entries there are 3 pops, leaving the first. popBackStack
        // is asynchronous, so the stack shrinks after this returns.
        for(x in 1 until  supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }

    }

    fun resetPlayer(forgetDevice:Boolean) {
        if(forgetDevice) {
            Factory.bleDeviceAddress=""
            Factory.bleDeviceName=""
        }
        if(Factory.commandQueue.size>0)
            Factory.commandQueue.clear()
        currentSong =null
        isShuffleOn=false
        isRepeatMode=false
        // -1 marks that there is no current index or song code.
        currentIndexInSongList=-1
        currentIndex=-1
        parentId=""
        playerQueue.clear()
        isRadioPlaying=false
        currentSongCode = -1
        currentState=BTPlayer.STATE.STOPPED
        carvaanResponse = StringBuffer()
        // The views are touched on the UI thread because this method may be called from another
        // thread. It throws if homeFragment is not yet initialized.
        runOnUiThread{
            homeFragment.updateBleIcon()
            homeFragment.updateWifiIcon()
            closeMiniPlayer()
        }

    }
    override fun onPause() {

        super.onPause()
        // Records whether the activity is between onPause and onResume.
        paused=true
    }
    override fun onResume() {

        super.onResume()
        paused=false
        // The flag is set now, not when the video plays, so the tutorial is scheduled only once
        // even if the activity leaves within the 1 s delay.
        if (!CarvaanRemote.instance!!.prefs.isTutorialShownForAppShown){

            mHandler.postDelayed({ playVideo()},1000)
            CarvaanRemote.instance!!.prefs.isTutorialShownForAppShown=true
        }

        if (doCheckLogin())
            getNewProfile()
    }
    
    fun updateWifiIcon() {
        homeFragment.updateWifiIcon()
    }

    fun updateBleIcon() {
        homeFragment.updateBleIcon()
    }

    private fun register() {
        EventBus.getDefault().register(this)
        val intentFilter = Factory.allBleCommandFilter
        LocalBroadcastManager.getInstance(context).registerReceiver(commandChangeReceiver as BroadcastReceiver,
            intentFilter
        )
        // This adds ASSIGN_TICKET to the same filter object as Factory.allBleCommandFilter, so
        // every later user of that shared filter also matches ASSIGN_TICKET.
        intentFilter.addAction("ASSIGN_TICKET")
        LocalBroadcastManager.getInstance(context).registerReceiver(gameBroadcastReceiver as BroadcastReceiver,
            intentFilter
        )
        // DownloadManager sends this broadcast from another process, so the receiver is exported.
        // The permission argument limits delivery to senders that hold
        // SEND_DOWNLOAD_COMPLETED_INTENTS.
        registerReceiver(
            onComplete,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            "android.permission.SEND_DOWNLOAD_COMPLETED_INTENTS",
            null,
            RECEIVER_EXPORTED
        )
        val filter = IntentFilter()
        filter.addAction("UPDATE_PROFILE")
        LocalBroadcastManager.getInstance(context).registerReceiver(onUpdateProfileListener, filter)
        val filter1 = IntentFilter()
        filter1.addAction(ACTION.HIDE_PROGRESS.toString())
        filter1.addAction(ACTION.SHOW_PROGRESS.toString())
        LocalBroadcastManager.getInstance(context).registerReceiver(showHideReceiver as BroadcastReceiver, filter1)
        val filter2 = IntentFilter()
        filter2.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(networkReceiver, filter2)

    }

    private fun unRegister() {
        EventBus.getDefault().unregister(this)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver as BroadcastReceiver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(commandChangeReceiver as BroadcastReceiver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(onUpdateProfileListener)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(showHideReceiver as BroadcastReceiver)
        unregisterReceiver(networkReceiver)
    }
}

package com.quavidor.carvaanbt.ui.activity

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.navigation.NavigationView
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.gson.Gson
import com.quavidor.carvaanbt.command.CommandUpdateDeviceInfo
import com.quavidor.carvaanbt.downloadsong.SongDownloadWorker
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.listener.NetworkChangeReceiver
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseDialogFragment
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.MiniMusicPlayerFragment
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.HomeFragment
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.LogFileHelper
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.NotificationManager
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import org.koin.android.ext.android.inject
import java.util.ArrayList
import java.util.HashMap

class HomeActivity : BaseActivity(),
        NavigationView.OnNavigationItemSelectedListener,
        SlidingPanelController,
        NotificationFragment.OnListFragmentInteractionListener,
        ChooseCarvaan.OnProductSelectedListener,
        BTPlayer, VoiceSpeechRecognizer.ResultsListener,
        ChoosePlayout.OnPlayoutSelectedListener,
        QuizFragment.OnQuizSelectedListener, ChooseSubscriptionPlan.OnPlanSelectedListener,
        PaymentOptions.OnPaymentOptionSelectedListener,
        FragmentManager.OnBackStackChangedListener,
        DrawerLocker, CountDownAnimation.CountDownListener {
    var isTypeAPlaying = false
    lateinit var dragView: View
    lateinit var drawer_layout: DrawerLayout
    lateinit var navigationView: NavigationView
    lateinit var navHeader: View
    lateinit var slidingUpPanelLayout: SlidingUpPanelLayout
    lateinit var mainLayout: FrameLayout
    lateinit var menuListView: RecyclerView

    var alertDialogFragment: BaseDialogFragment? = null
    lateinit var navNotoggedInView: RelativeLayout
    lateinit var navLoggedInView: RelativeLayout
    lateinit var notchLayout: View
    var isNotification = false
    var isNewIntentForBitly = false
    var isKaraokeModeOn = false
    val cmdUpdateDeviceInfo: CommandUpdateDeviceInfo by inject()
    companion object {
        private var isTypeAPlaying = false

        // Shared by all instances for the life of the process, keyed by ISRC; a repeated download
        // of the same ISRC overwrites the entry.
        private val downloads = HashMap<String, Song>()

        private var isrc: String? = null
    }

    lateinit var context: Context
    lateinit var audio: AudioManager
    var artistList: ArrayList<String> = ArrayList()
    var genreList: ArrayList<String> = ArrayList()
    var max = 0
    var homeFragment: HomeFragment = HomeFragment()
    var singleSongAvailable = 0


    lateinit var mControlsFragment: MiniMusicPlayerFragment

    lateinit var networkReceiver: NetworkChangeReceiver
        private set

    lateinit var onComplete: BroadcastReceiver
        private set
    private lateinit var workManager: WorkManager

    lateinit var onUpdateProfileListener: BroadcastReceiver
        private set


    var url: String = ""
    var previousTime: String = ""
    var isTutorialShown: Boolean = false
    lateinit var progressDialog: ProgressDialog
    lateinit var successListener: OnSuccessListener<PendingDynamicLinkData>
        private set
    lateinit var failureListener: OnFailureListener
        private set

    var from: String = ""
    var content_id: String = ""
    var content_type: String = ""
    var model_key: String = ""
    var deeplink_key: String = ""
    var notification_title: String = ""
    var notification_message: String = ""
    var notification_image: String = ""
    var notification_key: Int = 0
    var notificationID: Int = 0
    var current_songId: Int = 0


    fun startDownload(song: Song) {
        // Kept in the companion, so it holds the ISRC of the last download started from any
        // instance.
        isrc = song.isrc
        // Connectivity is checked once here; later drops are covered by the work constraints.
        if (NetworkUtils.isNetworkConnected(context)) {
            val downloadUrl = Factory.getSongDownloadUrl(song.isrc)
            Uri.parse(downloadUrl)
            startDownloadingFile(song.songName, downloadUrl, isrc, song,{ filePath, downloadId, fileSize ->
                Log.d("startDownload","Success")
                song.progress =100
                downloads[song.isrc] = song
                NotificationManager.getInstance(context).notifyObservers(BTPlayer.Notification.ENCRYPTION_COMPLETE, Bundle())
                // Records the download using the id and size returned in the worker's output.
                DataManager.updateDownloadStatus(context, downloadId, "Success", 0, fileSize.toString())
            }, {
                Log.d("startDownload","Failed")

            }, {
                Log.d("startDownload","Progress : $it")

            })

        } else {
            toast("Please Connect to internet")
        }
    }

    /**
     * Enqueues a SongDownloadWorker and routes its state changes to the callbacks; running can
     * fire many times before success or failed.
     */
    private fun startDownloadingFile(file: String, url: String,id: String?, songDetail: Song, success:(filePath: String, downloadId:Long, fileSize:Int) -> Unit, failed:(error:String) -> Unit, running:(percent: Int) -> Unit) {
        val inputData = Data.Builder()
        LogFileHelper(context).writeLog("Download ID : ${songDetail.downloadId}")
        inputData.putString("key_file_id", id)
        inputData.putString("key_file_name", file)
        inputData.putString("key_file_url", url)
        inputData.putString("key_file_type", "MP3")
        // The worker receives the whole song as JSON, not only its id.
        inputData.putString("key_file_data", Gson().toJson(songDetail))
        // Carries the caller's download id to the worker, which reports it back under the same
        // key.
        inputData.putLong("key_download_id", songDetail.downloadId)

        // The work waits until network, storage and battery constraints all hold, so it can stay
        // enqueued even though the connectivity check above passed.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresStorageNotLow(true).setRequiresBatteryNotLow(true).build()

        val workRequest = OneTimeWorkRequest.Builder(SongDownloadWorker::class.java)
                .setConstraints(constraints)
                .setInputData(inputData.build())
                .build()
        // The timestamp gives every call its own unique name, so KEEP only drops a request when
        // two calls land in the same millisecond.
        workManager.enqueueUniqueWork("oneFileDownloadWork_${System.currentTimeMillis()}",ExistingWorkPolicy.KEEP,workRequest)
        // Bound to this activity's lifecycle; no callback runs after the activity is destroyed,
        // and delivery happens on the main thread.
        workManager.getWorkInfoByIdLiveData(workRequest.id).observe(this, Observer<WorkInfo?> { workInfo ->
            if (workInfo != null) {
                val data = workInfo.progress
                // Stays 0 until the worker publishes a "Progress" value.
                val percent = data.getInt("Progress", 0)
                when(workInfo.state){
                    WorkInfo.State.SUCCEEDED -> {
                        // Missing outputs fall back to an empty path, download id 0 and size 0.
                        success(workInfo.outputData.getString("key_file_uri") ?: "", workInfo.outputData.getLong("key_download_id",0), workInfo.outputData.getInt("key_file_size",0))
                    }
                    WorkInfo.State.FAILED -> {
                        failed("Downloading failed!")
                    }
                    WorkInfo.State.RUNNING -> running(percent)
                    else -> {
                        failed("Something went wrong")
                    }
                }
            }
        })

    }

    override fun setDrawerEnabled(enable: Boolean) {
        if (enable) {
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            // LOCKED_CLOSED closes the drawer and stops the user from swiping it open.
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

}

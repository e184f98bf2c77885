/*
 * Shows the songs that are fully downloaded and stored on the device as a list, lets the user
 * select and delete them, and keeps each row current with download progress and playback state.
 * onCreateView builds an empty adapter and then loads rows. When online, it first sends a
 * download-list request and reloads after the reply; when offline, it reads local storage
 * directly. Every load path ends in getDataFromDB, which filters the songs and switches between
 * the list and an empty message. Receivers for downloads, network changes and song changes, plus
 * the notification observer, are registered in onResume and removed in onPause. Deletion asks for
 * confirmation, removes files and records on an IO coroutine, then reloads on Main.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.downloadsong.MediaDownloadManager
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.APIService
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.BasePlayerFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.CarvaanFileManager
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.LogFileHelper
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.quavidor.carvaanbt.model.DownlodListResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DownloadesSongListFragment : BasePlayerFragment(),
    OfflineSongRecyclerViewAdapter.OnDeleteButtonShowListener {

    /**
     * Created fresh in each onResume and unregistered in onPause when non-null, so every
     * registration has a matching removal.
     */
    var receiver: DownloadReceiver? = null
    /**
     * The adapter calls this through OnDeleteButtonShowListener. INVISIBLE rather than GONE keeps
     * the button's space in the layout.
     */
    override fun onShowDeleteButton(arg: Boolean) {
        if (arg) {
            deleteButton.visibility = View.VISIBLE
        } else {
            deleteButton.visibility = View.INVISIBLE
        }
    }

    /**
     * Only ENCRYPTION_COMPLETE changes the list: it refills the adapter from
     * HomeActivity.downloads and sends Factory's broadcast. The when lists every constant of the
     * enum.
     */
    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
        Logger.d("notificationName = $notificationName")
        LogFileHelper(requireContext()).writeLog("notificationName = $notificationName")

        when (notificationName) {
            BTPlayer.Notification.ENCRYPTION_COMPLETE -> {
                val songs: ArrayList<Song> = ArrayList()
                // When downloads is empty, the adapter keeps its current rows and no broadcast is
                // sent.
                if (HomeActivity.downloads.size > 0) {
                    for (song in HomeActivity.downloads.values) {
                        songs.add(song)
                    }
                    adapter?.reset(songs)
                    adapter?.notifyDataSetChanged()
                    Factory.sendBroadcast(homeContext)
                }

                return
            }

            BTPlayer.Notification.DOWNLOAD_STARTED -> {}
            BTPlayer.Notification.ENCRYPTION_FAILED -> {}
            BTPlayer.Notification.DOWNLOAD_FAILED -> {}
            BTPlayer.Notification.DEVICE_DEELINKED -> TODO()
            BTPlayer.Notification.NETWORK_STATE_CHANGED -> TODO()
            BTPlayer.Notification.NOTIFICATION_RECEIVED -> TODO()
            BTPlayer.Notification.MANDATORY_APP_UPDATE -> TODO()
            BTPlayer.Notification.UPDATE_NOTIFICATION_COUNT -> TODO()
            BTPlayer.Notification.SHOW_USAGE_OVER_DIALOG -> TODO()
            BTPlayer.Notification.RELOAD_HOME_SCREEN -> TODO()
            BTPlayer.Notification.SHOW_RATE_AND_REVIEW_DIALOG -> TODO()
            BTPlayer.Notification.POST_BROWSING_ANALYTICS_FILE -> TODO()
            BTPlayer.Notification.LOGIN_DEVICES_DELINK -> TODO()
        }
    }

    override fun enableMicBtn() {
    }

    override fun disableMicBtn() {
    }

    lateinit var mBackButton: ImageView
    override fun initializeUi() {
    }

    /**
     * Polls MediaDownloadManager for each row's status and stores it on the Song. Status 3 also
     * reads progress, redraws the row with the Song as payload, and broadcasts when online. Status
     * 1 only redraws the row. Any other status is stored without a redraw.
     */
    override fun updateDownloadInfo() {
        Logger.d("updateDownloadInfo called")
        if (isAdded && adapter != null && adapter!!.list.isNotEmpty()) {
            // The lookups run on IO, and each row refresh is posted to Main because RecyclerView
            // adapters must be notified on the main thread. The loop does not wait for those
            // posts.
            CoroutineScope(Dispatchers.IO).launch {
                adapter!!.list.forEachIndexed { index, article ->
                    val mCurrentStatus = MediaDownloadManager.getInstance(homeContext)
                        .getDownloadStatus(article.isrc)
                    article.downloadStatusInt = mCurrentStatus

                    when (mCurrentStatus) {
                        3 -> {
                            val progress = MediaDownloadManager.getInstance(homeContext)
                                .getProgress(article.isrc, article.downloadId)
                            Logger.d("progress = $progress")
                            article.progress = progress

                            launch(Dispatchers.Main) {
                                // Passing a payload lets the adapter rebind only part of the row
                                // instead of the whole view.
                                adapter?.notifyItemChanged(index, article)
                            }
                            if (NetworkUtils.isNetworkConnected(homeContext)) {
                                Factory.sendBroadcast(homeContext)
                            }
                        }

                        1 -> {
                            launch(Dispatchers.Main) {
                                adapter?.notifyItemChanged(index)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the row of HomeActivity.currentSong by songCode. An index of -1 means the playing song
     * is not in this list, so no row is updated.
     */
    override fun onPlaybackStateChanged(state: BTPlayer.STATE) {
        if (!isRemoving) {
            if (adapter != null && HomeActivity.currentSong != null) {
                val index = Utils.getSongPosition(
                    adapter!!.list, HomeActivity.currentSong!!.songCode
                )
                if (index != -1) adapter?.updateItem(index, state)
            }
        }
    }

    var currentPage = 0
    /**
     * Only reports this screen to FirebaseAnalytics; it reads no fragment arguments.
     */
    fun readArguments() {
        FirebaseAnalytics.getInstance(homeContext).setCurrentScreen(
            requireActivity(), "DownloadedSongListFragment",
            "DownloadedSongListFragment"
        )
    }

    var adapter: OfflineSongRecyclerViewAdapter? = null
    /**
     * On each connectivity change, it reloads: online goes through the server request, and offline
     * reads local songs directly.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (NetworkUtils.isNetworkConnected(context)) {
                getDataFromserver()
            } else {
                getDataFromDB()
            }
        }
    }

    /**
     * Each registration here is undone in onPause. The drawer is disabled while this screen is
     * shown and re-enabled in onDestroy.
     */
    override fun onResume() {
        super.onResume()
        CarvaanRemote.getInstance()!!.localBroadcastManager.registerReceiver(
            listenerBroadcastReceiver, BaseFragment.songChangeIntentFilter
        )
        (activity as DrawerLocker).setDrawerEnabled(false)

        receiver = DownloadReceiver()
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from within the app.
        homeContext.registerReceiver(
            receiver,
            Factory.getDownloadIntentFilter(homeContext),
            Context.RECEIVER_NOT_EXPORTED
        )
        addNotificationObserver()
        NetworkUtils.registerNetworkChangeReceiver(
            homeContext, networkChangeReceiver
        )
    }

    /**
     * Unregisters everything onResume registered. Android's unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so the pairing must stay in
     * step.
     */
    override fun onPause() {
        super.onPause()
        removeNotificationObserver()
        NetworkUtils.unRegisterNetworkChangeReceiver(
            homeContext, networkChangeReceiver
        )
        CarvaanRemote.getInstance()!!.localBroadcastManager.unregisterReceiver(
            listenerBroadcastReceiver
        )
        if (receiver != null) {
            homeContext.unregisterReceiver(receiver)
        }
    }

    override fun updateLeftDrawerSelection(fragment: Fragment) {
    }

    override fun logScreenVisitAnalyticsEvent() {

    }

    /**
     * Redraws every row after a song-change broadcast, unless the fragment is being removed.
     */
    override fun onSongChange() {
        if (!isRemoving) {
            if (adapter != null) adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Asks for confirmation first. Only the positive action deletes the adapter's current
     * selection; cancel does nothing.
     */
    fun doDelete() {
        (homeContext as HomeActivity).showAlert(
            getString(R.string.dialog_title_delete),
            getString(R.string.dialog_message_delete_song),
            getString(R.string.ok),
            getString(R.string.cancel),
            object : AlertDialogFragment.AlertPositiveActionListener {
                override fun onPositiveAction() {
                    doDeleteSelectedSongs(adapter!!.selectedSongs)
                }
            },
            object : AlertDialogFragment.AlertNegativeActionListener {
                override fun onNegetiveAction() {
                }
            }, false
        )
    }

    /**
     * Requires a network connection; offline, it shows an error and deletes nothing.
     */
    private fun doDeleteSelectedSongs(selectedSongs: java.util.HashMap<String, Song>) {
        if (NetworkUtils.isNetworkConnected(homeContext)) {
            CoroutineScope(Dispatchers.IO).launch {
                removeDownloads(selectedSongs)
                // The list is read again on Main, so the removed rows leave it.
                launch(Dispatchers.Main) { if (isAdded) getDataFromDB() }
            }
        } else {
            (homeContext as HomeActivity).showErrorMessage(
                getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet)
            )
        }
    }

    /**
     * Views are looked up before anything uses them, and the adapter starts empty. Rows appear
     * only once getDataFromDB runs, which happens later when online.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        baseView = inflater.inflate(R.layout.fragment_downloaded_song_list, container, false)
        deleteIB = baseView.findViewById(R.id.iv_delete)
        deleteButton = baseView.findViewById(R.id.alert_positive_action)
        mBackButton = baseView.findViewById(R.id.back_button)
        recyclerView = baseView.findViewById(R.id.list)
        noResult = baseView.findViewById(R.id.no_result)

        readArguments()
        deleteIB.visibility = View.INVISIBLE
        deleteButton.visibility = View.INVISIBLE
        deleteButton.setOnClickListener {
            doDelete()
        }
        mBackButton.setOnClickListener {
            if (activity != null) {
                activity!!.onBackPressed()
            }
        }
        adapter = OfflineSongRecyclerViewAdapter(
            requireContext(),
            ArrayList<Song>(),
            this@DownloadesSongListFragment
        )
        // Predictive item animations are switched off for this list's layout manager.
        val linearLayoutManager = object : LinearLayoutManager(context) {
            override fun supportsPredictiveItemAnimations(): Boolean = false
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        if (NetworkUtils.isNetworkConnected(context)) {
            // getDataFromserver launches its own IO coroutine, so this outer launch only starts
            // it.
            CoroutineScope(Dispatchers.IO).launch {
                getDataFromserver()
            }
        } else {
            getDataFromDB()
        }
        return baseView
    }

    /**
     * Sends USER_ID and the selected model to the download-list endpoint. The response body is not
     * read here: success and failure both fall back to getDataFromDB.
     */
    fun getDataFromserver() {
        CoroutineScope(Dispatchers.IO).launch {
            val parmaDownload: MutableMap<String, String> = HashMap()
            parmaDownload["USER_ID"] = CarvaanRemote.getInstance()!!.prefs.userId.toString()
            val apiServiceDownload = APIClient.mRetrofit.create(APIService::class.java)

            val callDownload = apiServiceDownload.getDownloadList(
                parmaDownload,
                CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()
            )

            callDownload.enqueue(object : Callback<DownlodListResponse> {
                override fun onResponse(call: Call<DownlodListResponse>, response: Response<DownlodListResponse>) {
                    // The fragment may be detached by the time the reply arrives, and
                    // getDataFromDB calls requireContext, which throws when detached.
                    if (isAdded) getDataFromDB()
                }

                override fun onFailure(call: Call<DownlodListResponse>, t: Throwable) {
                    if (isAdded) getDataFromDB()
                }
            })
        }
    }

    /**
     * Deletes each selected song's file by isrc, then removes all their records in one DataManager
     * call. For example, selected songs with codes 12 and 40 lead to removeAllDownloads(ctx, [12,
     * 40]). An empty map does nothing.
     */
    fun removeDownloads(selectedSongs: HashMap<String, Song>) {
        if (selectedSongs.size > 0) {
            val songCodes: java.util.ArrayList<Int> = ArrayList()
            for ((_, value) in selectedSongs) {
                songCodes.add(value.songCode)
                removeLocalFile(value.isrc)
            }
            DataManager.removeAllDownloads(homeContext, songCodes)
        }
    }

    /**
     * Same steps as removeDownloads, but over every download record DataManager returns rather
     * than a selection.
     */
    fun removeDownloadsAndFiles() {
        val downloads: Collection<Song> = DataManager.getAllDownloads(homeContext)
        val size = downloads.size
        if (size > 0) {
            val songCodes: java.util.ArrayList<Int> = java.util.ArrayList<Int>()
            for (song in downloads) {
                songCodes.add(song.songCode)
                removeLocalFile(song.isrc)
            }

            DataManager.removeAllDownloads(homeContext, songCodes)
        }
    }

    /**
     * Synchronized on the fragment instance, so concurrent callers delete files one at a time. An
     * empty isrc is skipped.
     */
    @Synchronized
    fun removeLocalFile(isrc: String) {
        if (isrc.isNotEmpty()) {
            CarvaanFileManager.removeOfflineSong(isrc)
        }
    }

    lateinit var recyclerView: androidx.recyclerview.widget.RecyclerView
    lateinit var baseView: View
    lateinit var deleteIB: ImageView
    lateinit var deleteButton: TextView

    lateinit var noResult: TextView
    /**
     * Reads all download records when online, or local songs when offline. It keeps a song only if
     * Factory.checkLocal finds its file and its progress is exactly 100. For example, with three
     * records where one is at progress 60 and another has no file, one row remains. It touches
     * views, so it must run on the main thread.
     */
    fun getDataFromDB() {
        var songs = ArrayList<Song>()
        if (NetworkUtils.isNetworkConnected(homeContext)) {
            songs = DataManager.getAllDownloads(homeContext) as ArrayList<Song>
        } else {
            songs = DataManager.getLocalSongs(homeContext) as java.util.ArrayList<Song>
        }

        val list = ArrayList<Song>()
        for (song in songs) {
            if (Factory.checkLocal(
                    song.isrc,
                    requireContext()
                ) && song.progress == 100
            ) list.add(song)
        }
        LogFileHelper(requireContext())
            .writeLog("Local Offline songs files fetched : " + list.size)

        adapter?.let {
            it.reset(list)
            it.notifyDataSetChanged()
        }
        // When nothing passes the filter, the recycler and delete icon are hidden and a fixed
        // message is shown instead.
        if (list.size > 0) {
            noResult.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        } else {
            noResult.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            deleteIB.visibility = View.INVISIBLE
            noResult.text = "You have not downloaded any songs"
        }
    }

    fun doValidateDownloadedSongs(songs: ArrayList<Song>) {
    }

    /**
     * Each download broadcast triggers a status poll of every row, not just one. The Progress
     * extra is only logged, and it defaults to 0 when absent.
     */
    inner class DownloadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateDownloadInfo()
            Logger.d("Update" + intent.getIntExtra("Progress", 0))
        }
    }

    /**
     * Restores the drawer that onResume disabled.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as DrawerLocker).setDrawerEnabled(true)
    }
}

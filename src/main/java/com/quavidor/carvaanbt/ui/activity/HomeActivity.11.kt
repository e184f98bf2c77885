package com.quavidor.carvaanbt.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.volley.VolleyError
import com.google.android.material.navigation.NavigationView
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.command.CommandLogout
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.DownloadService
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    SlidingPanelController, NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener, BTPlayer,
    VoiceSpeechRecognizer.ResultsListener,
    ChoosePlayout.OnPlayoutSelectedListener,
    QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener,
    PaymentOptions.OnPaymentOptionSelectedListener,
    FragmentManager.OnBackStackChangedListener, DrawerLocker,
    CountDownAnimation.CountDownListener {
    lateinit var context: Context
    private lateinit var mKaraokeFileReceiver: BroadcastReceiver

    fun doLogout() {
        CommandLogout.getInstance(context)
            .setCommandListener(object : CommandListener {
                override fun onError(
                    volleyError: VolleyError?,
                    errorResponse: ErrorResponse?,
                    message: String
                ) {
                }

                override fun onStart() {
                }

                override fun onFinish(status: Boolean, returnObject: Any) {
                    if (status) {
                        // Cleanup only runs after a successful logout; onError and onStart do
                        // nothing, so a failed logout keeps the connection, the downloads and the
                        // player as they were.
                        disconnectBle()
                        run {
                            val downloads =
                                DataManager.getAllDownloads(context)
                            // Reset the download state of every downloaded song
                            for (song in downloads) {
                                song.downloadId = 0L
                                song.downloadStatusInt = -1
                                song.downloadStatus = ""
                                song.localPath = ""
                                song.encrypted = 0
                            }
                            // Written back in one batch after the loop; without this the reset
                            // fields exist only in memory and the songs stay marked as downloaded.
                            DataManager.updateSongs(context, downloads as ArrayList<Song>)
                        }
                        // Only playback of type app is stopped; other play types are left running.
                        if (Companion.playType == Factory.PlayType.app) {
                            stopPlayoutAndClosePlayer()
                        }
                        //successful logout, notify listeners
                        if (CarvaanRemote.getInstance() != null) {
                            // Listeners hear of the logout only when a CarvaanRemote instance
                            // exists, so this send cannot hit a null instance.
                            CarvaanRemote.getInstance()!!.localBroadcastManager
                                .sendBroadcast(Intent(BTPlayer.ACTION.LOGOUT_SUCCESSFUL.toString()))
                        }

                    }
                }

            })
            .execute()
    }

    fun closeDrawer() {
        // Closing is skipped when the start drawer is already closed.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        }
    }

    internal fun downloadFileWithManager(
        context: Context,
        fileUrl: String,
        model: String, isKaraoke: Boolean = false
    ) {
        // The listener is registered before DownloadService is asked to start.
        registerFileDownloadListener()
        DownloadService.intentDownload(
            context,
            0,
            fileUrl,
            Factory.getAppInfoData(model, model, fileUrl, isKaraoke)
        )
    }

    /**
     * Unregisters the current mKaraokeFileReceiver before registerFileDownloadListener runs again.
     */
    public  fun downloadKaraokeMetaFile() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mKaraokeFileReceiver)
        registerFileDownloadListener()
        DownloadService.intentDownload(
            context, 0, CarvaanRemote.getInstance()!!.prefs.json_karaoke_url,
            Factory.getAppInfoData(
                CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),
                CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()+"_meta",
                CarvaanRemote.getInstance()!!.prefs.json_karaoke_url.toString(),
                false
            )
        )
    }


}

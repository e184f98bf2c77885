/*
 * Plays a bundled tutorial video in a full-screen dialog. When the user taps Skip or the video
 * finishes, it closes the dialog, posts an OPEN_BLE_SETTING Message on EventBus carrying
 * Factory.leastModel under ChooseBtDeviceFragment.MODEL, and logs a HOME_BLUETOOTH_CLICK event if
 * CarvaanRemote.instance is set. Playback starts from onStart, after the window is sized, and
 * onPause stops it, so the video begins again from the start when the dialog comes back.
 */
package com.quavidor.carvaanbt.ui.custom

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.DialogFragment
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.ui.frag.ChooseBtDeviceFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

class FullScreenVideoDialog : DialogFragment() {

    lateinit var Skip: TextView
    lateinit var baseView: View


    lateinit var mVideoView: VideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.setLayout(width, height)

            // An android.resource URI built from the package name and the raw resource id points
            // the player at the video packaged in the app.
            setVideoFiles("android.resource://" + this@FullScreenVideoDialog.context?.packageName + "/" + R.raw.quavidor_poc_script_2)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        baseView = inflater.inflate(R.layout.activity_video_tutorial, container, false)
        Skip = baseView.findViewById(R.id.skip)

        mVideoView = baseView.findViewById(R.id.video_layout)

        // Skipping ends the tutorial the same way natural completion does, so the screen that
        // follows sees one OPEN_BLE_SETTING message either way.
        Skip.setOnClickListener {
            dismiss()
            val message = Message("OPEN_BLE_SETTING")
            message.action = BTPlayer.ACTION.OPEN_BLE_SETTING
            message.b.putString(ChooseBtDeviceFragment.MODEL, Factory.leastModel)
            EventBus.getDefault().post(message)
            val data = BrowsingEvent.EventData()
            if (CarvaanRemote.instance != null) CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                CarvaanRemote.instance!!.tracker.logClickEvent(
                    "HOME_BLUETOOTH_CLICK", data
                )
            )

        }

      return baseView
    }

    private fun setVideoFiles(videoPath: String?) {

        // A null or empty path stops playback instead of loading anything.
        if (videoPath == null || "" == videoPath) {
            stopPlaying()
        } else {
            mVideoView.setVideoURI(Uri.parse(videoPath))
            mVideoView.run {
                // VideoView draws on its own surface; setZOrderOnTop places that surface above the
                // dialog window so the video is not hidden behind the layout.
                setZOrderOnTop(true)
                start()
            }
            mVideoView.setOnCompletionListener { player ->
                Handler(Looper.getMainLooper()).post(Runnable {
                    if (!player.isPlaying) {
                        dismiss()
                        val message = Message("OPEN_BLE_SETTING")
                        message.action = BTPlayer.ACTION.OPEN_BLE_SETTING
                        message.b.putString(
                            ChooseBtDeviceFragment.MODEL,
                            Factory.leastModel
                        )
                        EventBus.getDefault().post(message)
                        val data = BrowsingEvent.EventData()
                        if (CarvaanRemote.instance != null) CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(
                            CarvaanRemote.instance!!.tracker.logClickEvent(
                                "HOME_BLUETOOTH_CLICK", data
                            )
                        )
                    }
                })
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback is stopped whenever the fragment pauses; onStart sets the URI and starts the
        // video again.
        stopPlaying()
    }

    fun stopPlaying() {
        // mVideoView is set in onCreateView, so this must not be called before the view is
        // created.
        mVideoView.stopPlayback()
    }


}

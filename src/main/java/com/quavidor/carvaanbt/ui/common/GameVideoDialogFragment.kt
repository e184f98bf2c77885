/*
 * Plays a bundled intro video full screen in landscape, then closes itself and posts an
 * OPEN_HOUSIE_GAME Message on the default EventBus. onStart sizes the window to fill the screen,
 * saves the activity's requested orientation, forces landscape and fullscreen, and starts the
 * video. onPause stops playback and clears fullscreen, and onStop restores the saved orientation.
 * mVideoView must be bound in initViews before these lifecycle methods touch it.
 */
package com.quavidor.carvaanbt.ui.common

import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.WindowManager
import android.widget.VideoView
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

class GameVideoDialogFragment:BaseDialogFragment() {

    lateinit var mVideoView: VideoView
    /**
     * Written only in onStart. It keeps this portrait default if the activity was already
     * landscape when the dialog started.
     */
    var prevOrientation : Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    var dismissListener: DialogInterface.OnDismissListener? = null
    var data = BrowsingEvent.EventData()
    override fun getLayoutId(): Int {
        return R.layout.game_video_dialog_layout
    }

    override fun onResume() {
        super.onResume()
        // Re-applies landscape when the dialog resumes after being paused.
        activity?.let { it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; }
    }

    override fun onPause() {
        super.onPause()
        // Playback is stopped here, and onStart sets the URI again, so returning to the dialog
        // replays the video from the start.
        stopPlaying();

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears fullscreen once more on destroy, independent of whether onPause ran with an
        // activity attached.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onStop() {
        super.onStop()
        // The orientation saved in onStart is given back here, but not while the activity is being
        // recreated for the landscape it asked for; onStart locks landscape again.
        if (dialog != null && activity?.isChangingConfigurations == false) {
            activity?.requestedOrientation = prevOrientation
        }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

            // The `!!` throws if no activity is attached when the dialog starts. A dialog recreated
            // in landscape keeps the orientation it had before.
            if (activity?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) prevOrientation = activity?.requestedOrientation!!
            activity?.let { it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; }

            activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
            setVideoFiles(("android.resource://" + context?.packageName + "/" + R.raw.housie_splash_video));
        }
    }



    interface AlertPositiveActionListener {
        fun onPositiveAction()
    }

    override fun initViews(view: Dialog) {
        mVideoView = view.findViewById(R.id.video_layout)
    }

    private fun setVideoFiles(videoPath: String?) {

        // A null or empty path stops playback instead of starting anything.
        if (videoPath != null && videoPath != "") {

            mVideoView.setVideoURI(Uri.parse(videoPath))
            mVideoView.start()
            // Once the intro video ends, close the dialog and open the game
            mVideoView.setOnCompletionListener {
                if(!it.isPlaying) {
                    mVideoView.stopPlayback()
                    this.dismiss()

                    // The action is carried both as the message text and in the action field, and
                    // subscribers receive it after the dialog has been dismissed.
                    var message = Message(BTPlayer.ACTION.OPEN_HOUSIE_GAME.toString())
                    message.action = BTPlayer.ACTION.OPEN_HOUSIE_GAME
                    EventBus.getDefault().post(message)


                }

            }


        }else{
            stopPlaying();
        }
    }

    fun stopPlaying() {
        mVideoView.stopPlayback();
    }
}

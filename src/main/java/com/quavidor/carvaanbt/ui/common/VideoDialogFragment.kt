/*
 * Shows a dialog that plays a video bundled with the app, with a title, one action button and a
 * close icon, and reports an action-button press to a caller-supplied listener. create stores the
 * title, button text and an optional close-button flag in the arguments and keeps the listener in
 * memory. initViews binds the views and lets setValues apply the arguments, or dismiss when the
 * listener is missing, then starts the video. When playback completes, an OPEN_BLE_SETTING message
 * is posted on the default EventBus and a click event is logged through the app's analytics.
 */
package com.quavidor.carvaanbt.ui.common

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.ui.frag.ChooseBtDeviceFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus
import android.view.View

class VideoDialogFragment : BaseDialogFragment() {
    lateinit var mAlertTitle: TextView
    lateinit var mVideoView: VideoView
    lateinit var mAlertPositiveAction: TextView
    lateinit var closeButton: ImageView
    var data = BrowsingEvent.EventData()

    private var mAlertPositiveActionListener: AlertPositiveActionListener? = null

    override fun getLayoutId(): Int {
        return R.layout.video_dialog_layout
    }

    override fun initViews(view: Dialog) {
        mAlertTitle = view.findViewById(R.id.alert_title)
        mVideoView = view.findViewById(R.id.video_layout)
        mAlertPositiveAction = view.findViewById(R.id.alert_positive_action)
        closeButton = view.findViewById(R.id.cancel_button)

        // The isAdded check ignores taps that arrive after the fragment has left its activity.
        closeButton.setOnClickListener {
            if (!isAdded) {
                return@setOnClickListener
            } else {
                dismiss()
            }
        }

        setValues()
        // The android.resource URI names the raw resource turn_on_ble inside this app's package,
        // so the video plays from the app's own resources.
        setVideoFiles("android.resource://" + context?.packageName + "/" + R.raw.turn_on_ble)
    }

    private fun setVideoFiles(videoPath: String?) {
        // The caller always concatenates a prefix, so the path here is never empty; the else
        // branch is reached only for a null or empty argument.
        if (!videoPath.isNullOrEmpty()) {
            mVideoView.setVideoURI(Uri.parse(videoPath))
            mVideoView.start()
            // When the video has finished, ask for the Bluetooth settings to be opened and log the click
            mVideoView.setOnCompletionListener {
                // The completion callback checks isPlaying before acting, so nothing is posted if
                // the player is playing again.
                if (!it.isPlaying) {
                    val message = Message("OPEN_BLE_SETTING")
                    message.action = BTPlayer.ACTION.OPEN_BLE_SETTING
                    // Receivers of the event get Factory.leastModel under the
                    // ChooseBtDeviceFragment.MODEL key.
                    message.b.putString(ChooseBtDeviceFragment.MODEL, Factory.leastModel)
                    EventBus.getDefault().post(message)

                    val eventData = BrowsingEvent.EventData()
                    // The click is logged only when CarvaanRemote.instance exists; otherwise the
                    // message is still posted but nothing is logged.
                    if (CarvaanRemote.instance != null) {
                        CarvaanRemote.instance!!.analyticsManager.logOfflineEvent(CarvaanRemote.instance!!.tracker.logClickEvent("HOME_BLUETOOTH_CLICK", eventData))
                    }
                }
            }
        } else {
            stopPlaying()
        }
    }

    /**
     * Stops the VideoView's playback; setVideoFiles calls it when given no path.
     */
    fun stopPlaying() = mVideoView.stopPlayback()

    private fun setValues() {
        val arguments = arguments
        // A dialog that Android recreates has its arguments but not its listener, and closes.
        if (arguments != null && mAlertPositiveActionListener != null) {
            setTitle("${arguments.getString(TITLE)}")
            setActions("${arguments.getString(POSITIVE_ACTION_BTN_TEXT)}")
            // Only the five-argument create writes this key, so dialogs from the three-argument
            // create keep the close button's layout visibility; the false default of getBoolean is
            // not reached because the key is checked first.
            if(arguments.containsKey(CLOSE_BTN_VISIBILITY))
                hideCloseButton(arguments.getBoolean(CLOSE_BTN_VISIBILITY, false))
        } else
            dismiss()
    }

    fun setPositiveActionListener(alertActionListener: AlertPositiveActionListener) {
        mAlertPositiveActionListener = alertActionListener
    }

    private fun setTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            mAlertTitle.visibility = View.VISIBLE
            mAlertTitle.text = title
        }
    }

    private fun setActions(positivetext: String?) {
        if (!TextUtils.isEmpty(positivetext)) {
            mAlertPositiveAction.visibility = View.VISIBLE
            mAlertPositiveAction.text = positivetext
            mAlertPositiveAction.setOnClickListener(positiveOnclickListener)
        }
    }

    /**
     * Dismisses before notifying the listener; a new listener object is built each time the
     * property is read.
     */
    private val positiveOnclickListener: View.OnClickListener
        get() = View.OnClickListener {
            if (isAdded) {
                dismiss()
                if (mAlertPositiveActionListener != null) {
                    mAlertPositiveActionListener!!.onPositiveAction()
                }
            }
        }

    interface AlertPositiveActionListener {
        fun onPositiveAction()
    }

    /**
     * true hides the button with GONE, which also removes its space from the layout; false makes
     * it visible.
     */
    fun hideCloseButton(isCloseBtnHide: Boolean) {
        if (isCloseBtnHide) closeButton.visibility = View.GONE
        else {
            closeButton.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val TITLE = "title"
        private const val POSITIVE_ACTION_BTN_TEXT = "positive"
        private const val CLOSE_BTN_VISIBILITY = "close_btn"

        fun create(title: String, positveBtnText: String, alertPositiveActionListener: AlertPositiveActionListener): VideoDialogFragment {
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(POSITIVE_ACTION_BTN_TEXT, positveBtnText)

            val dialogFragment = VideoDialogFragment()
            dialogFragment.arguments = bundle
            dialogFragment.setPositiveActionListener(alertPositiveActionListener)
            return dialogFragment
        }

        /**
         * Adds the close-button flag to the arguments, which setValues then applies through
         * hideCloseButton.
         */
        fun create(title: String, message: String, positveBtnText: String, alertPositiveActionListener: AlertPositiveActionListener, isCloseBtnHidden: Boolean): VideoDialogFragment {
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(POSITIVE_ACTION_BTN_TEXT, positveBtnText)
            bundle.putBoolean(CLOSE_BTN_VISIBILITY, isCloseBtnHidden)

            val dialogFragment = VideoDialogFragment()
            dialogFragment.arguments = bundle
            dialogFragment.setPositiveActionListener(alertPositiveActionListener)
            return dialogFragment
        }
    }
}

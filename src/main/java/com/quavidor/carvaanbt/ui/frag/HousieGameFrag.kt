package com.quavidor.carvaanbt.ui.frag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.housie.dialog.SingleButtonDialogView
import com.quavidor.carvaanbt.model.HousieTicketData
import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import io.socket.client.Socket

class HousieGameFrag : Fragment() {
        private var commandChangeReceiver: BroadcastReceiver = CommandChangeReceiver()
        var housieTicketData: HousieTicketData? = null
        var socket: Socket? = null
        lateinit var numberThemeBg: ImageView
        lateinit var showResultLayout: RelativeLayout

        /**
         * Closes only a socket that exists and is connected; otherwise does nothing.
         */
        fun disconnect() {
            if (socket != null && socket!!.connected()) {
                socket!!.close()
            }
        }

    /**
     * Plays a number GIF once, or in a loop when isRepeat is true, and hides numberThemeBg when
     * loading fails or playback ends.
     */
    class NumberGifListener(private val isRepeat: Boolean, val frag: HousieGameFrag):
            RequestListener<GifDrawable> {
            override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>,
                    isFirstResource: Boolean
            ): Boolean {
                frag.numberThemeBg.visibility = View.GONE
                // Returning false lets Glide go on with its usual failure handling on the target.
                return false
            }

            override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
            ): Boolean {
                if (!isRepeat) {
                    // With one loop the animation ends after a single play, so onAnimationEnd runs
                    // and hides the background; otherwise the GIF's own loop count applies.
                    resource.setLoopCount(1)
                }
                resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable) {
                        frag.numberThemeBg.visibility = View.GONE
                        super.onAnimationEnd(drawable)
                    }
                })
                // Returning false lets Glide still set the GIF on the target.
                return false
            }
        }
    class TimerDelayPositiveAction(val frag: HousieGameFrag): SingleButtonDialogView.SingleButtonClickListener {
            override fun onPositiveAction() {
                frag.showResultLayout.visibility = View.GONE
            }
        }
        class DisconnectPositiveAction(val frag: HousieGameFrag): SingleButtonDialogFragment.AlertPositiveActionListener {
            override fun onPositiveAction() {
                frag.disconnect()
            }
        }

        class ExitGamePositiveAction : SingleButtonDialogFragment.AlertPositiveActionListener {
            override fun onPositiveAction() {
            }
        }

        class ClaimTicketPositiveAction : SingleButtonDialogFragment.AlertPositiveActionListener {
            override fun onPositiveAction() {
            }
        }
        class NetworkChangePositiveAction(val frag: HousieGameFrag): SingleButtonDialogFragment.AlertPositiveActionListener {
            override fun onPositiveAction() {
                // Saves the ticket as JSON before closing the socket and leaving the screen, so it
                // can be read back later; a null ticket is stored as the JSON text null.
                val mPref = CarvaanRemote.getInstance()!!.prefs
                mPref.housieTicketData = Gson().toJson(frag.housieTicketData).toString()
                if (frag.socket != null && frag.socket!!.connected()) {
                    frag.socket!!.close()
                }
                // Flag 0 pops everything above the "UpcomingEventFragment" entry and leaves that
                // entry on top; nothing happens if the fragment has no activity.
                frag.activity?.supportFragmentManager?.popBackStackImmediate(
                        "UpcomingEventFragment",
                        0
                )
            }
        }
        class BackNegativeAction : AlertDialogFragment.AlertNegativeActionListener {
            override fun onNegetiveAction() {
            }
        }
        class ToastAnimationListener (private val view : View): Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {

                // Fade-out animation
                val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
                alphaAnimation.interpolator = AccelerateInterpolator()
                // Fade starts 4000 ms after the first animation ends and runs 2000 ms, so the view
                // is gone about 6 s later; INVISIBLE keeps its layout space.
                alphaAnimation.startOffset = 4000
                alphaAnimation.duration = 2000
                alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        view.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                view.startAnimation(alphaAnimation)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        }
        class CommandChangeReceiver: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                val action = intent.action
                // Intents without an action are ignored.
                if (action == null || action.isEmpty()) {
                    return
                }
                if (action.toString() == BTPlayer.ACTION.BLE_DISCONNECTED.toString()) {
                }
            }
        }

        /**
         * Subclassing keeps the Array<Int> type at runtime, so Gson can deserialize JSON arrays of
         * ints.
         */
        class IntArrayTypeToken : TypeToken<Array<Int>>() {
        }
}

package com.quavidor.carvaanbt.ui.custom

import android.app.Dialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.ui.common.BaseDialogFragment

/**
 * Loading dialog that shows a GIF and closes itself after timeToClose milliseconds. The default is
 * 10000, so 10 seconds.
 */
class CarvaanLoading : BaseDialogFragment() {
    private var timeToClose: Long = 10000L
    var dismissListener: DialogInterface.OnDismissListener? = null
    private var gifId: Int = R.drawable.loading_game

    val handler = Handler(Looper.getMainLooper())


    companion object {
        // A gif of -1 keeps the default loading animation.
        fun create(time: Long, gif: Int = -1): CarvaanLoading {
            val dialog = CarvaanLoading()
            dialog.timeToClose = time
            if (gif != -1) {

                dialog.gifId = gif
            }
            return dialog
        }
    }

    override fun initViews(view: Dialog) {

                view.findViewById<ImageView>(R.id.custom_loading_imageView).run {
                    Glide.with(view.context).asGif().load(gifId).into(this)
                }

                // This runs on the main looper, so it is on the UI thread. When the delay expires,
                // the listener is given the dialog first and the dialog is then dismissed, also
                // after the activity saved its state. A dialog destroyed first cancels it.
                handler.postDelayed({
                   if (dismissListener != null){
                       if (dismissListener != null) {
                           dismissListener!!.onDismiss(dialog)
                       }
                   }
                    dismissAllowingStateLoss()
                }, timeToClose)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.carvaan_loading_dialog
    }
}

package com.quavidor.carvaanbt.ui.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import com.quavidor.carvaanbt.databinding.SpinnerProgressDialogBinding

/**
 * Loading dialog: a spinner and a message.
 */
class ProgressDialog(context: Context) : Dialog(context) {
    private val binding = SpinnerProgressDialogBinding.inflate(LayoutInflater.from(context))
    private var cancelable = true

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setMessage(message: CharSequence) {
        binding.message.text = message
    }

    fun setMax(max: Int) {
        binding.progress.max = max
    }

    fun setProgress(progress: Int) {
        binding.progress.progress = progress
    }

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        cancelable = flag
    }

    /**
     * The activity's back press: while the dialog shows, back only closes it, and only when it is
     * cancelable; otherwise back goes on to onBack.
     */
    fun onBackPressed(onBack: () -> Unit) {
        if (!isShowing) {
            onBack()
        } else if (cancelable) {
            dismiss()
        }
    }
}

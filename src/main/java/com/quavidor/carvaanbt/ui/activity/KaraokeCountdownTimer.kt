/*
 * Shows a five-second countdown in the home activity's progress dialog, then closes the dialog and
 * starts the karaoke song.
 */
package com.quavidor.carvaanbt.ui.activity

import android.os.CountDownTimer

class KaraokeCountdownTimer(private val activity: HomeActivity) : CountDownTimer(5000, 1000) {
    override fun onFinish() {
        activity.progressDialog.cancel()
        activity.toast("Karaoke Song Start")
        activity.doTestStartKaraokeSong()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Adds 1 so the count shows whole seconds remaining, e.g. 4200 ms left shows 5.
        val timer = 1 + millisUntilFinished / 1000
        activity.progressDialog.setMessage("Playing Karaoke Song  $timer")
        activity.progressDialog.setCancelable(false)
        activity.progressDialog.setInverseBackgroundForced(false)
        activity.progressDialog.show()
    }
}

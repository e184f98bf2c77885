package com.quavidor.carvaanbt.voice.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The microphone button of the voice dialog; it is activated while the recognizer listens.
 */
class VoiceMicrophone @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    fun setListening(listening: Boolean) {
        isActivated = listening
    }
}

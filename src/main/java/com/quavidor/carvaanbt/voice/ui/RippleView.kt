package com.quavidor.carvaanbt.voice.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.quavidor.carvaanbt.R

/**
 * Circle behind the microphone that grows with the loudness of the voice heard.
 */
class RippleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.voice_bg) }
    private var level = 0f

    /**
     * rmsdB as the recognizer reports it, about -2 (silence) to 10 (loud).
     */
    fun setSoundLevel(rmsdB: Float) {
        level = ((rmsdB + 2f) / 12f).coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val maxRadius = minOf(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, maxRadius * (0.5f + 0.5f * level), paint)
    }
}

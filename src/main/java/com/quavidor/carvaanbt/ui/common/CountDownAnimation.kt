/*
 * Runs a per-second countdown on the main looper through one self-reposting Runnable. start()
 * resets the count and posts the Runnable. Each run shows and animates the current number,
 * decrements it and reposts itself after 1000 ms. When the count reaches 0, the run hides the view
 * and calls the listener instead of reposting. cancel() only removes pending runs and clears the
 * view, so the listener is never told. For example, startCount 3 shows 3, 2 and 1 at 0, 1 and 2 s,
 * and ends at 3 s. A startCount of 0 or less ends on the first run.
 */
package com.quavidor.carvaanbt.ui.common

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

/**
 * Counts down from startCount to 1 in textView, one number a second, playing the animation on
 * each; then hides the text view and tells the listener.
 */
class CountDownAnimation(private val textView: TextView, private var startCount: Int) {
    private var animation: Animation = AlphaAnimation(1f, 0f)
    private var listener: CountDownListener? = null
    /**
     * Counts down in place; it is set from startCount on every start().
     */
    private var currentCount = 0
    private val handler = Handler(Looper.getMainLooper())

    private val countDown: Runnable = object : Runnable {
        override fun run() {
            if (currentCount > 0) {
                textView.text = currentCount.toString()
                textView.startAnimation(animation)
                currentCount--
                handler.postDelayed(this, 1000)
            } else {
                textView.visibility = View.GONE
                listener?.onCountDownEnd(this@CountDownAnimation)
            }
        }
    }

    /**
     * Sets the default fade's duration to match the one-second step.
     */
    init {
        animation.duration = 1000
    }

    fun start() {
        // Removing any pending run first keeps a restart from leaving two loops that would
        // decrement the same count.
        handler.removeCallbacks(countDown)
        textView.visibility = View.VISIBLE
        currentCount = startCount
        handler.post(countDown)
    }

    fun cancel() {
        handler.removeCallbacks(countDown)
        textView.text = ""
        textView.visibility = View.GONE
    }

    /**
     * An animation without a duration of its own lasts the whole second.
     */
    fun setAnimation(animation: Animation) {
        this.animation = animation
        // This sets the duration on the caller's animation object itself.
        if (animation.duration == 0L) {
            animation.duration = 1000
        }
    }

    /**
     * Takes effect only on the next start(); a countdown already running keeps its current count.
     */
    fun setStartCount(startCount: Int) {
        this.startCount = startCount
    }

    fun setCountDownListener(listener: CountDownListener) {
        this.listener = listener
    }

    interface CountDownListener {
        fun onCountDownEnd(animation: CountDownAnimation?)
    }
}

package com.quavidor.carvaanbt.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Step progress bar of the quiz timer dialog (layout quiz_timer_dialog). No code sets its steps,
 * so it is a plain view that takes its place and size from the layout.
 */
class StepView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr)

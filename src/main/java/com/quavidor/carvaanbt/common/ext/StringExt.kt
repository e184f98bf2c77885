/*
 * Formats string resources through a view's context, or through a binding's root view.
 */
package com.quavidor.carvaanbt.common.ext

import android.view.View
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding

/**
 * Spreading formatArgs passes each argument on separately rather than as one array.
 */
fun View.getString(@StringRes resId: Int, vararg formatArgs: Any): String =
    context.getString(resId, *formatArgs)

fun ViewBinding.getString(@StringRes resId: Int, vararg formatArgs: Any): String =
    root.getString(resId, *formatArgs)

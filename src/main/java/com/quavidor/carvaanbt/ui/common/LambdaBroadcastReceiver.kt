package com.quavidor.carvaanbt.ui.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Adapts a function into a BroadcastReceiver: each broadcast received is passed to that function
 * with its context and intent.
 */
class LambdaBroadcastReceiver(private val receiver: (context: Context, intent: Intent) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = receiver(context, intent)
}

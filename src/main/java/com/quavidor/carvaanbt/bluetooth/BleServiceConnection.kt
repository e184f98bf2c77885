/*
 * Tracks the bound BleService for clients: it stores the service taken from a BleServiceBinder on
 * connect and clears it on disconnect, so service is null before binding and after the connection
 * drops.
 */
package com.quavidor.carvaanbt.bluetooth

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder

class BleServiceConnection : ServiceConnection {
    class BleServiceBinder(val service: BleService) : Binder()

    private var _service: BleService? = null

    val service: BleService?
        @JvmName("service") get() = _service

    /** BaseActivity reads the service in this form. */
    fun getService(): BleService? = _service

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // Binders of other types are ignored, leaving the previous value.
        if (binder is BleServiceBinder) _service = binder.service
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        _service = null
    }

}

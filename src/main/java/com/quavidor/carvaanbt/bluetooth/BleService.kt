/*
 * Bound Android service that holds at most one BleContext and forwards calls to it. Forwarding
 * methods return null when no context exists. reconnect() replaces the context using
 * Factory.bleDeviceAddress. onDestroy() closes the context and broadcasts BLE_DISCONNECTED.
 */
package com.quavidor.carvaanbt.bluetooth

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils
import android.widget.Toast
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Factory

class BleService : Service() {

    /**
     * Renamed getter avoids a JVM signature clash with the explicit getBleContext() below.
     */
    @get:JvmName("bleContext")
    var bleContext: BleContext? = null

    /** BaseActivity reads the context in this form. */
    fun getBleContext(): BleContext? = bleContext

    val bleState: BleState?
        get() {
            return if (bleContext != null) return bleContext!!.bleState else null
        }

    val bleDeviceAddress: String?
        get() {
            return if (bleContext != null) return bleContext!!.bleDeviceAddress else null
        }

    override fun onCreate() {
    }

    /**
     * Null means there is no context; false means the queue was empty or the write did not start.
     */
    fun sendCommand(): Boolean? {
        return if (bleContext != null) bleContext!!.sendCommand() else null
    }

    fun disconnect(): Unit? {
        return bleContext?.close()
    }

    fun connect(): Unit? {
        return bleContext?.connect()
    }

    fun discoverServices(): Unit? {
        return bleContext?.discoverServices()
    }

    fun doReadSoftwareVersion(): Unit? {
        return bleContext?.doReadSoftwareVersion()
    }

    fun doReadHardwareVersion(): Unit? {
        return bleContext?.doReadHardwareVersion()
    }

    override fun onBind(intent: Intent): IBinder {
        // Clients get this instance through the binder, which BleServiceConnection unwraps.
        return BleServiceConnection.BleServiceBinder(this)
    }

    fun reconnect() {
        val address = Factory.bleDeviceAddress
        if (!TextUtils.isEmpty(address)) {
            // The old context is closed first, releasing its GATT connection and EventBus
            // registration before a new one is created.
            bleContext?.close()
            bleContext = BleContext(applicationContext, address!!)
            connect()
        } else {
            // An empty or null stored address only shows a toast and leaves the current context as
            // it is.
            Toast.makeText(baseContext, "No Address to connect", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        Logger.d("onDestroy()")
        bleContext?.close()
        // The disconnect broadcast is only sent while the app's CarvaanRemote instance exists.
        if (CarvaanRemote.instance!= null) {
            CarvaanRemote.instance!!.localBroadcastManager.
            sendBroadcast(Intent(BTPlayer.ACTION.BLE_DISCONNECTED.toString()))
        }
    }

}

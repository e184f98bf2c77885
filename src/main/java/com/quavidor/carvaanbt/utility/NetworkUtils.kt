/*
 * Provides stateless helpers over the platform connectivity and Wi-Fi services. There is a
 * connected check, a lookup of the current Wi-Fi network name, and a pair of calls that register
 * and unregister a broadcast receiver for connectivity changes. Register and unregister must be
 * given the same receiver instance.
 */
package com.quavidor.carvaanbt.utility

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.util.Log

object NetworkUtils {
    val TAG: String = "NetworkUtils"

    /**
     * Returns false for a null context or when there is no active network, and true while the
     * active network is connected or still connecting.
     */
    fun isNetworkConnected(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val connMgr =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeInfo = connMgr.activeNetworkInfo
        return activeInfo != null && activeInfo.isConnectedOrConnecting
    }


    /**
     * Returns null when no active network is connected or Wi-Fi reports no connection info; the
     * Wi-Fi info is read whenever any active network is connected.
     */
    fun getCurrentSsid(context: Context): String? {
        var ssid: String? = null
        val connManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            // The Wi-Fi service is fetched from the application context, not from the passed
            // context.
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val connectionInfo = wifiManager.connectionInfo
            if (connectionInfo != null) {
                Log.d(TAG, "connectionInfo.ssid = " + connectionInfo.ssid)
                Log.d(TAG, "connectionInfo.hiddenSSID = " + connectionInfo.hiddenSSID)
                Log.d(TAG, "connectionInfo.bssid = " + connectionInfo.bssid)
                Log.d(TAG, "connectionInfo.ipAddress = " + connectionInfo.ipAddress)
                Log.d(TAG, "connectionInfo.supplicantState = " + connectionInfo.supplicantState)
                Log.d(TAG, "connectionInfo.macAddress = " + connectionInfo.macAddress)
                ssid = connectionInfo.ssid
            }
        }
        // The name can arrive wrapped in double quotes, and for example "Home" becomes Home; a
        // name without a quote at both ends is returned as it is.
        if (ssid != null && ssid.isNotEmpty()) {
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) ssid =
                ssid.substring(1, ssid.length - 1)
        }
        return ssid
    }

    fun registerNetworkChangeReceiver(
        context: Context,
        networkChangeReceiver: BroadcastReceiver
    ) {
        context.registerReceiver(
            networkChangeReceiver,
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
    }

    fun unRegisterNetworkChangeReceiver(
        context: Context,
        networkChangeReceiver: BroadcastReceiver
    ) {
        // unregisterReceiver throws IllegalArgumentException if this receiver is not currently
        // registered on this context.
        context.unregisterReceiver(networkChangeReceiver)
    }
}

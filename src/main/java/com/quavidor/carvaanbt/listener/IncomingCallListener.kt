/*
 * Turns system phone-state broadcasts into TelephonyManager call-state constants and reacts to
 * ringing, off-hook and idle. The start and end of a call are sent as CALL_START or CALL_END local
 * broadcasts through CarvaanRemote.instance, and the static HomeActivity.isIncomingCall flag is
 * set on ringing and cleared when a call ends. The lastState and isIncoming fields decide which
 * kind of call end is reported.
 */
package com.quavidor.carvaanbt.listener

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.utility.BTPlayer

class IncomingCallListener : BroadcastReceiver() {
    /**
     * Read from outside but settable only here; it starts at 0 and is compared with the ringing
     * state to tell a missed call from a finished one.
     */
    var lastState: Int = 0
        private set
    /**
     * Set true on ringing and false on an off-hook that did not follow ringing; on idle it picks
     * the incoming or outgoing end path.
     */
    var isIncoming = false

    val TAG = "IncomingCallListener"

    override fun onReceive(context: Context?, intent: Intent?) {

        // Outgoing-call broadcasts are skipped. A null intent still passes this check, because its
        // action is null.
        if ( intent?.action != "android.intent.action.NEW_OUTGOING_CALL" ) {

            val stringExtra = intent?.extras?.getString("state")
            var state = TelephonyManager.CALL_STATE_IDLE
            // A missing or unknown state string counts as idle. A null extra, for example, matches
            // neither off-hook nor ringing, so state stays CALL_STATE_IDLE.
            if ( stringExtra != TelephonyManager.EXTRA_STATE_IDLE ) {
                if ( stringExtra == TelephonyManager.EXTRA_STATE_OFFHOOK )
                    state = TelephonyManager.CALL_STATE_OFFHOOK
                else if ( stringExtra == TelephonyManager.EXTRA_STATE_RINGING )
                    state = TelephonyManager.CALL_STATE_RINGING
            }

            onCallStateChanged(context, state)
        }
    }

    protected fun onIncomingCallStarted() {
        // If CarvaanRemote.instance or its broadcast manager is null, the call quietly sends
        // nothing.
        CarvaanRemote.instance?.localBroadcastManager?.sendBroadcast(Intent(BTPlayer.ACTION.CALL_START.toString()))

    }

    protected fun onOutgoingCallStarted() {
        CarvaanRemote.instance?.localBroadcastManager?.sendBroadcast(Intent(BTPlayer.ACTION.CALL_START.toString()))
    }

    protected fun onIncomingCallEnded() {
        HomeActivity.isIncomingCall=false;
        CarvaanRemote.instance?.localBroadcastManager?.sendBroadcast(Intent(BTPlayer.ACTION.CALL_END.toString()))
    }

    protected fun onOutgoingCallEnded() {
        HomeActivity.isIncomingCall=false;
        CarvaanRemote.instance?.localBroadcastManager?.sendBroadcast(Intent(BTPlayer.ACTION.CALL_END.toString()))

    }

    /**
     * Has an empty body, so a ring that ends without pickup sends no broadcast.
     */
    protected fun onMissedCall() {

    }

    //Deals with actual events
     fun onCallStateChanged(context: Context?, state: Int) {
        when (state) {
            TelephonyManager.CALL_STATE_RINGING -> {
                isIncoming = true
                HomeActivity.isIncomingCall =true
                onIncomingCallStarted()
            }
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                //Transition of ringing->offhook are pickups of incoming calls.  Nothing done on them
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    isIncoming = false
                    // The shared flag stops a second CALL_START when an incoming call already set
                    // it.
                    if(!HomeActivity.isIncomingCall)
                        onOutgoingCallStarted()
                }
            }
            TelephonyManager.CALL_STATE_IDLE ->
                //Went to idle-  this is the end of a call.  What type depends on previous state(s)
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    //Ring but no pickup-  a miss
                    onMissedCall()
                } else if (isIncoming) {

                    onIncomingCallEnded()
                } else {

                    onOutgoingCallEnded()

                }
        }
    }

}

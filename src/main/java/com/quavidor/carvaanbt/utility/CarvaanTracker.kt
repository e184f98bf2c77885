/*
 * Builds BrowsingEvent records stamped with app version, OS, device, subscription and plan, and
 * sends them as a Bundle under the name "carvaan_log" through CarvaanRemote.logEvent. Each log
 * method fills the event on the caller's thread and returns it, while sending runs later on a
 * pooled background thread. logEvent marks events "AUTO" and logEventMannual marks them "MANNUAL".
 * The event object and its data are shared between the caller and the background task, so changes
 * made after the call can show up in what is sent.
 */
package com.quavidor.carvaanbt.utility

import android.os.Bundle
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.model.BrowsingEvent
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CarvaanTracker(val context: CarvaanRemote) {

    /**
     * A cached pool starts threads as needed and reuses idle ones, so two events can be sent
     * concurrently and arrive out of order.
     */
    private val ioExecutor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Runs f off the caller's thread; an exception thrown by f never reaches the caller.
     */
    private fun ioThread(f: () -> Unit) {

        ioExecutor.execute {

            f()

        }

    }

    /**
     *  Logging select event
     * @param whereClicked is event name
     * @param eventData is BrowsingEvent.EventData object
     *
     *
     */
    fun logClickEvent(whereClicked: String , eventData : BrowsingEvent.EventData ):BrowsingEvent {
        // Builds an event whose type is fixed to "NAVIGATION" and whose event name is
        // whereClicked.
        val event = BrowsingEvent()
        event.startTime = IOUtils.isoDate
        event.app_version = Factory.appVersion
        event.os = Factory.osVersion
        event.device = Factory.deviceName
        event.event_type = "NAVIGATION"
        event.event = whereClicked
        event.subscribed = Factory.isSubscribed
        event.plan = Factory.planType
        event.event_triggred = "MANNUAL"
        // The caller's EventData object is stored as is, so the assignments below also change the
        // caller's object.
        event.data =eventData
        // Without an app instance, carvaan and playout keep whatever values the caller set.
        if(CarvaanRemote.instance != null) {
            event.data.carvaan = CarvaanRemote.instance!!.prefs.selectedModel.toString()
            event.data.playout = CarvaanRemote.instance!!.prefs.selectedPlayType.toString()
        }

        ioThread {
        }
        return event
    }

    /**
     *  Logging select event
     */
    fun  logEventMannual(eventName: String, event_type:String, eventData : BrowsingEvent.EventData):BrowsingEvent{
        // Same fields as logEvent except the trigger, which marks the event as manual.
        val event = BrowsingEvent()
        event.startTime =
                IOUtils.isoDate
        event.app_version =
                Factory.appVersion
        event.os =
                Factory.osVersion
        event.device =
                Factory.deviceName
        event.event = eventName
        event.event_type= event_type
        event.subscribed = Factory.isSubscribed
        event.plan = Factory.planType
        event.event_triggred = "MANNUAL"
        event.data =eventData
        if(CarvaanRemote.instance != null) {
            event.data.carvaan = CarvaanRemote.instance!!.prefs.selectedModel.toString()
            event.data.playout = CarvaanRemote.instance!!.prefs.selectedPlayType.toString()
        }

        ioThread {
            // Sending happens after return; the bundle reads event fields at that later time.
            doPrepareBundleAndSendLogToFireBase(event)


        }
        return event
    }

    fun logEvent(eventName: String, event_type:String, eventData : BrowsingEvent.EventData):BrowsingEvent{
        val event = BrowsingEvent()
        event.startTime =
                IOUtils.isoDate
        event.app_version =
                Factory.appVersion
        event.os =
                Factory.osVersion
        event.device =
                Factory.deviceName
        event.event = eventName
        event.event_type= event_type
        event.subscribed = Factory.isSubscribed
        event.plan = Factory.planType
        // The trigger value separates automatic events from those logged through logEventMannual
        // or logClickEvent.
        event.event_triggred = "AUTO"
        event.data =eventData
        if(CarvaanRemote.instance != null) {
            event.data.carvaan = CarvaanRemote.instance!!.prefs.selectedModel.toString()
            event.data.playout = CarvaanRemote.instance!!.prefs.selectedPlayType.toString()
        }

        ioThread {
            doPrepareBundleAndSendLogToFireBase(event)


        }
        return event
    }
    /**
     * Always puts the fixed fields. Optional data fields are added only when set, such as a
     * non-empty string or a non-zero duration, so a song_played_duration of 0 is left out.
     */
    fun doPrepareBundleAndSendLogToFireBase(event: BrowsingEvent) {
        val bundle= Bundle();
        bundle.putString("startTime",event.startTime)
        bundle.putString("app_version",event.app_version)
        bundle.putString("os",event.os)
        bundle.putString("device",event.device)
        bundle.putString("event",event.event)
        bundle.putString("event_type",event.event_type)
        bundle.putString("event_triggred",event.event_triggred)
        bundle.putBoolean("isSubscribed",event.subscribed)
        bundle.putString("plan",event.plan)
        if(CarvaanRemote.instance != null) {

            // Playout and carvaan are read from prefs again here, not from event.data.
            bundle.putString("playout", CarvaanRemote.instance!!.prefs.selectedPlayType)
            bundle.putString("carvaan", CarvaanRemote.instance!!.prefs.selectedModel)
        }
        // A userId of -1 means no user, so USER_ID is left out.
        if(CarvaanRemote.instance != null && CarvaanRemote.instance!!.prefs.userId != -1) {

            bundle.putString("USER_ID", CarvaanRemote.instance!!.prefs.userId.toString())
        }

        bundle.putString("DEVICE_ID",Factory.deviceId)
        // Calling length requires these data strings to be non-null.
        if(event.data.channel_code.length > 0) {
            bundle.putString("channel_code", event.data.channel_code)
        }
        if(event.data.searchString.length > 0) {
            bundle.putString("searchString", event.data.searchString)
        }
        if(event.data.song_code.length > 0) {
            bundle.putString("song_code", event.data.song_code)
        }
        if(event.data.song_played_duration != 0) {
            bundle.putInt("song_played_duration", event.data.song_played_duration)
        }
        if(event.data.commandText.length > 0) {
            // The key is "command_text", though the field is named commandText.
            bundle.putString("command_text", event.data.commandText)
        }
        logFirebaseEvent(bundle);

    }

    /**
     * Nothing is sent when there is no app instance, and the event is dropped.
     */
    private fun logFirebaseEvent(bundle:Bundle){
        if(CarvaanRemote.instance != null)
            CarvaanRemote.instance!!.logEvent("carvaan_log",bundle)
    }
}

/*
 * Acts as a publish–subscribe registry that maps each BTPlayer.Notification to the list of
 * observers that want it. Observers register per notification without duplicates and get an update
 * call with a Bundle when notifyObservers fires that notification. Every method that touches the
 * map holds the instance lock, so registration and dispatch from different threads run one at a
 * time.
 */
package com.quavidor.carvaanbt.utility

import android.content.Context
import android.os.Bundle

class NotificationManager(val context: Context) {

    /**
     * The companion inherits from SingletonHolder and hands it the constructor reference that
     * takes a Context.
     */
    companion object : SingletonHolder<NotificationManager, Context>(::NotificationManager)

    private val mObservablesMap = hashMapOf<BTPlayer.Notification, ArrayList<Observer>>()

    @Synchronized
    fun addObserver(notificationName: BTPlayer.Notification, observer: Observer) {
        /**
         * A fresh list is built on each call but is stored only when the notification has no entry
         * yet.
         */
        val arrayList = kotlin.collections.ArrayList<Observer>()
        if (mObservablesMap.containsKey(notificationName)) {
            val observers = mObservablesMap[notificationName]!!
            if (!observers.contains(observer))
                observers.add(observer)
        } else {
            if (!arrayList.contains(observer))
                arrayList.add(observer)
            mObservablesMap[notificationName] = arrayList
        }
    }

    @Synchronized
    fun removeObserver(notificationName: BTPlayer.Notification, observer: Observer) {
        val arrayList = kotlin.collections.ArrayList<Observer>()
        if (mObservablesMap.containsKey(notificationName)) {
            val observers = mObservablesMap[notificationName]!!
            if (observers.contains(observer))
                observers.remove(observer)

            // remove the entry from the map if its list is empty
            if (observers.isEmpty()) {
                // Dropping the empty entry makes containsKey in notifyObservers mean there are
                // observers; the removeObserver below, which covers all notifications, leaves
                // empty lists in place.
                mObservablesMap.remove(notificationName)
            }

        }
    }

    @Synchronized
    fun removeObserver(observer: Observer) {
        for (notification in mObservablesMap.keys) {
            val observers = mObservablesMap[notification]
            if (observers?.contains(observer) == true) {
                observers.remove(observer)
            }
        }
    }

    fun notifyObservers(notificationName: BTPlayer.Notification, data: Bundle) {
        // Observers are called in registration order while the lock is held, so add and remove
        // calls from other threads wait until every update returns.
        synchronized(this) {
            if (mObservablesMap.containsKey(notificationName)) {
                val observers = mObservablesMap[notificationName]
                if (observers != null)
                    for (observer in observers) {
                        observer.update(notificationName, data)
                    }
            }
        }
    }

    interface Observer {
        fun update(notification: BTPlayer.Notification, data: Bundle)
    }

}

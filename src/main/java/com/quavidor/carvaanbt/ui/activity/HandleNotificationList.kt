package com.quavidor.carvaanbt.ui.activity

import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.model.NotificationResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Awaits the notification list and sets the drawer badge to the number of unread (is_read 0)
 * notifications. A failed request leaves the count as it was.
 */
suspend fun handleNotificationList(request: Deferred<Response<NotificationResponse>>, activity: HomeActivity) {
    try {
        val response = request.await()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            HomeActivity.notificationCount = body.response.data.count { it.is_read == 0 }
            activity.setMenuCounter()
        }
    } catch (e: Throwable) {
        Logger.d(e)
    }
}

/*
 * Marks one notification as read on the server. The caller sets notificationId and, if wanted,
 * commandListener, then calls execute. The request goes into CarvaanRemote's queue, and its
 * callback stores the server time and reports through the listener.
 */
package com.quavidor.carvaanbt.command

import android.content.Context
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.NotificationUpdateResponse
import com.quavidor.carvaanbt.utility.SingletonHolder

class CommandUpdateNotificationRead private constructor(val context: Context) : Command {

    var commandListener: CommandListener? = null
    /**
     * -1 means no id has been chosen, and execute does nothing while the field holds it. The id is
     * not reset after a run, so a later execute sends the same id again.
     */
    var notificationId: Int = -1

    companion object : SingletonHolder<CommandUpdateNotificationRead, Context>(::CommandUpdateNotificationRead)

    override fun execute() {
        if (notificationId != -1) {
            run()
        }
    }

    /**
     * Unlike execute, run does not check notificationId, so calling it directly sends whatever
     * value the field holds.
     */
    override fun run() {
        commandListener?.onStart()

        val request = RequestCreator.getNotificationUpdateApi(
                CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),
                notificationId,
                object : ResponseCallback<NotificationUpdateResponse> {
                    override fun onSuccess(result: NotificationUpdateResponse) {
                        CarvaanRemote.getInstance()!!.prefs.serverTime = result.response.server_time
                        // Status 1 means success. Any other status still goes to onFinish, with
                        // false and the full response, and never to onError, which only onFailure
                        // calls.
                        if (result.response.status == 1) {
                            commandListener?.onFinish(true, result)
                        } else {
                            commandListener?.onFinish(false, result)
                        }
                    }

                    override fun onFailure(error: ErrorResponse?) {
                        commandListener?.onError(null, error, "unable to update notification read")
                    }
                })


        CarvaanRemote.getInstance()?.addToRequestQueue(request, "update notification read")

    }

}

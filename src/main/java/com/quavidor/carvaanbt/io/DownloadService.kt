package com.quavidor.carvaanbt.io

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quavidor.carvaanbt.utility.Constants

/**
 * Downloads a file into the app's files folder as <info.name>.json and broadcasts each change of
 * its AppInfo as ACTION_DOWNLOAD_BROAD_CAST with the extra EXTRA_APP_INFO.
 */
class DownloadService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra(EXTRA_URL)
        val info = intent?.getSerializableExtra(EXTRA_APP_INFO) as AppInfo?
        if (url != null && info != null) {
            val broadcastManager = LocalBroadcastManager.getInstance(this)
            DownloadManager.getInstance().download(url, getFileStreamPath(info.name + Constants.extention), info) {
                // A copy per step, so a receiver reads the values of that step.
                broadcastManager.sendBroadcast(Intent(ACTION_DOWNLOAD_BROAD_CAST).putExtra(EXTRA_APP_INFO, it.copy()))
            }
        }
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_DOWNLOAD_BROAD_CAST = "com.quavidor.carvaanbt.io:action_download_broad_cast"
        const val EXTRA_APP_INFO = "extra_app_info"
        private const val EXTRA_URL = "extra_url"

        fun intentDownload(context: Context, position: Int, url: String?, info: AppInfo) {
            val intent = Intent(context, DownloadService::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_APP_INFO, info)
            context.startService(intent)
        }
    }
}

/*
 * Queues song files and JSON files through Android's DownloadManager and mirrors each song
 * download's state into the in-memory HomeActivity.downloads map and the DataManager store.
 * startDownload enqueues a song and records it as "Started" with code 3. Later calls to
 * updateDownloadStatus read the DownloadManager row for that id and write a matching status string
 * and code back to both stores. getDownloadStatus and getProgress read that state back. The one
 * instance comes from the companion SingletonHolder, built from a Context.
 */
package com.quavidor.carvaanbt.downloadsong

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NotificationManager
import com.quavidor.carvaanbt.utility.SingletonHolder
import com.quavidor.carvaanbt.utility.Utils
import java.io.File
import java.io.IOException

class MediaDownloadManager
/**
 * Private, so instances are made only through the companion object's SingletonHolder.
 */
private constructor(val context: Context) {
    private val downloadManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager


    fun startDownload(model: String, userid: Int, song: Song) {
        try {

            // When no download directory is returned, nothing is queued and neither the song nor
            // any store is changed.
            var dirPathLocation = Factory.getExternalMemoryDownloadPath(context)
            if (dirPathLocation != null) {
                val uri: Uri = Uri.parse(Factory.getSongDownloadUrl(song.isrc))
                val request = DownloadManager.Request(uri)
                // Mobile and Wi-Fi are both allowed, and roaming is allowed on the next line.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                request.setAllowedOverRoaming(true)
                request.setTitle("Carvaan Downloading "+song.songName)
                request.setDescription("Downloading "+song.albumName)
                request.setVisibleInDownloadsUi(false)
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                // These headers go with the file request: the encoded device id, the platform, the
                // logged-in user id and the app version.
                request.addRequestHeader("DEVICE_ID", Utils.encode(Factory.getDeviceId()))
                request.addRequestHeader("DEVICE_TYPE", "ANDROID")
                request.addRequestHeader("USER_ID", CarvaanRemote.getInstance()!!.prefs.userId.toString())
                request.addRequestHeader("versionName", Factory.getAppVersion())
                var mFile1: File
                if(Build.VERSION.SDK_INT <33) {
                    mFile1 = File("file:///"+dirPathLocation + "/" + userid.toString() + "/" + song.isrc)
                }else
                {
                    mFile1 = File(dirPathLocation, "${userid}" + "/" + song.isrc+".mp3")
                }
                mFile1.deleteOnExit()
                val destinationUri: Uri?
                if(Build.VERSION.SDK_INT <33) {
                    destinationUri = Uri.parse(mFile1.toString())

                }else{
                    destinationUri = Uri.fromFile(mFile1)
                }
                Logger.d("destination url = $destinationUri")
                Logger.d("destination url path = ${destinationUri!!.path}")
                request.setDestinationUri(destinationUri)
                // The returned id is the key that updateDownloadStatus, getProgress and
                // getEncryptedStatus later use to find this download.
                val dwnloadid = downloadManager.enqueue(request)
                song.downloadId = dwnloadid
                // Code 3 with "Started" matches the pair that getDownloadStatus maps back to 3.
                // The file size stays empty until a successful status fills it in.
                song.downloadStatusInt = 3
                song.downloadStatus = "Started"
                song.localPath=destinationUri!!.path.toString()
                song.fileSize =""
                // The map entry, the broadcast, the stored record and the observer notification
                // all carry the same id, code 3 and local path.
                HomeActivity.downloads.put(song.isrc, song)
                Factory.sendBroadcast(context)
                DataManager.updateDownloadStatusByIsrc(context, song.isrc, dwnloadid, 3, "Started", "",destinationUri!!.path.toString())
                NotificationManager.getInstance(context).notifyObservers(BTPlayer.Notification.DOWNLOAD_STARTED, Bundle())
            }

        } catch (e: Exception) {
            // Any failure is only printed. The caller gets no signal, and the song may already be
            // partly updated.
            e.printStackTrace()

        }
    }

    @Synchronized
    fun updateDownloadStatus(downloadId: Long, isrc: String) {
        val remote = CarvaanRemote.getInstance()
        if (remote != null) {
            if (remote.prefs.isUserLoggedIn()) {
                val query = DownloadManager.Query()
                query.setFilterById(downloadId)
                val cursor = downloadManager.query(query)
                cursor.moveToFirst()
                // The total size is read as an Int from the first row and passed on as text, so
                // 2048 bytes becomes "2048". It is stored only when the status is successful.
                val bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val fileSize = bytes_total.toString()
                // The overload moves to the first row again. This method closes the cursor
                // afterwards.
                updateDownloadStatus(cursor, downloadId, fileSize)
                cursor.close()

            } else downloadManager.remove(downloadId)
        }
    }

    // Returns a whole percent from 0 to 100. For 512 of 2048 bytes it gives 25, and 2047 of 2048
    // gives 99 because the division truncates. It returns 0 for an unknown status, a non-positive
    // id, an id that DownloadManager has no row for, or a total size that is not yet known.
    @Synchronized
    fun getProgress(isrc: String, downloadId: Long): Int {
        // Requires one of the codes 0 to 4. "Paused" and "Pending", written by
        // updateDownloadStatus, map to -1, so they give 0 here.
        if (getDownloadStatus(isrc) != -1) {
            if (downloadId > 0) {

                val query = DownloadManager.Query()
                query.setFilterById(downloadId)
                val cursor = downloadManager.query(query)
                if (!cursor.moveToFirst()) {
                    cursor.close()
                    return 0
                }
                val bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                Logger.d( "bytes_total = $bytes_total")
                Logger.d( "bytes_downloaded = $bytes_downloaded")
                cursor.close()
                // The product is taken in Long: 30,000,000 bytes × 100 is 3,000,000,000, which is
                // past the Int limit.
                return if (bytes_total > 0)
                    (bytes_downloaded.toLong() * 100 / bytes_total).toInt()
                else
                    0
            }
        }
        return 0
    }


    // Looks the song up in HomeActivity.downloads by isrc and compares its status text
    // case-insensitively. A missing song, an empty status, or any other text such as "Paused"
    // gives -1.
    fun getDownloadStatus(isrc: String): Int {
        // Download status codes:
        // 0 - Success
        // 1 - Encrypted
        // 2 - Failed
        // 3 - Started
        // 4 - Added
        // -1 - unknown

        val song = HomeActivity.downloads.get(isrc)
        if (song != null) {
            if (song.downloadStatus.length > 0) {
                if ("Success".equals(song.downloadStatus, true)) {
                    Logger.d("Status Success")
                    return 0

                } else if ("Encrypted".equals(song.downloadStatus, true)) {
                    Logger.d("Status Encrypted")
                    return 1

                } else if ("Failed".equals(song.downloadStatus, true)) {
                    Logger.d("Status Failed")
                    return 2

                } else if ("Started".equals(song.downloadStatus, true)) {
                    Logger.d("Status Started")
                    return 3

                } else if ("Added".equals(song.downloadStatus, true)) {
                    Logger.d("Status Added")
                    return 4

                }
            }
        }
        return -1
    }

    // Turns the DownloadManager status into a status string and code and writes it to both the map
    // and DataManager. Paused becomes "Paused"/3, pending becomes "Pending"/4, successful becomes
    // "Success"/0 with fileSize, and failed becomes "Failed"/2. Any other status, such as running,
    // changes nothing. It also returns early when the cursor is empty or no stored song has this
    // id.
    fun updateDownloadStatus(cursor: Cursor, downloadId: Long, fileSize: String) {

        if (cursor.moveToFirst()) {
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            val song = DataManager.searchSongByDownloadId(context, downloadId) ?: return

            when (status) {
                DownloadManager.STATUS_PAUSED -> {
                    song.downloadId = downloadId
                    song.downloadStatusInt = 3
                    song.downloadStatus = "Paused"
                    song.fileSize = ""
                    HomeActivity.downloads.put(song.isrc, song)
                    DataManager.updateDownloadStatus(context, downloadId, "Paused", 3, "")
                }

                DownloadManager.STATUS_PENDING -> {
                    song.downloadId = downloadId
                    song.downloadStatusInt = 4
                    song.downloadStatus = "Pending"
                    song.fileSize = ""
                    HomeActivity.downloads.put(song.isrc, song)
                    DataManager.updateDownloadStatus(context, downloadId, "Pending", 4, "")
                }

                DownloadManager.STATUS_SUCCESSFUL -> {
                    song.downloadId = downloadId
                    song.downloadStatusInt = 0
                    song.downloadStatus = "Success"
                    song.fileSize = fileSize
                    HomeActivity.downloads.put(song.isrc, song)
                    DataManager.updateDownloadStatus(context, downloadId, "Success", 0, fileSize)

                }
                DownloadManager.STATUS_FAILED -> {
                    song.downloadId = downloadId
                    song.downloadStatusInt = 2
                    song.downloadStatus = "Failed"
                    song.fileSize = ""
                    HomeActivity.downloads.put(song.isrc, song)
                    DataManager.updateDownloadStatus(context, downloadId, "Failed", 2, "")
                }

            }
        }
    }


    // True only when the stored record's code is 1. No method in this class ever writes 1.
    fun getEncryptedStatus(downloadId: Long): Boolean {
        val song = DataManager.searchSongByDownloadId(context, downloadId) ?: return false

        if (song.downloadStatusInt == 1) {
            return true
        } else return false
    }

    // Queues "<model>.json" into /Carvaan/<model>/ in the app's external files folder (a custom
    // public folder is refused from Android 10 on) and returns the DownloadManager id.
    fun startDownloadJsonFile(model: String, url: String): Long {
        val uri = Uri.parse(url)
        Logger.d(uri)
        val folderName = "/Carvaan/" + model + "/"
        val file = File(context.getExternalFilesDir(null), folderName)
        Logger.d("status of file = " + Environment.getExternalStorageState(file))
        // The .nomedia file is created only when this call itself creates the folder. If mkdirs
        // fails, nothing more is done here. A failure to create .nomedia is printed and ignored.
        if (!file.exists()) {

            if (file.mkdirs()) {
               val nomediaFile = File(file.path,".nomedia")
               try {
                if (!nomediaFile.exists())
                        nomediaFile.createNewFile()
                }catch (e :IOException){
                e.printStackTrace()

                }
            }


        } else Logger.d("folder already exists")

        val request = DownloadManager.Request(uri)
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
        request.setAllowedOverRoaming(true)
        request.setVisibleInDownloadsUi(false)
        // Writes to the same external-files subfolder checked above, as <model>.json.
        request.setDestinationInExternalFilesDir(context, folderName, model + ".json")
        return downloadManager.enqueue(request)
    }

    // The companion supplies getInstance(context) through SingletonHolder, with the private
    // constructor as the factory.
    companion object : SingletonHolder<MediaDownloadManager, Context>(::MediaDownloadManager)
}

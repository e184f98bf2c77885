/*
 * Downloads one song in the background as a WorkManager coroutine job and saves it to a storage
 * URI taken from CarvaanFileManager. doWork reads the URL, name, type, id and song JSON from the
 * input Data and records the start through DataManager. It then streams the file via
 * getSavedFileUri, which reports progress from 0 to 100 as it goes. Next it tries to fetch the
 * album artwork. On a saved file it marks the song at 100 and returns the URI, download id and
 * size as output Data.
 */
package com.quavidor.carvaanbt.downloadsong

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.utility.CarvaanFileManager
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SongDownloadWorker(
    private val context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters) {

    /**
     * Parsed from the KEY_FILE_DATA JSON inside doWork. Gson returns null for a null string, so if
     * that key is missing this stays null, the artwork URL is built from a null image, and no song
     * progress row is written at the end.
     */
    var songDetail: Song? = null
    override suspend fun doWork(): Result {
        // A missing key becomes an empty string, so the check below rejects an absent URL, name or
        // type. fileId is never checked, and downloadId falls back to 0.
        val fileUrl = inputData.getString(FileParams.KEY_FILE_URL) ?: ""
        val fileName = inputData.getString(FileParams.KEY_FILE_NAME) ?: ""
        val fileType = inputData.getString(FileParams.KEY_FILE_TYPE) ?: ""
        val fileId = inputData.getString(FileParams.KEY_FILE_ID) ?: ""
        val downloadId = inputData.getLong(FileParams.KEY_DOWNLOAD_ID, 0)
        val songDetailsJson = inputData.getString(FileParams.KEY_FILE_DATA)
        songDetail = Gson().fromJson(songDetailsJson, Song::class.java)
        val albumImage: String? = songDetail?.albumImage
        Log.d("TAG", "doWork: $fileUrl | $fileName | $fileType | ${songDetail?.albumName}")
        val dataIntProgress = Data.Builder().put("Progress", 0).build()
        val dataEndProgress = Data.Builder().put("Progress", 100).build()
        if (fileName.isEmpty() || fileType.isEmpty() || fileUrl.isEmpty()) {
            Log.d("TAG", "doWork: Failure")
            return Result.failure()
        }
        // Reports 0 before any network work, so observers of the job's progress see it start.
        setProgress(dataIntProgress)
        delay(100)
        // Notification channels exist only from API 26. Creating a channel with an id that already
        // exists does not add a second one, so this can run on every job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = NotificationConstants.CHANNEL_NAME
            val description: String = NotificationConstants.CHANNEL_DESCRIPTION
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(NotificationConstants.CHANNEL_ID, name, importance)
            notificationChannel.description = description
            val notificationManager: NotificationManager? = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.createNotificationChannel(notificationChannel)
        }
        // The download row, keyed by fileId and downloadId, is marked as started before the
        // transfer begins.
        DataManager.updateDownloadStatusByIsrc(context, fileId, downloadId, 3, "Started", "", "")
        val fileUri = getSavedFileUri(fileId, fileName, fileType, fileUrl, context)
        Log.d("TAG", "getSavedFileUri: ${fileUri.first}")
        // This runs after the song download whichever way it ended. A network or stream error
        // here is logged and does not change the Result.
        try {
            DownloadArtworkImage(
                fileId,
                Factory.getImageUrl(albumImage, Constants.IMAGE_PLAYER_BIG_IMAGE, true),
                context
            )
        } catch (e: Exception) {
            Log.e("TAG", "Artwork download failed: ${e.message}", e)
        }
        // Success depends only on the song file being saved. The artwork result has no effect
        // here.
        return if (fileUri.first != null) {
            songDetail?.let {
                DataManager.updateSongDownloadProgress(
                    context,
                    it.songCode,
                    100,
                    fileUri.first?.path.toString(),
                    0,
                    "Success"
                )
            }
            val outputData = Data.Builder()
                .putString(FileParams.KEY_FILE_URI, fileUri.first.toString())
                .putLong(FileParams.KEY_DOWNLOAD_ID, downloadId)
                .putInt(FileParams.KEY_FILE_SIZE, fileUri.second)
                .build()
            Result.success(outputData)
        } else {
            Result.failure()
        }
    }

    /**
     * Returns the saved URI with the Content-Length, or (null, 0) on any failure. The failures
     * include no storage URI, a non-200 response, an unknown or empty length, an output stream
     * that cannot be opened, or any thrown exception.
     */
    private suspend fun getSavedFileUri(
        isrc: String,
        fileName: String,
        fileType: String,
        fileUrl: String,
        context: Context
    ): Pair<Uri?, Int> {
        val contentResolver = context.contentResolver
        val uri = CarvaanFileManager.getSongStorageUri(isrc)
        var totalSize = 0
        if (uri == null) {
            Log.e("getSavedFileUri", "Failed to get storage URI for file: $fileName")
            return Pair(null, 0)
        }

        return try {
            val downloaded = withContext(Dispatchers.IO) {
                val url = URL(fileUrl)
                var connection = url.openConnection() as HttpURLConnection
                connection.instanceFollowRedirects = true  // Enable automatic redirect handling
                connection.connect()
                var responseCode = connection.responseCode

                var finalUrl = url
                // Handle redirection manually (301, 302 response codes)
                while (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                    // Each 301 or 302 opens a new connection to the Location header. The loop runs
                    // until the response is something other than these two codes.
                    val newUrl = connection.getHeaderField("Location")
                    finalUrl = URL(newUrl)
                    connection.disconnect()
                    connection = finalUrl.openConnection() as HttpURLConnection
                    connection.instanceFollowRedirects = true
                    connection.connect()
                    responseCode = connection.responseCode
                }

                totalSize = connection.contentLength
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    Log.e("getSavedFileUri", "Invalid response code: $responseCode")
                    connection.disconnect()
                    return@withContext null
                }

                // HttpURLConnection reports -1 when the length is unknown. The value must be
                // positive because it is the divisor in the progress formula.
                if (totalSize <= 0) {
                    Log.e("getSavedFileUri", "Invalid content length: $totalSize")
                    connection.disconnect()
                    return@withContext null
                }

                var bytesCopied: Long = 0
                val buffer = ByteArray(8192)

                // The body is read from the same connection that reported totalSize as its
                // Content-Length.
                connection.inputStream.use { inputStream ->
                    val outputStream = contentResolver.openOutputStream(uri)
                    if (outputStream == null) {
                        Log.e("getSavedFileUri", "Failed to open output stream for URI: $uri")
                        connection.disconnect()
                        return@withContext null
                    }

                    outputStream.use { outputStream ->
                        var bytes = inputStream.read(buffer)
                        while (bytes >= 0) {
                            outputStream.write(buffer, 0, bytes)
                            bytesCopied += bytes
                            // The Long product keeps large files from overflowing. For example,
                            // with totalSize 5,000,000 and 819,200 bytes copied, 819,200 × 100 /
                            // 5,000,000 gives 16.
                            val progress = (bytesCopied * 100 / totalSize).toInt()
                            // Each buffer read publishes its percentage from the main dispatcher,
                            // so progress can be sent as often as every 8 KiB.
                            withContext(Dispatchers.Main) {
                                setProgress(workDataOf("Progress" to progress))
                            }
                            bytes = inputStream.read(buffer)
                        }
                        Log.d("getSavedFileUri", "Bytes copied: $bytesCopied")
                    }
                }
                connection.disconnect()
                true
            }
            // The uri from the top of the method is returned together with the length captured
            // during the request.
            if (downloaded == null) Pair(null, 0) else Pair(uri, totalSize)
        } catch (e: Exception) {
            Log.e("getSavedFileUri", "Error downloading file: ${e.message}", e)
            Pair(null, 0)
        }
    }

    /**
     * Copies the image at fileUrl into the artwork URI for the given id, 8 KiB at a time. It
     * returns null without any network call when no URI is available. Network and stream
     * exceptions are not caught here and reach the try in doWork.
     */
    private fun DownloadArtworkImage(
        fileName: String,
        fileUrl: String,
        context: Context
    ): Uri? {
        val contentResolver = context.contentResolver

        val uri = CarvaanFileManager.getArtworkStorageUri(fileName)
        if (uri == null) {
            return null
        }
        val url = URL(fileUrl)
        url.openStream().use { inputStream ->
            contentResolver.openOutputStream(uri).use { outputStream ->
                inputStream!!.copyTo(outputStream!!, bufferSize = 1024 * 8)
            }
        }
        return uri
    }

    /**
     * Holds one file's id, name, type and URL, together with its saved URI and whether it is
     * downloading. The worker itself does not reference it.
     */
    data class File(
        val id: String,
        val name: String,
        val type: String,
        val url: String,
        var downloadedUri: String? = null,
        var isDownloading: Boolean = false
    )

    /**
     * These keys are shared by the input and output Data. KEY_DOWNLOAD_ID appears in both, so a
     * result can be matched to the request that started it.
     */
    object FileParams {
        const val KEY_FILE_ID = "key_file_id"
        const val KEY_DOWNLOAD_ID = "key_download_id"
        const val KEY_FILE_NAME = "key_file_name"
        const val KEY_FILE_TYPE = "key_file_type"
        const val KEY_FILE_URL = "key_file_url"
        const val KEY_FILE_DATA = "key_file_data"
        const val KEY_FILE_URI = "key_file_uri"
        const val KEY_FILE_SIZE = "key_file_size"
    }

    /**
     * CHANNEL_ID, name and description set up the channel that doWork creates on API 26 and above.
     */
    object NotificationConstants {
        const val CHANNEL_ID = "download_file_worker_demo_channel_123456"
        const val CHANNEL_NAME = "Download Songs"
        const val CHANNEL_DESCRIPTION = "download_file_worker_demo_description"
        const val NOTIFICATION_ID = 122
    }
}

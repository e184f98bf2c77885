/*
 * Collects BrowsingEvent records and sends them to a server in two ways: live JSON batches sent
 * through the app's request queue, and a file of events stored while offline that is later posted
 * as a multipart upload. logOfflineEvent hands each event to one background thread; when connected
 * with logging enabled it first posts any stored file, then adds the event to the live batch. The
 * isUploadingLogs flag is shared by both upload paths: it is set before a request and cleared when
 * it ends, and events arriving meanwhile wait in logList. The file begins with
 * IOUtils.prefixFileData, and IOUtils.postfixFileData is added only when the file is sent.
 */
package com.quavidor.carvaanbt.utility

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.GsonRequest
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.io.ResponseCallback
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.FileUploadResponse
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.HashMap

class AnalyticsManager(val context: Context) {

    /**
     * True from the start of either upload until its result is handled; while true, online events
     * go to logList and no live batch is sent.
     */
    private var isUploadingLogs: Boolean = false
    private val offlineAnalyticsFileName = "offline_carvaan_analytics.json"
    /**
     * Events received during an upload. Afterwards they become the next live batch, or they are
     * written into the reset offline file.
     */
    private val logList = ArrayList<BrowsingEvent>()
    /**
     * The live batch. It is sent once it holds more than 10 events, so on the 11th, and it is
     * cleared only when the server answers with status 1.
     */
    private val onlinelogList = ArrayList<BrowsingEvent>()
    /**
     * Events gathered while offline or with logging disabled; they are written to the file in
     * groups of 11.
     */
    private val offlinelogList = ArrayList<BrowsingEvent>()
    /**
     * A single thread runs the queued event tasks one at a time, in the order they were submitted,
     * off the caller's thread.
     */
    private val ioExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private fun ioThread(f: () -> Unit) {
        ioExecutor.execute { f() }
    }

    // Batches events: when online they are uploaded live, otherwise appended to the offline file.
    @Synchronized
    fun logOfflineEvent(event: BrowsingEvent) {
        // The lock covers only queuing the task; the body runs later on ioExecutor.
        ioThread {
            // Being connected with BuildConfig.ENABLE_LOG false also takes the else branch, so
            // those events still go to the offline file.
            if (NetworkUtils.isNetworkConnected(context) && BuildConfig.ENABLE_LOG) {
                try {
                    // The stored file is posted first and synchronously on this thread, so by the
                    // next line its upload has finished.
                    doCheckForOfflineFileAndUpload()
                    if (isUploadingLogs) logList.add(event) else onlinelogList.add(event)
                    // Example: with no upload running, adding the 11th event makes the size 11,
                    // which is greater than 10, so all 11 events are serialized and sent.
                    if (!isUploadingLogs && onlinelogList.size > 10) {

                        val typeOfT = object : TypeToken<ArrayList<BrowsingEvent>>() {}.type
                        val json = Gson().toJson(onlinelogList, typeOfT)


                        // The event array is wrapped in an object under the key log_data.
                        val jsonwrapper = """{"log_data":$json}"""

                        Logger.json(jsonwrapper)

                        uploadOnlineLog(jsonwrapper)
                    }
                } catch (aex: java.lang.Exception) {

                }
            } else {
                offlinelogList.add(event)
                // Example: the 11th offline event appends all 11 events as one JSON array, and the
                // in-memory list starts empty again.
                if (offlinelogList.size > 10) {

                    val typeOfT = object : TypeToken<ArrayList<BrowsingEvent>>() {}.type
                    val json = Gson().toJson(offlinelogList, typeOfT)
                    IOUtils.appendToFile(context, json, offlineAnalyticsFileName, true)
                    offlinelogList.clear()
                    IOUtils.readFromFile(context, offlineAnalyticsFileName)
                }
            }
        }
    }

    /**
     * The file is posted only when it is longer than the prefix plus one character, so a file
     * reset to just the prefix is not sent.
     */
    fun doCheckForOfflineFileAndUpload() {
        val fileSize = IOUtils.readFromFile(context, offlineAnalyticsFileName).length

        if (fileSize > (IOUtils.prefixFileData.length + 1)) {
            postOfflineFile()
        }
    }

    /**
     * Sends an already wrapped JSON string; the callback decides what happens to onlinelogList and
     * logList.
     */
    fun uploadOnlineLog(logs: String) {


        val headers: HashMap<String, String> = HashMap()
        // USER_ID is sent only when the app instance exists and the stored user id is not -1.
        if (CarvaanRemote.getInstance() != null && CarvaanRemote.getInstance()!!.prefs.userId != -1) {
            headers["USER_ID"] = CarvaanRemote.getInstance()!!.prefs.userId.toString()
        }
        headers["DEVICE_ID"] = Factory.getDeviceId()
        headers["DEVICE_TYPE"] = "ANDROID"

        val callback = object : ResponseCallback<FileUploadResponse> {
            override fun onSuccess(t: FileUploadResponse) {
                // Only status 1 drops the sent batch, and events that were queued during the
                // upload become the next batch. With any other status, both lists are left as they
                // are.
                if (t.response.status == 1) {
                    if (logList.size > 0) {
                        onlinelogList.clear()
                        onlinelogList.addAll(logList)

                        logList.clear()
                    } else {
                        onlinelogList.clear()
                    }


                }

                isUploadingLogs = false


            }

            override fun onFailure(error: ErrorResponse?) {


                // Queued events join the unsent batch, so it stays above 10 and the next online
                // event sends everything again.
                if (logList.size > 0) {
                    onlinelogList.addAll(logList)
                    logList.clear()
                }
                isUploadingLogs = false


            }
        }
        // The flag is set before the request is queued, so events arriving while it is in flight
        // go to logList.
        isUploadingLogs = true

        val urlRequest: GsonRequest<FileUploadResponse> = RequestCreator.createBrowsingAnalyticUploadLiveRequest(
            CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(), headers, logs,
            callback
        )
        CarvaanRemote.getInstance()?.addToRequestQueue(urlRequest, "logs on server")
    }

    /**
     * execute() blocks the calling thread until the response arrives; when called from
     * logOfflineEvent, this happens on ioExecutor.
     */
    fun postOfflineFile() {
        // The upload holds prefix, events and postfix. The postfix goes into the upload only, so
        // the file stays open for the events logged after an upload that fails.
        val logs = IOUtils.readFromFile(context, offlineAnalyticsFileName) + IOUtils.postfixFileData

        // When offline, nothing is sent and the flag is not touched.
        if (NetworkUtils.isNetworkConnected(context)) {

            isUploadingLogs = true
            val client = OkHttpClient().newBuilder()
                .build()
            val mediaType = "application/json".toMediaTypeOrNull()


            // The whole file is sent as the form field logfile, with the file name logfile.json.
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("logfile", "logfile.json", logs.toRequestBody(mediaType))
                .build()
            val requestBuilder: okhttp3.Request.Builder = okhttp3.Request.Builder()
            if (CarvaanRemote.getInstance() != null && CarvaanRemote.getInstance()!!.prefs.userId != -1) {
                requestBuilder.addHeader(
                    "USER_ID",
                    CarvaanRemote.getInstance()!!.prefs.userId.toString()
                )
            }
            requestBuilder.addHeader("DEVICE_ID", Factory.getDeviceId())
            requestBuilder.addHeader("DEVICE_TYPE", "ANDROID")
            val request = requestBuilder.url(RequestCreator.getfileUploadUrl(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()))
                .post(requestBody)
                .build()
            try {


                val response = client.newCall(request).execute()
                response.close()

                // On success the file is reset to the prefix alone, and any events queued during
                // the upload are appended as a JSON array for the next post.
                if (response.isSuccessful) {
                    if (logList.size > 0) {
                        IOUtils.writeToFile(
                            context,
                            IOUtils.prefixFileData,
                            offlineAnalyticsFileName
                        )
                        val logListString = Gson().toJson(logList)
                        IOUtils.appendToFile(context, logListString, offlineAnalyticsFileName)

                        logList.clear()
                    } else {
                        IOUtils.writeToFile(
                            context,
                            IOUtils.prefixFileData,
                            offlineAnalyticsFileName
                        )

                    }
                    isUploadingLogs = false
                } else {

                    // On an HTTP error, the file is rewritten as the prefix plus the queued events
                    // only if events were queued. Otherwise the file is kept to be sent again.
                    if (logList.size > 0) {
                        IOUtils.writeToFile(
                            context,
                            IOUtils.prefixFileData,
                            offlineAnalyticsFileName
                        )
                        val logListString = Gson().toJson(logList)
                        IOUtils.appendToFile(context, logListString, offlineAnalyticsFileName)
                        logList.clear()
                    }
                    isUploadingLogs = false
                }

            } catch (e: IOException) {
                // A network failure is reported and the upload flag cleared. The file keeps its contents.
                FirebaseCrashlytics.getInstance().recordException(e)
                isUploadingLogs = false
            }

        }

    }

}

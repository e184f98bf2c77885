/*
 * Runs HTTP downloads on a fixed thread pool owned by the single instance and reports progress by
 * mutating one AppInfo and passing it to a callback. Calling download before init throws, because
 * executor is lateinit. Each download streams the response body to the file in 8 KB chunks, and
 * every callback runs on the pool thread.
 */
package com.quavidor.carvaanbt.io

import android.content.Context
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Fetches files over HTTP on its own threads and reports each change of an AppInfo. init must run
 * first (CarvaanRemote.onCreate).
 */
class DownloadManager private constructor() {

    private lateinit var executor: ExecutorService

    fun init(context: Context, configuration: DownloadConfiguration) {
        // The pool size is threadNum capped at maxThreadNum; with the defaults of 1 and 10,
        // downloads run one at a time.
        executor = Executors.newFixedThreadPool(minOf(configuration.threadNum, configuration.maxThreadNum))
    }

    /**
     * Writes url to file. onChange gets info after each step: 1 connecting, 3 downloading (each
     * percent), 6 complete, or 5 on any error.
     */
    fun download(url: String, file: File, info: AppInfo, onChange: (AppInfo) -> Unit) {
        executor.execute {
            info.status = 1
            onChange(info)
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                // Any status other than 200, including other 2xx codes, becomes an IOException, so
                // the catch reports status 5.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    val code = connection.responseCode
                    connection.errorStream?.close()
                    connection.disconnect()
                    throw IOException("HTTP " + code + " for " + url)
                }
                val total = connection.contentLengthLong
                var finished = 0L
                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) break
                            output.write(buffer, 0, read)
                            finished += read
                            // Without a Content-Length, total is -1 and progress stays 0. Example:
                            // 5,000,000 of 10,000,000 bytes gives 50.
                            val progress = if (total > 0) (finished * 100 / total).toInt() else 0
                            // The callback fires on the first chunk and then only when the whole
                            // percent changes, not for every 8 KB read.
                            if (info.status != 3 || progress != info.progress) {
                                info.status = 3
                                info.progress = progress
                                info.downloadPerSize = String.format(
                                    Locale.ENGLISH, "%.2fM/%.2fM",
                                    finished / 1048576f, maxOf(total, finished) / 1048576f
                                )
                                onChange(info)
                            }
                        }
                    }
                }
                info.status = 6
                info.progress = 100
                onChange(info)
            } catch (e: IOException) {
                info.status = 5
                onChange(info)
            }
        }
    }

    companion object {
        private val instance = DownloadManager()

        fun getInstance() = instance
    }
}

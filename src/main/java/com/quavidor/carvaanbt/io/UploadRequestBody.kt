/*
 * Streams a file as an OkHttp request body and reports upload progress on the main thread through
 * UploadCallback. writeTo copies the file to the sink in 2048-byte chunks and posts a
 * ProgressUpdater before writing each chunk.
 */
package com.quavidor.carvaanbt.io

import android.os.Handler
import android.os.Looper

import java.io.File
import java.io.FileInputStream
import java.io.IOException

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink

import retrofit2.Response

class UploadRequestBody(
    private val file: File,
    private val contentType: String,
    private val callback: UploadCallback
) : RequestBody() {

    interface UploadCallback {
        fun onProgressUpdate(percentage: Int)
        fun onError(error : String)
        @Throws(IOException::class)
        fun onFinish(responses: Response<Any>)
    }

     companion object {
        private const val DEFAULT_BUFFER_SIZE = 2048
    }

    override fun contentType(): MediaType? = "$contentType/*".toMediaTypeOrNull()

    override fun contentLength() = file.length()

    override fun writeTo(sink: BufferedSink) {
        val length = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val fileInputStream = FileInputStream(file)
        var uploaded = 0L

        fileInputStream.use { inputStream ->

            val handler = Handler(Looper.getMainLooper())

            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) break

                // Progress is posted for the bytes written before this chunk, so a 5000-byte file
                // posts 0, 40 and 81. An empty file posts nothing, so total is never zero in
                // ProgressUpdater.
                handler.post(ProgressUpdater(uploaded, length))

                uploaded += read.toLong()
                sink.write(buffer, 0, read)
            }
        }
    }

    inner class ProgressUpdater(
        private val uploaded: Long,
        private val total: Long
    ) : Runnable {
        override fun run() {
            callback.onProgressUpdate((100 * uploaded / total).toInt())
        }
    }
}

/*
 * Reads, writes, appends and deletes files in the app's private storage through Context, and
 * streams an HTTP response body to such a file. appendToFile builds on readFromFile, which creates
 * a missing file and returns its text with a newline after every line. The new record is added
 * after that text, inside a wrapper started by prefixFileData. Most errors are caught, so callers
 * get an empty string, false or nothing instead of an exception.
 */
package com.quavidor.carvaanbt.utility

import android.content.Context
import okhttp3.ResponseBody
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object IOUtils {

    /**
     * Opening text of the wrapper; its 14 characters set the empty-file threshold in appendToFile.
     */
    val prefixFileData = "{\"file_data\":["
    /**
     * Closing text of the wrapper; no method here writes it.
     */
    val postfixFileData = "]}"

    /**
     * Write data to file
     *
     * @param context
     * @param data
     * @param fileName
     */
    fun writeToFile(context: Context, data: String, fileName: String) {
        try {
            // Any old file is removed first, then MODE_PRIVATE opens a fresh one that only this
            // app can read.
            val fileToDelete = context.getFileStreamPath(fileName)
            if (fileToDelete.exists()) {
                fileToDelete.delete()
            }

            val outputStreamWriter = OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE))
            outputStreamWriter.write(data)
            outputStreamWriter.close()
        } catch (e: IOException) {

        }

    }

    /**
     * Returns true only after every byte is copied and flushed. An IOException during the copy
     * gives false, but a failure while closing in finally can still reach the caller.
     */
    @Throws(IOException::class)
    fun writeResponseBodyToDisk(context: Context, body: ResponseBody, fileName: String): Boolean {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null

        try {

            val fileToDelete = context.getFileStreamPath(fileName)
            if (fileToDelete.exists()) {
                fileToDelete.delete()
            }

            // Each pass moves up to 4096 bytes, and read returns -1 at the end of the stream.
            val fileReader = ByteArray(4096)

            body.contentLength()

            inputStream = body.byteStream()
            outputStream = FileOutputStream(fileToDelete)

            while (true) {
                val read = inputStream!!.read(fileReader)

                if (read == -1) {
                    break
                }

                outputStream.write(fileReader, 0, read)
            }

            outputStream.flush()

            return true
        } catch (e: IOException) {
            return false
        } finally {
            // Both streams are closed on success and on failure; either may still be null if setup
            // failed early.
            inputStream?.close()

            outputStream?.close()
        }
    }

    /**
     * Append data to file
     *
     * @param context
     * @param data
     * @param fileName
     */
    fun appendToFile(context: Context, data: String, fileName: String, considerToAddComma: Boolean = false) {

        val file: File
        var fileData: String
        var comma: Boolean
        try {
            file = context.getFileStreamPath(fileName)

            fileData = readFromFile(context, fileName)

            comma = true
            // Content of at most 15 characters, such as an empty file or the prefix plus its
            // newline, is reset to the prefix alone, with no comma. Example: a file holding
            // {"file_data":[A reads as 16 characters, so appending B with considerToAddComma
            // writes {"file_data":[A, a newline, then ,B.
            if (fileData.length <= prefixFileData.length + 1) {
                fileData = prefixFileData
                comma = false
            }

            val outputStreamWriter = OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE))

            if (comma && considerToAddComma) {
                outputStreamWriter.write(fileData + "," + data)
            } else {
                outputStreamWriter.write(fileData + data)
            }
            outputStreamWriter.close()
        } catch (e: IOException) {

        }

    }

    /**
     * Read data from file
     *
     * @param context
     * @param fileName
     */
    fun readFromFile(context: Context, fileName: String): String {
        val ret = StringBuilder()

        var inputStream: InputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null

        try {

            val file = context.getFileStreamPath(fileName)

            // A missing file is created empty and "" is returned; an existing one is read line by
            // line.
            if (file.exists()) {

                inputStream = context.openFileInput(fileName)

                var receiveString: String?

                if (inputStream != null) {
                    inputStreamReader = InputStreamReader(inputStream)
                    bufferedReader = BufferedReader(inputStreamReader)

                    receiveString = bufferedReader.readLine()
                    while (receiveString != null) {
                        // Every line gets "\n", even a last line that had none in the file.
                        ret.append(receiveString + "\n")
                        receiveString = bufferedReader.readLine()
                    }

                    bufferedReader.close()
                    inputStreamReader.close()
                    inputStream.close()
                }

                return ret.toString()
            } else {
                file.createNewFile()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            // Error while reading or creating the file
        } catch (e: Error) {

        } catch (e: Throwable) {

        }

        // Reached after a caught exception or after creating a file; returns whatever was read so
        // far, possibly "".
        return ret.toString()
    }

    fun getFile(context: Context, fileName: String): File {
        return context.getFileStreamPath(fileName)
    }


    /**
     * Get current GMT timestamp
     */
    val isoDate: String
        get() {
            // Day-first pattern with millisecond precision; a new formatter on each call keeps no
            // shared state.
            val df = SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS", Locale.US)
            // Fixed to GMT whatever the device zone is.
            df.timeZone = TimeZone.getTimeZone("GMT")
            return df.format(Date())
        }

    /**
     * Delete file
     *
     * @param context
     * @param fileName
     */
    @Throws(IOException::class)
    fun deleteFile(context: Context, fileName: String) {
        // The boolean result of Context.deleteFile is dropped, so a missing file fails silently.
        context.deleteFile(fileName)
    }
}

/*
 * Keeps one append-only text log in the app's private files directory and prunes entries older
 * than the age limit. Each writeLog call adds the current time and the calling class and method to
 * the message, appends it, then prunes again. The constructor also prunes once. Pruning reads
 * every line, decides per timestamped line whether it is recent enough, and rewrites the whole
 * file with the lines it keeps.
 */
package com.quavidor.carvaanbt.utility

import android.content.Context
import android.util.Log

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LogFileHelper(context: Context) {

    private val logFile: File
    /**
     * writeLog and cleanUpOldLogs use the same pattern, so the pruning pass can parse back the
     * timestamps that writeLog writes.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private val maxLogAgeMillis = 5 * 24 * 60 * 60 * 1000 // 5 days

    init {
        val directory = context.filesDir
        logFile = File(directory, "app_log.txt")
        cleanUpOldLogs()
    }

    fun writeLog(message: String) {
        val timestamp = dateFormat.format(Date())
        val callingInfo = getCallingInfo()
        val logMessage = "$timestamp - $callingInfo - $message\n"
        var writer: FileWriter? = null
        try {
            // The file is opened in append mode, and the length check below sees the file as it
            // was before this write, so only a nonempty file gets a leading newline.
            writer = FileWriter(logFile, true)
            if (logFile.length() > 0) {
                writer.append("\n")
            }
            writer.append(logMessage)
            Log.d("LogFileHelper", "Log written: $logMessage")
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("LogFileHelper", "Failed to write log", e)
        } finally {
            try {
                writer?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Pruning runs after every write, so each call rereads and rewrites the entire file.
        cleanUpOldLogs()
    }

    private fun getCallingInfo(): String {
        val stackTrace = Thread.currentThread().stackTrace
        if (stackTrace.size > 4) {
            val element = stackTrace[4] // Index 4 gets the caller one level up
            return "${element.className}.${element.methodName}"
        }
        return "Unknown"
    }

    private fun cleanUpOldLogs() {
        try {
            val currentTime = System.currentTimeMillis()
            val logLines = mutableListOf<String>()

            if (logFile.exists()) {
                // This starts false, so lines at the top of the file that have no timestamp are
                // dropped until a recent timestamped line is seen.
                var keepCurrent = false
                logFile.forEachLine { line ->
                    val timestampPart = line.substringBefore(" - ")
                    // The ParsePosition overload returns null instead of throwing when the text
                    // before the first " - " is not a date.
                    val logTime = dateFormat.parse(timestampPart, ParsePosition(0))?.time

                    // Lines at most 432,000,000 ms old are kept; all others are dropped on
                    // rewrite. A line without a timestamp continues the entry above it.
                    if (logTime != null) {
                        keepCurrent = currentTime - logTime <= maxLogAgeMillis
                    }
                    if (keepCurrent) {
                        logLines.add(line)
                    }
                }

                // Example: a line stamped six days ago has an age above the limit, so it and the
                // lines without timestamps that follow it are left out of this rewrite.
                logFile.writeText(logLines.joinToString("\n"))
                Log.d("LogFileHelper", "Old logs cleaned up")
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("LogFileHelper", "Failed to clean up old logs", e)
        }
    }

    fun readLogs(): String {
        return try {
            logFile.readText()
        } catch (e: IOException) {
            e.printStackTrace()
            "Error reading log file"
        }
    }

    fun clearLogs() {
        try {
            logFile.writeText("")
            Log.d("LogFileHelper", "Logs cleared")
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("LogFileHelper", "Failed to clear logs", e)
        }
    }
}

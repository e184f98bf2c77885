/*
 * Refreshes the local song catalogue from the server and tells the rest of the app when the
 * attempt is over. doUpdateDatabase sends getSongMetaUrl asynchronously for the selected model,
 * saves the returned timestamp, and passes each non-empty group to DataManager. It then broadcasts
 * UPDATE_DATABASE_COMPLETE on the local broadcast manager whatever the outcome.
 * doUnzipDownloadedFile separately unpacks a downloaded catalogue archive into internal storage.
 */
package com.quavidor.carvaanbt.io

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.model.AllJson
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.DataManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.zip.ZipInputStream

object UpdateDatabase {

    fun doUpdateDatabase (context : Context, oldTime : String?) {
       // A new service proxy is created from the shared mRetrofit instance on each call.
       val service =
            APIClient.mRetrofit.create(APIService::class.java)

        // Offset 0 and limit 5013 ask for a single page, and oldTime is passed as
        // last_update_date, so a null oldTime leaves that parameter out. enqueue returns at once,
        // so doUpdateDatabase finishes before any data is written.
        service.getSongMetaUrl(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(), oldTime, 0,5013)
            .enqueue(object : Callback<AllJson> {
                override fun onFailure(call: Call<AllJson>, t: Throwable) {
                    // Failures are logged and completion is still broadcast.
                    Log.e("UpdateDatabase", "Song metadata request failed", t)
                    sendBroadCast(context)
                }

                override fun onResponse(call: Call<AllJson>, response: Response<AllJson>) {
                    if(response.isSuccessful)
                    {
                        val allSongMetaJson  = response.body()
                        if (allSongMetaJson != null)
                        {
                            // The server's timestamp is stored before any group is written to the
                            // database.
                            CarvaanRemote.getInstance()!!.prefs.config_last_updated_timestamp = allSongMetaJson.response.lastUpdatedTimstemp

                            // Channel groups are written first, then songs, then channel-song
                            // mappings; an empty list skips its group, so DataManager is not
                            // called for it.
                            if(allSongMetaJson.response.data.topsongs.isNotEmpty())
                            DataManager.updateChannelsInDB(context, allSongMetaJson.response.data.topsongs)

                            if(allSongMetaJson.response.data.artistes.isNotEmpty())
                            DataManager.updateChannelsInDB(context, allSongMetaJson.response.data.artistes)

                            if(allSongMetaJson.response.data.geetmala.isNotEmpty())
                            DataManager.updateChannelsInDB(context, allSongMetaJson.response.data.geetmala)

                            if(allSongMetaJson.response.data.go_playlist.isNotEmpty())
                            DataManager.updateChannelsInDB(context, allSongMetaJson.response.data.go_playlist)

                            if(allSongMetaJson.response.data.moods.isNotEmpty())
                            DataManager.updateChannelsInDB(context, allSongMetaJson.response.data.moods)

                            if(allSongMetaJson.response.data.bollywood.isNotEmpty())
                            DataManager.updateChannelsInDB(context, allSongMetaJson.response.data.bollywood)

                            if(allSongMetaJson.response.data.songs.isNotEmpty())
                            DataManager.updateSongs(context, allSongMetaJson.response.data.songs)

                            if(allSongMetaJson.response.data.channalsongs.isNotEmpty())
                            DataManager.updateMappings(context, allSongMetaJson.response.data.channalsongs)
                        }
                        // Completion is broadcast even when the body is null, and also on an HTTP
                        // error below and on a failed request.
                        sendBroadCast(context)
                    }
                    else {
                        sendBroadCast(context)
                    }

                }


            })

    }

    /**
     * Unpacks the catalogue that MediaDownloadManager.startDownloadJsonFile saved for the selected
     * model (/Carvaan/<model>/<model>.json in the app's external files folder) into the app's
     * files folder. A missing file, or one that is not a zip, leaves nothing to unpack.
     */
    fun doUnzipDownloadedFile(context: Context) {
        val model = CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()
        val file = File(context.getExternalFilesDir(null), "/Carvaan/$model/$model.json")
        if (!file.exists()) return
        ZipInputStream(file.inputStream()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                // Directory entries are skipped, and no folders are created under filesDir.
                if (!entry.isDirectory) {
                    // File(entry.name).name keeps only the last path segment, so an entry
                    // "data/songs.json" is written as songs.json directly in filesDir, and entries
                    // sharing a last segment overwrite each other in archive order.
                    File(context.filesDir, File(entry.name).name).outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }

    private fun sendBroadCast(context: Context) {
        val lbm = LocalBroadcastManager.getInstance(context)
        val intent = Intent()
        // Receivers must register for this action on the same LocalBroadcastManager; the intent
        // carries no extras, so it does not say whether the update succeeded.
        intent.action = BTPlayer.ACTION.UPDATE_DATABASE_COMPLETE.toString()
        lbm.sendBroadcast(intent)

    }
}

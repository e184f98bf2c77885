/*
 * Encrypts a finished download, using the same file path as both input and output. On success, it
 * marks the song as encrypted at 100 percent, caches it, saves its progress and status, and
 * notifies observers. On failure, it only broadcasts ENCRYPTION_FAILED and leaves the song object
 * unchanged.
 */
package com.quavidor.carvaanbt.ui.activity

import android.os.Bundle
import android.util.Log
import com.quavidor.carvaanbt.encrypt.EncryptManager
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.NotificationManager
import java.io.File

fun encryptDownloadedSong(
    id: Long,
    file: File,
    song: Song,
    activity: HomeActivity
) {
    Log.e(
        "Download", "$id.. download complete" +
                file.path
    )
    // The song's fields, cache entry and database row are updated only when encrypt returns true.
    if (EncryptManager.encrypt(file.path, file.path)) {
        song.progress = 100
        song.downloadStatus = "Encrypted"
        song.downloadStatusInt = 1
        song.localPath = file.path
        // Entries are keyed by isrc, so a song with the same isrc replaces the previous entry.
        HomeActivity.downloads[song.isrc] = song
        DataManager.updateSongDownloadProgress(
            activity.context,
            song.songCode,
            song.progress,
            song.localPath,
            song.downloadStatusInt,
            song.downloadStatus
        )
        NotificationManager.getInstance(activity.context)
            .notifyObservers(BTPlayer.Notification.ENCRYPTION_COMPLETE, Bundle())
    } else {
        NotificationManager.getInstance(activity.context)
            .notifyObservers(BTPlayer.Notification.ENCRYPTION_FAILED, Bundle())
    }
    Log.e("IN", "$id")

}

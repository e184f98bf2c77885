package com.quavidor.carvaanbt.ui.activity

import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.utility.NetworkUtils

/**
 * NetworkUtils.downloadSong, as HomeActivity's OFFLINE action calls it: the offline download of a
 * song through HomeActivity.startDownload (WorkManager download worker).
 */
fun NetworkUtils.downloadSong(song: Song, activity: HomeActivity) = activity.startDownload(song)

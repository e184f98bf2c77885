package com.quavidor.carvaanbt.io

import java.io.Serializable

/**
 * A file that DownloadService fetches and its progress. status: 0 not downloaded, 1 connecting,
 * 3 downloading, 4 paused, 5 error, 6 complete.
 */
data class AppInfo(
    var id: String,
    var name: String,
    var url: String,
    var status: Int = 0,
    var progress: Int = 0,
    var downloadPerSize: String = ""
) : Serializable

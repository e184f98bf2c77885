package com.quavidor.carvaanbt.io

/**
 * Settings DownloadManager.init takes: threadNum files are fetched at once, at most maxThreadNum.
 */
class DownloadConfiguration {
    var maxThreadNum = 10
    var threadNum = 1
}

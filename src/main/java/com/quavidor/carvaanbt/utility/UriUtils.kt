package com.quavidor.carvaanbt.utility

import android.content.Context
import android.net.Uri

object UriUtils {
    /**
     * The file path behind a picked content or file uri, or null when it has none.
     */
    fun getPathFromUri(context: Context, uri: Uri): String? {
        return CarvaanFileManager.getPath(context, uri)
    }
}

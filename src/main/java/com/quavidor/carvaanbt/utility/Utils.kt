package com.quavidor.carvaanbt.utility

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.quavidor.carvaanbt.model.Song
import java.net.URLEncoder

object Utils {
    /**
     * URL-encodes (UTF-8) a value for a query or header; null gives "".
     */
    fun encode(value: String?): String {
        if (value == null) return ""
        return URLEncoder.encode(value, "UTF-8")
    }

    /**
     * Index of the first song with this songCode, or -1 when the list has none.
     */
    fun getSongPosition(songs: List<Song>?, songCode: Int): Int {
        if (songs == null) return -1
        return songs.indexOfFirst { it.songCode == songCode }
    }

    /**
     * Decodes an image file scaled down by a power of two, so that it is still at least
     * reqWidth x reqHeight. Null when the file can't be decoded.
     */
    fun decodeSampledBitmapFromFile(path: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var inSampleSize = 1
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = inSampleSize
        return BitmapFactory.decodeFile(path, options)
    }
}

/*
 * Builds storage locations for offline songs (.mp3) and artwork (.jpg) inside the app's private
 * files directory, keyed by an isrc string, and turns content, document and file Uris into
 * filesystem paths. The song and artwork helpers take their subfolder names from APP_FOLDER and
 * create the folder on demand. removeOfflineSong and isSongDownloaded rebuild the same paths by
 * string joining, so they must stay in step with getSongStorageFile and getArtworkStorageUri.
 * getPath picks a branch from the Uri's authority using the is* checks, and queries the "_data"
 * column through getDataColumn.
 */
package com.quavidor.carvaanbt.utility

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import com.quavidor.carvaanbt.CarvaanRemote
import java.io.File

object CarvaanFileManager
{

    // Subfolder names relative to filesDir; of these, only OFFLINE_SONGS and OFFLINE_ARTWORK are
    // used in this object.
    object APP_FOLDER{

        val GALLERY_TEMP_COMPRESSED_FILES="GALLERY_TEMP_COMPRESSED_FILES"
        val CARVAAN_TEMP_FILES="CARVAAN_TEMP_FILES"
        val OFFLINE_SONGS="OFFLINE_SONGS"
        val OFFLINE_ARTWORK="OFFLINE_ARTWORK"
    }

    // Returns the Uri of where a song would be stored; only the folder is created, never the file
    // itself.
    fun getSongStorageUri(isrc: String): Uri? {
        // With no app instance, basePath is null and File(null, child) resolves the child on its
        // own, giving the absolute path "/OFFLINE_SONGS".
        val basePath = CarvaanRemote.instance?.filesDir
        val appname = APP_FOLDER.OFFLINE_SONGS

        val songDirectory = File(basePath, "/$appname/")
        if (!songDirectory.exists()) {
            // mkdir creates only the last level, which is enough under filesDir; on failure the
            // error is only logged and the Uri is still returned; on success mkdirs finds the
            // folder already present.
            if (!songDirectory.mkdir()) Log.e("ERROR", "Cannot create a directory!") else {
                songDirectory.mkdirs()
            }
        }
        // For example, isrc "ABC123" gives <filesDir>/OFFLINE_SONGS/ABC123.mp3.
        var filemp3 = File(songDirectory, "$isrc.mp3")

        return Uri.fromFile(filemp3)

    }
    // Same path scheme as getSongStorageUri under OFFLINE_ARTWORK with a .jpg name, but any
    // Throwable is caught and gives null.
    fun getArtworkStorageUri(isrc: String): Uri? {
        try {
            val basePath = CarvaanRemote.instance?.filesDir
            val appname = APP_FOLDER.OFFLINE_ARTWORK

            val imageDirectory = File(basePath, "/$appname/")
            if (!imageDirectory.exists()) {
                if (!imageDirectory.mkdir()) Log.e("ERROR", "Cannot create a directory!") else {
                    imageDirectory.mkdirs()
                }
            }
            var filejpg = File(imageDirectory, "$isrc.jpg")
            return Uri.fromFile(filejpg)
        }catch (ex:Throwable){
            ex.printStackTrace()
        }
        return null
    }
    // Gives the same path as getSongStorageUri, as a File rather than a Uri.
    fun getSongStorageFile(isrc: String): File? {
        val basePath = CarvaanRemote.instance?.filesDir
        val appname = APP_FOLDER.OFFLINE_SONGS

        val songDirectory = File(basePath, "/$appname/")
        if (!songDirectory.exists()) {
            if (!songDirectory.mkdir()) Log.e("ERROR", "Cannot create a directory!") else {
                songDirectory.mkdirs()
            }
        }
        return File(songDirectory, "$isrc.mp3")

    }

    fun removeOfflineSong(isrc: String){
        // With no app instance, the nullable filesDir prints as "null", so the path becomes the
        // relative "null/OFFLINE_SONGS/<isrc>.mp3".
        var offlineSongFile=CarvaanRemote.instance?.filesDir.toString() +"/" +APP_FOLDER.OFFLINE_SONGS +"/" +isrc +".mp3"
        var offlineArtworkFile=CarvaanRemote.instance?.filesDir.toString() +"/" +APP_FOLDER.OFFLINE_ARTWORK +"/"+isrc+".jpg"
        val songFile = File(offlineSongFile)
        // Artwork is deleted only when the song file exists; the results of both deletes are
        // ignored.
        if(songFile.exists()){
            songFile.delete()
            val artworkFile= File(offlineArtworkFile)
            artworkFile.delete()
        }
    }

    fun isSongDownloaded(isrc: String):Boolean{
        var offlineSongFile=CarvaanRemote.instance?.filesDir.toString() +"/" +APP_FOLDER.OFFLINE_SONGS +"/" +isrc +".mp3"

        val songFile = File(offlineSongFile)
        // Only checks that the file exists, not that it is complete.
        return songFile.exists()
    }

    fun getPath(context: Context, uri: Uri): String? {

        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            when {
                isExternalStorageDocument(uri) -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // For example, "primary:Music/a.mp3" splits into ["primary", "Music/a.mp3"];
                    // split[1] needs text after the colon. A volume other than primary falls
                    // through and ends at return null.
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    val type = split[0]

                    if (type.equals("primary", ignoreCase = true)) {
                        return "${Environment.getExternalStorageDirectory()}/${split[1]}"
                    }

                }
                isDownloadsDocument(uri) -> {
                    val id = DocumentsContract.getDocumentId(uri)
                    // The document id must be numeric. Any other id gives null.
                    val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), id.toLongOrNull() ?: return null)
                    // Reads the "_data" column of the public downloads row with that id.
                    return getDataColumn(context, contentUri, null, null)
                }
                isMediaDocument(uri) -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // For example, "audio:42" selects the audio table and queries the row _id =
                    // 42.
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    var contentUri: Uri? = null

                    when (split[0]) {
                        "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])
                    // A type other than image, video or audio leaves contentUri null, so null is
                    // returned.
                    return getDataColumn(context, contentUri ?: return null, selection, selectionArgs)
                }
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {

            // Return the remote address
            return if (isGooglePhotosUri(uri)) uri.lastPathSegment else getDataColumn(context, uri, null, null)

        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }

        // Reached for document authorities that no branch handles, for non-primary external
        // volumes and for any other scheme.
        return null
    }


    /**
     * @param uri The Uri to check.
     *
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }


    /**
     * @param uri The Uri to check.
     *
     * @return Whether the Uri authority is DownloadsProvider.
     */
    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     *
     * @return Whether the Uri authority is MediaProvider.
     */
    fun isMediaDocument(uri: Uri): Boolean {
        // Either authority string counts as a media document.
        return "com.android.providers.media.documents" == uri.authority || "com.android.providers.media.documents/documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     *
     * @return Whether the Uri authority is Google Photos.
     */
    fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }


    // Queries only the "_data" column and returns its value from the first row, or null when the
    // cursor is null or empty; getColumnIndexOrThrow throws if the provider lacks the column, and
    // exceptions from the query reach the caller.
    fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } finally {
            // Runs on both return and exception, so the cursor is always closed once opened.
            cursor?.close()
        }
        return null
    }

}

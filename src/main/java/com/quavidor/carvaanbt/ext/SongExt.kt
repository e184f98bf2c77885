package com.quavidor.carvaanbt.ext

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.utility.CarvaanFileManager
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory

// Keys of the song fields carried in MediaMetadata.extras, so that toSong() gives the song back.
private const val KEY_SONG_CODE = "song_code"
private const val KEY_ALBUM_IMAGE = "album_image"
private const val KEY_BASE_COVER = "base_cover"
private const val KEY_LYRICIST = "lyricist"
private const val KEY_ACTOR = "actor"
private const val KEY_MUSIC_DIR = "music_dir"
private const val KEY_SINGER = "singer"
private const val KEY_PARENT = "parent"
private const val KEY_DOWNLOADED = "is_downloaded"
private const val KEY_PROGRESS = "progress"

/**
 * The large cover URL of an album image.
 */
fun String.asLargeCover(): String = Factory.getImageUrl(this, Constants.IMAGE_PLAYER_BIG_IMAGE, true)

/**
 * A media item for the phone player: media id is the ISRC, the URI is the downloaded file when
 * there is one, else the stream URL. The station field carries the song type.
 */
fun Song.toMediaItem(): MediaItem {
    val downloaded = CarvaanFileManager.isSongDownloaded(isrc)
    val extras = Bundle().apply {
        putInt(KEY_SONG_CODE, songCode)
        putString(KEY_ALBUM_IMAGE, albumImage)
        putString(KEY_BASE_COVER, Factory.getImageUrl(albumImage, Constants.IMAGE_SMALL_SQUARE, true))
        putString(KEY_LYRICIST, lyricst)
        putString(KEY_ACTOR, actor)
        putString(KEY_MUSIC_DIR, musicDir)
        putString(KEY_SINGER, singer)
        putString(KEY_PARENT, parent)
        putBoolean(KEY_DOWNLOADED, downloaded)
        putInt(KEY_PROGRESS, progress)
    }
    val metadata = MediaMetadata.Builder()
        .setTitle(songName)
        .setArtist(singer)
        .setAlbumTitle(albumName)
        .setStation(type)
        .setArtworkUri(Uri.parse(largeCover))
        .setExtras(extras)
        .build()
    val uri = if (downloaded) CarvaanFileManager.getSongStorageUri(isrc) else Uri.parse(Factory.getSongStreamingUrl(isrc))
    return MediaItem.Builder()
        .setMediaId(isrc)
        .setUri(uri)
        .setMediaMetadata(metadata)
        .build()
}

/**
 * The song a media item was made from (the fields toMediaItem keeps).
 */
fun MediaItem.toSong(): Song {
    val song = Song()
    val extras = mediaMetadata.extras
    song.isrc = mediaId
    song.songName = mediaMetadata.title?.toString() ?: ""
    song.albumName = mediaMetadata.albumTitle?.toString()
    song.type = mediaMetadata.station?.toString() ?: song.type
    song.songCode = extras?.getInt(KEY_SONG_CODE) ?: 0
    song.albumImage = mediaMetadata.getAlbumImageBase()
    song.singer = extras?.getString(KEY_SINGER) ?: ""
    song.musicDir = extras?.getString(KEY_MUSIC_DIR) ?: ""
    song.lyricst = mediaMetadata.getLyricist()
    song.actor = mediaMetadata.getActor()
    song.parent = extras?.getString(KEY_PARENT) ?: ""
    song.progress = extras?.getInt(KEY_PROGRESS) ?: 0
    return song
}

fun MediaItem.updateMediaItemUri(uri: Uri): MediaItem = buildUpon().setUri(uri).build()

val MediaMetadata.isDownloaded: Boolean
    get() = extras?.getBoolean(KEY_DOWNLOADED) ?: false

fun MediaMetadata.getDuration(): Long = durationMs ?: 0L

fun MediaMetadata.getLyricist(): String = extras?.getString(KEY_LYRICIST) ?: ""

fun MediaMetadata.getActor(): String = extras?.getString(KEY_ACTOR) ?: ""

fun MediaMetadata.getBaseCover(): String = extras?.getString(KEY_BASE_COVER) ?: ""

fun MediaMetadata.getAlbumImageBase(): String = extras?.getString(KEY_ALBUM_IMAGE) ?: ""

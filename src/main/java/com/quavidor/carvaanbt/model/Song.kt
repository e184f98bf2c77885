/*
 * Describes a song that Gson can fill through its SerializedName keys or that the JSONObject
 * constructor can fill from the same keys. It also carries local fields for player state, download
 * details, progress and favourite data, which the JSONObject constructor leaves at their defaults.
 * The songType value picks between LOCAL and ONLINE, and that choice decides how largeCover builds
 * the cover path. Songs are compared by songCode alone.
 */
package com.quavidor.carvaanbt.model

import com.google.gson.annotations.SerializedName
import com.quavidor.carvaanbt.ext.asLargeCover
import com.quavidor.carvaanbt.utility.BTPlayer
import java.io.Serializable
import org.json.JSONObject

open class Song : Serializable {
    var sno: Int = 0

    @SerializedName("isrc")
    var isrc: String = ""

    @SerializedName("type")
    var type: String = "NA"

    @SerializedName("song_name")
    @get:JvmName("songNameValue")
    var songName: String = ""

    @SerializedName("album_name")
    var albumName: String? = ""

    @SerializedName("album_image")
    @get:JvmName("albumImageValue")
    var albumImage: String = ""

    @SerializedName("singer")
    @get:JvmName("singerValue")
    var singer: String = ""

    @SerializedName("music_dir")
    @get:JvmName("musicDirValue")
    var musicDir: String = ""

    @SerializedName("lyricst")
    @get:JvmName("lyricstValue")
    var lyricst: String = ""

    @SerializedName("actor")
    @get:JvmName("actorValue")
    var actor: String = ""

    @get:JvmName("parentValue")
    var parent: String = ""

    var status = BTPlayer.STATE.NONE

    var parent_id: Int = -1

    var localPath: String = ""

    var downloadId: Long = -1

    var downloadStatus: String = ""

    var downloadStatusInt: Int = -1

    var fileSize: String = ""

    /**
     * New songs count as ONLINE until this is set to LOCAL, so largeCover rewrites their image by
     * default.
     */
    var songType = ONLINE

    @SerializedName("song_code")
    var songCode: Int = 0

    var lastPlayed: String? = null

    var favorite: String? = null

    var progress: Int = 0

    var encrypted: Int = 0

    val isLocal: Boolean
        get() = songType == LOCAL

    /**
     * For a LOCAL song, albumImage is returned unchanged; for any other songType, it is passed
     * through asLargeCover.
     */
    val largeCover: String
        get() {
            return if (isLocal) {
                albumImage
            } else {
                albumImage.asLargeCover()
            }
        }

    // Getter-form calls for the properties above.
    fun getParent(): String = parent
    fun getSongName(): String = songName
    fun getLyricst(): String = lyricst
    fun getMusicDir(): String = musicDir
    fun getSinger(): String = singer
    fun getActor(): String = actor
    fun getAlbumImage(): String = albumImage

    constructor() {

    }

    /**
     * Each getString and getInt call throws JSONException if its key is missing, so one absent
     * field fails the whole build; fields it does not read keep their defaults.
     */
    constructor(jsonObject: JSONObject) : this() {
        isrc = jsonObject.getString("isrc")
        songCode = jsonObject.getInt("song_code")
        type = jsonObject.getString("type")
        songName = jsonObject.getString("song_name")
        albumName = jsonObject.getString("album_name")
        albumImage = jsonObject.getString("album_image")
        singer = jsonObject.getString("singer")
        musicDir = jsonObject.getString("music_dir")
        lyricst = jsonObject.getString("lyricst")
        actor = jsonObject.getString("actor")
        lastPlayed = null
        favorite = null
    }

    override fun toString(): String {
        val sb = StringBuilder(" isrc = ")
        sb.append(isrc)
        sb.append(" songName = ").append(songName)
        return sb.toString()
    }

    companion object {
        const val LOCAL = 0
        const val ONLINE = 1
        /**
         * Only songCode is checked, so two songs that both keep the default code 0 compare as
         * equal.
         */
        fun compareSong(song1: Song, song2: Song): Boolean {
            return song1.songCode == song2.songCode
        }

        fun compareSongCode(songCode1: Int, songCode2: Int): Boolean {
            return songCode1 == songCode2
        }
    }
}

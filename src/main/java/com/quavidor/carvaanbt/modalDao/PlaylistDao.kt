/*
 * Declares Room access to the playlist table: inserts, a full wipe, whole-table and by-type reads,
 * paged name searches and deletion by id. Each call blocks the calling thread until SQLite
 * returns.
 */
package com.quavidor.carvaanbt.modalDao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quavidor.carvaanbt.model.Playlist

@Dao
interface PlaylistDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(playlists: ArrayList<Playlist>)

    /**
     * sno is bound through nullif(?, 0), so a Playlist with sno 0 lets SQLite assign the key. A
     * duplicate that is skipped returns -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(playlist: Playlist): Long

    @Query("DELETE FROM playlist")
    fun deleteAll()

    @Query("SELECT * FROM playlist")
    fun getAllPlaylist(): List<Playlist>

    @Query("SELECT COUNT(*) FROM playlist ")
    fun getCategoryCount():Int

    /**
     * When no row has this id, the call throws IllegalStateException rather than returning null.
     */
    @Query("SELECT * FROM playlist WHERE id = :id LIMIT 1")
    fun searchPlaylistById(id:Int):Playlist


    @Query("SELECT * FROM playlist WHERE playlist.type = :type")
    fun getPlaylistByType(type: String): MutableList<Playlist?>?


    @Query("SELECT  * from playlist WHERE playlist.type=:type AND playlist.name LIKE :name LIMIT :limit OFFSET :offset ")
    fun searchPlaylist(name: String, type:String, offset: Int, limit: Int): MutableList<Playlist?>?


    @Query("SELECT * FROM playlist WHERE playlist.type = :type LIMIT :limit OFFSET :offset")
    fun searchPlaylistByType(type: String, offset: Int, limit: Int): MutableList<Playlist?>?


    @Query("DELETE FROM playlist WHERE  id = :playlistId ")
    fun deletePlaylistById(playlistId: String):Int


}

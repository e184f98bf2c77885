/*
 * Maintains the playListsongsmap table, which links a playlistcode to trackcodes, with inserts,
 * update, wipe, per-playlist lookup and per-playlist deletion.
 */
package com.quavidor.carvaanbt.modalDao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quavidor.carvaanbt.model.PlaylistSongMap

@Dao
interface PlaylistSongsMapDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(playlistSongMap: ArrayList<PlaylistSongMap>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(playlistSongMap: PlaylistSongMap):Long

    @Update
    fun update(playlistSongMap: PlaylistSongMap)

    @Query("DELETE FROM playListsongsmap")
    fun deleteAll()

    @Query("SELECT * FROM playListsongsmap")
    fun getAllplaylistmapsong(): List<PlaylistSongMap>

    /**
     * Despite its name, the parameter is matched against playlistcode, and only trackcodes are
     * returned. An unknown code gives an empty list.
     */
    @Query ("SELECT playListsongsmap.trackcode FROM playListsongsmap WHERE playListsongsmap.playlistcode = :channelCode")
fun findSelectedCategorySongscode(channelCode:Int):List<Int>

    /**
     * Deletes every mapping row of that playlist and returns how many rows were removed.
     */
    @Query("DELETE FROM playListsongsmap WHERE  playlistcode = :playlistId ")
    fun deletePlaylistById(playlistId: String):Int
}

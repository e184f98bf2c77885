/*
 * Reads and writes the channalsongs table, which pairs a channelcode with a trackcode. Inserts
 * differ in how they handle conflicts, and reads return every row, one channel's rows, a count or
 * a single pair.
 */
package com.quavidor.carvaanbt.modalDao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quavidor.carvaanbt.model.CHANNALSONGS

@Dao
interface ChannalsongsDao {
    /**
     * ABORT makes one conflicting row fail the whole bulk call.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(channalsongs: ArrayList<CHANNALSONGS>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(channalsongs: CHANNALSONGS):Long

    @Update
    fun update(channalsongs: CHANNALSONGS)

    @Update
    fun updateAll(channalsongs: List<CHANNALSONGS?>)

    @Query("DELETE FROM channalsongs")
    fun deleteAll()

    @Query("SELECT * FROM channalsongs")
    fun getAllChannalSongs(): List<CHANNALSONGS>

    @Query("SELECT * FROM channalsongs WHERE channalsongs.channelcode = :channelCode")
    fun findSelectedCategorySongs(channelCode: String): List<CHANNALSONGS>



    @Query("SELECT COUNT(*) FROM channalsongs  ")
    fun getChannelsongmapCount():Int

    /**
     * trackcode is filtered to equal songCode, so a hit returns songCode itself; the query serves
     * as a check that this channel/track pair exists.
     */
    @Query("SELECT trackcode FROM channalsongs WHERE channalsongs.channelcode = :channelCode and trackcode = :songCode")
   fun getChannelSongsMappingSrno(channelCode:String,songCode:Int):Int
}

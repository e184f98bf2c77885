/*
 * Declares the Room queries for the song table, and Room supplies the implementation. Rows are
 * found mainly by songCode, isrc or downloadId. Recency lists sort the lastPlayed text and treat
 * the value 'no' as "never played". Download state is held in several columns (downloadStatus,
 * downloadStatusInt, progress, localPath, downloadId, fileSize), and different update methods set
 * different subsets of them. Inserts ignore conflicts and @Update uses Room's default abort
 * strategy, the same conflict rules used by SongInsertAdapter and SongUpdateAdapter.
 */
package com.quavidor.carvaanbt.modalDao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

import com.quavidor.carvaanbt.model.Song

@Dao
interface SongDao {
    /**
     * Returns the new rowid, or -1 when a conflict causes the song to be ignored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(song: Song): Long

    /**
     * Matches on the primary key. A conflict raises an exception under the default abort strategy.
     */
    @Update()
    fun update(songs: Song)

    @Update()
    fun updateAll(songs: List<Song>)

    /**
     * Each conflicting song is skipped silently, and the others are still inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(songs: List<Song>)

    /**
     * Sets all four download fields at once on every row with this songCode.
     */
    @Query("UPDATE song SET progress = :newProgress, localPath = :localPath, downloadStatusInt = :newStatus, downloadStatus = :newStatusString where songCode = :songCode")
    fun updateSongDownloadProgress(songCode: Int, newProgress : Int, localPath : String, newStatus: Int, newStatusString: String)

    @Query("select sno from song where songCode = :id")
    fun getSongsSrNo(id: Int): Int

    /**
     * A NULL lastPlayed makes the comparison NULL, so such rows are excluded along with 'no'. The
     * sort is on text, so it is chronological only when the stored strings sort in time order.
     */
    @Query("select * from song where lastPlayed != 'no' ORDER BY lastPlayed DESC ")
    fun getSongListRecentPlayedSong(): List<Song>

    /**
     * Returns null when no song has ever been played.
     */
    @Query("select * from song where lastPlayed != 'no' and lastPlayed IS NOT null ORDER BY lastPlayed DESC LIMIT 1")
    fun getSongListLastPlayedSong(): Song?

    @RawQuery
    fun getSongsByRawQuery(query: SupportSQLiteQuery): List<Song>

    /**
     * The stored time string drives the two recency queries above.
     */
    @Query("UPDATE song SET lastPlayed = :time where songCode = :songcode")
    fun updateSongtoRecent(songcode: Int, time: String)

    @Query("SELECT * FROM song where songCode == :category ORDER BY lastPlayed DESC")
    fun findSelectedCategorySongByRank(category: String): List<Song>

    @Query("SELECT * FROM song where songCode = :category AND actor = :type ORDER BY lastPlayed DESC")
    fun findSelectedCategorySongByRankForKaraoke(category: String, type: String): List<Song>

    /**
     * LOWER makes the sort ignore case, so "abc" and "Abd" sort together.
     */
    @Query("SELECT * FROM song where songCode == :category ORDER BY LOWER(songName) ASC")
    fun getSongListAsOrderByAlpha(category: String): List<Song>

    /**
     * Example: a limit of 20 with an offset of 40 returns rows 41 to 60.
     */
    @Query("SELECT * FROM song where songCode = :category ORDER BY lastPlayed DESC LIMIT :limit OFFSET :offset")
    fun findSelectedCategorySongByRankWithOffsetLimit(category: String, offset: Int, limit: Int): List<Song>

    @Query("SELECT * FROM song where songCode = :category AND actor = :type ORDER BY lastPlayed DESC LIMIT :limit OFFSET :offset")
    fun findSelectedCategorySongByRankWithOffsetLimitForKaraoke(category: String, type: String, offset: Int, limit: Int): List<Song>

    @Query("SELECT * FROM song ORDER BY lastPlayed DESC")
    fun getSongByLimit(offset: Int, limit: Int): List<Song>

    /**
     * The sort uses SQLite's default binary collation, so it is case-sensitive, unlike
     * getSongListAsOrderByAlpha.
     */
    @Query("SELECT * FROM song ORDER BY songName DESC")
    fun getAllSong(): List<Song>

    /**
     * Room expands the list into one placeholder per id, and an empty list matches no rows.
     */
    @Query("SELECT * FROM song WHERE songCode IN (:songIds)")
    fun findSongWithListOfId( songIds: List<Int>): List<Song>

    @Query("SELECT COUNT(*) FROM song")
    fun getSongCount(): Int

    /**
     * Returns null when no song has this code.
     */
    @Query("SELECT * FROM song where     songCode == :id")
    fun searchSongById(id: Int): Song?

    @Query("SELECT * FROM song where     isrc == :isrc")
    fun searchSongByIsrc(isrc: String): Song?

    @Query("SELECT * FROM song where downloadStatus == 'local'")
    fun getLocalSongs(): List<Song>

    @Query("SELECT * FROM song where downloadStatus == 'local'")
    fun getLocalSongsFromDB(): List<Song>

    /**
     * Matches only rows whose favorite text is exactly 'true', then pages by limit and offset.
     */
    @Query("SELECT * FROM song where favorite == 'true'   ORDER BY lastPlayed DESC LIMIT :limit OFFSET :offset")
    fun getCategoryFromSong(
        category: String,
        type: String,
        offset: Int,
        limit: Int
    ): List<Song>

    @Query("UPDATE song SET downloadId = :downloadId where songCode = :songcode")
    fun updateDownloadStatus(songcode: Int, downloadId: Long, newStatus: Int, newPath: String)


    /**
     * Looks up the row by isrc and also sets parent to 'download'.
     */
    @Query("UPDATE song SET downloadId = :downloadId, downloadStatus = :newStatusString, downloadStatusInt = :newStatusInt, parent = 'download' where isrc = :isrc")
    fun updateDownloadStatusFromISRC(isrc: String, downloadId: Long, newStatusString: String, newStatusInt: Int, fileSize : String, localPath : String)

    /**
     * Finds the row through the downloadId stored by updateDownloadStatusFromISRC or
     * updateDownloadStatus.
     */
    @Query("UPDATE song SET downloadStatus = :newStatus, downloadStatusInt = :newStatusInt, fileSize = :fileSize  where downloadId = :downloadId")
    fun updateDownloadStatusFromDownloadId(downloadId: Long, newStatus: String, newStatusInt: Int, fileSize: String)


    @Query("SELECT * FROM song where downloadId == :id")
    fun searchSongByDownloadId(id: Long): Song?

    @Query("UPDATE song SET downloadStatus = :newStatus, downloadStatusInt = :newStatusInt where songCode = :songcode")
    fun updateDownloadStatus(songcode: Int, downloadId: Long, newStatus: String, newStatusInt: Int)

    @Query("UPDATE song SET downloadStatus = 'notDownload', parent = 'download' where songCode = :songCode")
    fun markOnlyAsDownloaded(songCode: Int, status: String)

    /**
     * Resets the download fields on every listed songCode and sets favorite to NULL.
     */
    @Query("UPDATE song SET favorite = null, downloadStatus = 'notDownload', downloadStatusInt = 500, localPath = 'null', progress = 0  where songCode IN (:songIds)")
    fun removeFromDownloads(songIds: List<Int>)

    @Query("Delete from song")
    fun deleteAll()

    /**
     * Each LIKE does a substring match, which SQLite treats as case-insensitive for ASCII. For
     * example, "ram" matches "Ram Teri". A % or _ inside name acts as a wildcard.
     */
    @Query("SELECT * FROM song where    songName LIKE '%' || :name || '%' or albumName LIKE '%' || :name || '%' or singer LIKE '%' || :name || '%' LIMIT :limit OFFSET :offset")
    fun searchsong(name: String, offset: Int, limit: Int): List<Song>

    /**
     * The parentheses make the downloadStatus and actor conditions apply to all three LIKE
     * alternatives, not only the last one.
     */
    @Query("SELECT * FROM song where downloadStatus == 'local' and ( songName LIKE '%' || :name || '%' or albumName LIKE '%' || :name || '%' or singer LIKE '%' || :name || '%') and actor == :isKaraoke order by lastPlayed DESC LIMIT :limit OFFSET :offset")
    fun searchKaraokesong(
        name: String,
        offset: Int,
        limit: Int,
        isKaraoke: String
    ): List<Song>

    @Query("SELECT * FROM song where downloadStatus == 'local' order by lastPlayed DESC")
    fun getDownloadedSongs(): List<Song>

}

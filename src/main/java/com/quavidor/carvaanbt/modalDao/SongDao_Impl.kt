/*
 * Stores Song objects in the song table and reads them back, running each statement through
 * performBlocking on the database held in __db. Inserts and whole-row updates go through two
 * adapters built once in init, while the other writes are single UPDATE or DELETE statements on
 * chosen columns. Every read prepares a statement, binds its arguments in placeholder order, finds
 * column indexes by name once, then steps through the rows and copies each column into a new Song.
 * Channel reads join song to Channalsongs on songCode, and the download updates set status values
 * that the download queries later filter on.
 */
package com.quavidor.carvaanbt.modalDao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import com.quavidor.carvaanbt.model.Song
import kotlin.reflect.KClass

/**
 * Implements SongDao on a RoomDatabase. Every public method runs its SQL inside performBlocking,
 * so the caller's thread waits until the statement has finished and the result is ready.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
class SongDao_Impl(
        __db: RoomDatabase
) : SongDao {
    /**
     * This is the only source of connections. Each method passes it to performBlocking together
     * with flags that choose either a read-only connection or a writing one.
     */
    private val __db: RoomDatabase

    /**
     * Shared by insert and insertAll. It holds only the SQL text and the binding code, and the
     * connection comes in on each call from the method that uses it.
     */
    private val __insertAdapterOfSong: EntityInsertAdapter<Song>

    /**
     * Shared by update and updateAll. It writes all 21 columns of the matched row. Passing a Song
     * that was read before a narrower write, such as updateSongtoRecent or updateDownloadStatus,
     * therefore puts the older values of those columns back.
     */
    private val __updateAdapterOfSong: EntityDeleteOrUpdateAdapter<Song>
    /**
     * Runs once per instance. Each adapter is an anonymous subclass that supplies its SQL text
     * through createQuery and fills a prepared statement through bind.
     */
    init {
        // The constructor parameter and the field share a name, so this. is needed to select the
        // field.
        this.__db = __db
        this.__insertAdapterOfSong = object : EntityInsertAdapter<Song>() {
            // With OR IGNORE, a row that breaks a uniqueness or other constraint is skipped
            // without an error. An existing row therefore keeps every stored value, including its
            // download fields and lastPlayed, when the same song is inserted again. The column
            // list here and the bind indexes below must stay in the same order: 21 columns, 21
            // placeholders. Swapping two text columns would not fail but would store each value in
            // the wrong place. nullif turns a sno of 0 into NULL so the database assigns the key.
            protected override fun createQuery(): String = "INSERT OR IGNORE INTO `song` (`sno`,`isrc`,`songCode`,`type`,`songName`,`albumName`,`albumImage`,`singer`,`musicDir`,`lyricst`,`actor`,`lastPlayed`,`favorite`,`parent`,`progress`,`localPath`,`encrypted`,`downloadId`,`downloadStatus`,`downloadStatusInt`,`fileSize`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Only positions 6, 12 and 13 (albumName, lastPlayed and favorite) can receive NULL,
            // through the explicit null branches. Every other field is bound as it stands, with
            // Int values widened to Long and String values bound as text.
            protected override fun bind(statement: SQLiteStatement, entity: Song) {
                // Worked case: a Song with sno 0 becomes NULL through nullif and the database
                // picks its key. A Song with sno 57 asks for key 57 exactly, and the insert is
                // dropped without error if row 57 is already there.
                statement.bindLong(1, entity.sno.toLong())
                statement.bindText(2, entity.isrc)
                // Int fields are widened to Long for binding because SQLite keeps integers as
                // 64-bit values. The reads narrow them back with toInt.
                statement.bindLong(3, entity.songCode.toLong())
                statement.bindText(4, entity.type)
                statement.bindText(5, entity.songName)
                // The field is copied to a local because a mutable property cannot be smart-cast
                // after a null check. The local also guarantees that the value checked is the
                // value bound. lastPlayed and favorite repeat this pattern below.
                val _tmpAlbumName: String? = entity.albumName
                if (_tmpAlbumName == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpAlbumName)
                }
                // albumImage and the text columns up to actor have no null branch and are bound
                // directly with bindText.
                statement.bindText(7, entity.albumImage)
                statement.bindText(8, entity.singer)
                statement.bindText(9, entity.musicDir)
                statement.bindText(10, entity.lyricst)
                statement.bindText(11, entity.actor)
                // Binding NULL here keeps the row out of getSongListRecentPlayedSong and
                // getSongListLastPlayedSong, because both of them require lastPlayed IS NOT NULL.
                val _tmpLastPlayed: String? = entity.lastPlayed
                if (_tmpLastPlayed == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmpLastPlayed)
                }
                // No query in this class filters or sorts on favorite. The value is only written
                // and read back.
                val _tmpFavorite: String? = entity.favorite
                if (_tmpFavorite == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, _tmpFavorite)
                }
                statement.bindText(14, entity.parent)
                // progress is an Int widened for binding. removeFromDownloads later sets it back
                // to 0, and updateSongDownloadProgress overwrites it.
                statement.bindLong(15, entity.progress.toLong())
                statement.bindText(16, entity.localPath)
                // encrypted is stored as an integer column. No query in this class tests it, so it
                // travels only with whole-row inserts, updates and reads.
                statement.bindLong(17, entity.encrypted.toLong())
                // downloadId is already a Long and is bound as it is. The reads also keep it as a
                // Long, so ids beyond Int range survive the round trip.
                statement.bindLong(18, entity.downloadId)
                statement.bindText(19, entity.downloadStatus)
                // downloadStatusInt is the column the download queries select on.
                // getDownloadedSongs keeps values above -1, getLocalSongs keeps exactly 1, and
                // getLocalSongsFromDB keeps 0 or 1 with a non-empty path.
                statement.bindLong(20, entity.downloadStatusInt.toLong())
                // fileSize is kept as text. Apart from inserts and whole-row updates, only
                // updateDownloadStatusFromDownloadId and updateDownloadStatusFromISRC write it.
                statement.bindText(21, entity.fileSize)
            }
        }
        // The first 21 placeholders of this UPDATE follow the same column order as the insert
        // adapter, and a 22nd placeholder feeds the WHERE clause.
        this.__updateAdapterOfSong = object : EntityDeleteOrUpdateAdapter<Song>() {
            // OR REPLACE changes what happens on a constraint conflict. Instead of failing, SQLite
            // deletes the other row that the new values collide with and completes this update.
            // sno is written back with its own value, so the key of the matched row does not
            // change.
            protected override fun createQuery(): String = "UPDATE OR REPLACE `song` SET `sno` = ?,`isrc` = ?,`songCode` = ?,`type` = ?,`songName` = ?,`albumName` = ?,`albumImage` = ?,`singer` = ?,`musicDir` = ?,`lyricst` = ?,`actor` = ?,`lastPlayed` = ?,`favorite` = ?,`parent` = ?,`progress` = ?,`localPath` = ?,`encrypted` = ?,`downloadId` = ?,`downloadStatus` = ?,`downloadStatusInt` = ?,`fileSize` = ? WHERE `sno` = ?"

            // Positions 1 to 21 must mirror the insert adapter's bind. A column added to one and
            // not the other, or added at a different index, would put values into the wrong
            // columns without an error whenever the types happen to fit.
            protected override fun bind(statement: SQLiteStatement, entity: Song) {
                statement.bindLong(1, entity.sno.toLong())
                statement.bindText(2, entity.isrc)
                statement.bindLong(3, entity.songCode.toLong())
                statement.bindText(4, entity.type)
                statement.bindText(5, entity.songName)
                val _tmpAlbumName: String? = entity.albumName
                if (_tmpAlbumName == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpAlbumName)
                }
                statement.bindText(7, entity.albumImage)
                statement.bindText(8, entity.singer)
                statement.bindText(9, entity.musicDir)
                statement.bindText(10, entity.lyricst)
                statement.bindText(11, entity.actor)
                val _tmpLastPlayed: String? = entity.lastPlayed
                if (_tmpLastPlayed == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmpLastPlayed)
                }
                val _tmpFavorite: String? = entity.favorite
                if (_tmpFavorite == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, _tmpFavorite)
                }
                // parent is bound like the other non-null text fields. No query in this class
                // filters on it.
                statement.bindText(14, entity.parent)
                statement.bindLong(15, entity.progress.toLong())
                statement.bindText(16, entity.localPath)
                statement.bindLong(17, entity.encrypted.toLong())
                statement.bindLong(18, entity.downloadId)
                statement.bindText(19, entity.downloadStatus)
                statement.bindLong(20, entity.downloadStatusInt.toLong())
                statement.bindText(21, entity.fileSize)
                // Index 22 is the value for WHERE sno = ?. A Song whose sno is still 0 matches
                // nothing, because keys chosen through nullif start at 1. The update then changes
                // no row and raises no error.
                statement.bindLong(22, entity.sno.toLong())
            }
        }
    }

    /**
     * All songs are inserted in one transaction, so a long list commits once. A song skipped by OR
     * IGNORE does not stop the others. An exception part way rolls back the whole call, and an
     * empty list writes nothing.
     */
    public override fun insertAll(songs: List<Song>): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfSong.insert(_connection, songs)
    }

    /**
     * Returns the row id of the newly added row. When OR IGNORE skips the song, no row is added
     * and -1 comes back instead of the id of the row that already exists.
     */
    public override fun insert(song: Song): Long {
        val _result: Long = performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfSong.insertAndReturnId(_connection, song)
        }
        return _result
    }

    /**
     * Takes a single Song despite the parameter name. handle reports how many rows changed, but
     * the count is dropped. A Song that matches no sno therefore leaves the table as it was, with
     * no sign to the caller.
     */
    public override fun update(songs: Song): Unit = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfSong.handle(_connection, songs)
    }

    /**
     * Each Song is matched by its own sno, all within one transaction. Songs that match no row are
     * passed over, and the rest are still updated.
     */
    public override fun updateAll(songs: List<Song>): Unit = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfSong.handleMultiple(_connection, songs)
    }

    /**
     * Returns every song row with no filter and no ORDER BY, so the order of the list is not fixed
     * by the query.
     */
    public override fun getAllSong(): List<Song> = _privateGetAllSong()

    /**
     * Counts all rows in song, whatever their channel or download state.
     */
    public override fun getSongCount(): Int = _privateGetSongCount()

    private fun _privateGetAllSong(): List<Song> {
        val _sql: String = "SELECT * FROM song"
        // The flags true, false ask for a read-only connection with no transaction. Every write
        // method here passes false, true instead, which gives a writing connection inside a
        // transaction.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column indexes are looked up by name once, before the loop, and reused for every
                // row. getColumnIndexOrThrow raises an error when a name is missing from the
                // result. A table that lacks one of these 21 columns therefore fails on the first
                // call rather than leaving a field empty.
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                // Starts empty, so an empty table gives an empty list rather than null.
                val _result: MutableList<Song> = mutableListOf()
                // step returns true while a row is ready and false once the rows are used up. Each
                // pass of the loop builds one Song from the current row.
                while (_stmt.step()) {
                    val _item: Song
                    // All 21 fields are assigned below, so no default value from Song() reaches
                    // the result.
                    _item = Song()
                    // Integer columns come back as Long and are narrowed with toInt, so a stored
                    // 2147483648 would read as -2147483648. Under SQLite's conversion rules, a
                    // NULL in an integer column reads as 0.
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    // Text fields other than albumName, lastPlayed and favorite are read with
                    // getText directly. Only those three fields check isNull first.
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    // Testing isNull before getText lets a NULL column come back as a Kotlin null,
                    // the same null that bind turns into NULL on the way in.
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    // A song whose lastPlayed was never set reads back with null here, which is
                    // the state the recent-song queries leave out.
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    // progress reads back as the last value written by updateSongDownloadProgress,
                    // or as 0 after removeFromDownloads.
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    // localPath reads as an empty string for a song reset by removeFromDownloads.
                    // getLocalSongsFromDB relies on that value to leave such songs out.
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    // Read as a Long with no toInt, matching the Long that updateDownloadStatus
                    // writes and that searchSongByDownloadId compares.
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    // Narrowed like the other Int fields. The fixed values that this class writes
                    // or tests in SQL are -1, 0, 1 and 4.
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result.add(_item)
                }
                // The list is the last expression of the try block, so it becomes the result of
                // performBlocking. The finally block has already closed the statement when the
                // list is returned.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    private fun _privateGetSongCount(): Int {
        // COUNT(*) always returns exactly one row, even for an empty table, where that row holds
        // 0.
        val _sql: String = "SELECT COUNT(*) FROM song"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                if (_stmt.step()) {
                    // The count arrives as a Long and is narrowed to Int. The else branch with 0
                    // only matters if step finds no row.
                    _result = _stmt.getLong(0).toInt()
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns an empty list when the channel has no songs.
     */
    public override fun findSelectedCategorySongByRank(category: String): List<Song> {
        // The inner join keeps only songs that have a Channalsongs entry for this channel, and a
        // song entered twice for the channel comes back twice. Rows are in ascending rank, and
        // songs with the same rank have no fixed order between them.
        val _sql: String = "SELECT * FROM song INNER JOIN Channalsongs ON Channalsongs.songCode = song.songCode WHERE Channalsongs.channelCode = ? ORDER BY Channalsongs.rank ASC "
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Placeholders are numbered from 1. category fills the single placeholder, the
                // channelCode test.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, category)
                // SELECT * over the join also returns the Channalsongs columns. Only the 21 song
                // names are looked up. songCode exists in both tables, but the ON clause makes the
                // two copies equal, so either copy gives the same value.
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: MutableList<Song> = mutableListOf()
                // The rank order from the SQL carries through, because songs are appended to the
                // list in the order that step yields them.
                while (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    // A song entered twice for the channel adds two separate Song objects with
                    // equal fields.
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun findSelectedCategorySongByRankForKaraoke(category: String, type: String): List<Song> {
        // Adds a test on Channalsongs.type, the channel table's column. The choice of entries
        // therefore depends on how the channel lists each song, not on song.type, which
        // searchKaraokesong tests instead.
        val _sql: String = "SELECT * FROM song INNER JOIN Channalsongs ON Channalsongs.songCode = song.songCode  WHERE Channalsongs.channelCode = ? AND Channalsongs.type = ? ORDER BY Channalsongs.rank ASC "
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Bound in WHERE order: category at 1 and type at 2.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, category)
                _argIndex = 2
                _stmt.bindText(_argIndex, type)
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: MutableList<Song> = mutableListOf()
                // Only channel entries whose type matches reach this loop, and they arrive in rank
                // order.
                while (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun findSelectedCategorySongByRankWithOffsetLimit(
            category: String,
            offset: Int,
            limit: Int
    ): List<Song> {
        // LIMIT comes before OFFSET in the SQL, so limit is bound at 2 and offset at 3, although
        // the method takes offset first. Example: offset 20 and limit 10 return the entries at
        // rank positions 21 to 30 of the channel.
        val _sql: String = "SELECT * FROM song INNER JOIN Channalsongs ON Channalsongs.songCode = song.songCode WHERE Channalsongs.channelCode = ? ORDER BY Channalsongs.rank ASC  LIMIT ? OFFSET ? "
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, category)
                _argIndex = 2
                // Swapping these two binds would raise no error. With offset 0 and limit 10, the
                // swap would become LIMIT 0 and return an empty list.
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 3
                // In SQLite a negative LIMIT removes the upper bound and a negative OFFSET acts as
                // 0. A limit of -1 therefore returns the rest of the channel from the offset on.
                _stmt.bindLong(_argIndex, offset.toLong())
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: MutableList<Song> = mutableListOf()
                // At most limit rows reach this loop, still in rank order. A page past the last
                // entry of the channel gives an empty list.
                while (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getSongByLimit(offset: Int, limit: Int): List<Song> {
        // Pages through the whole table. There is no ORDER BY, so which rows fall on a given page
        // is left to SQLite's scan order rather than fixed by the query.
        val _sql: String = "SELECT * FROM song LIMIT ? OFFSET ? "
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // limit fills placeholder 1 and offset fills placeholder 2, following LIMIT ?
                // OFFSET ? rather than the order of the parameters. Example: offset 40 and limit
                // 20 skip 40 rows and return up to 20.
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 2
                _stmt.bindLong(_argIndex, offset.toLong())
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: MutableList<Song> = mutableListOf()
                // Up to limit rows arrive here. A page past the end of the table gives an empty
                // list.
                while (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun findSelectedCategorySongByRankWithOffsetLimitForKaraoke(
            category: String,
            type: String,
            offset: Int,
            limit: Int
    ): List<Song> {
        // Combines the channel and type filters with paging. The four placeholders run
        // channelCode, type, LIMIT, OFFSET.
        val _sql: String = "SELECT * FROM song INNER JOIN Channalsongs ON Channalsongs.songCode = song.songCode WHERE Channalsongs.channelCode = ? AND Channalsongs.type = ? ORDER BY Channalsongs.rank ASC  LIMIT ? OFFSET ? "
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, category)
                _argIndex = 2
                _stmt.bindText(_argIndex, type)
                _argIndex = 3
                // Example: offset 0 and limit 25 give the first 25 ranked entries of that type.
                // The next page uses offset 25 with the same limit.
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, offset.toLong())
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: MutableList<Song> = mutableListOf()
                // A page that starts past the last ranked entry of that type gives an empty list.
                while (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getCategoryFromSong(
            category: String,
            type: String,
            offset: Int,
            limit: Int
    ): List<Song> {
        // Runs the same SQL with the same bind order as
        // findSelectedCategorySongByRankWithOffsetLimitForKaraoke, so both methods return equal
        // lists for equal arguments. They are separate copies, and a change to one does not reach
        // the other.
        val _sql: String = "SELECT * FROM song INNER JOIN Channalsongs ON Channalsongs.songCode = song.songCode WHERE Channalsongs.channelCode = ? AND Channalsongs.type = ? ORDER BY Channalsongs.rank ASC  LIMIT ? OFFSET ? "
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, category)
                _argIndex = 2
                _stmt.bindText(_argIndex, type)
                _argIndex = 3
                // limit is bound at 3 and offset at 4, after the two text filters.
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, offset.toLong())
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: MutableList<Song> = mutableListOf()
                while (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getSongListAsOrderByAlpha(category: String): List<Song> {
        // Ordered by song.songName under SQLite's default binary collation, which compares bytes.
        // Every name starting with an uppercase letter sorts before names starting in lowercase,
        // so 'Zara' comes before 'apple'. Songs with equal names have no fixed order between them.
        val _sql: String = "SELECT * FROM song INNER JOIN Channalsongs ON Channalsongs.songCode = song.songCode WHERE Channalsongs.channelCode =? ORDER BY song.songName "
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // category fills the channelCode placeholder. There is no LIMIT, so the whole
                // channel is loaded.
                _stmt.bindText(_argIndex, category)
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: MutableList<Song> = mutableListOf()
                // All entries of the channel arrive here sorted by name, and nothing bounds how
                // many there are.
                while (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getSongListRecentPlayedSong(): List<Song> {
        // Multiplying lastPlayed by 1 turns its text into a number for sorting. In descending
        // order '120' therefore ranks above '95', where a text sort would put '95' first. Text
        // without a leading number converts to 0. At most 20 songs come back.
        val _sql: String = "SELECT * FROM song  WHERE song.lastPlayed IS NOT NULL ORDER BY song.lastPlayed *1 DESC LIMIT 20"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: MutableList<Song> = mutableListOf()
                // Rows arrive newest first by that numeric value. Songs whose lastPlayed is NULL
                // are never among them.
                while (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getSongListLastPlayedSong(): Song? {
        // Uses the same filter and order as the recent list but with LIMIT 1, so it yields that
        // list's first song. It returns null when no song has lastPlayed set. When two songs tie
        // on the top value, either one may come back.
        val _sql: String = "SELECT * FROM song  WHERE song.lastPlayed IS NOT NULL ORDER BY song.lastPlayed *1 DESC LIMIT 1"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                // Nullable because the query may return no row. A single step is enough, since
                // LIMIT 1 allows at most one row.
                val _result: Song?
                if (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result = _item
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun searchsong(
            name: String,
            offset: Int,
            limit: Int
    ): List<Song> {
        // name is used by LIKE exactly as passed, so the caller adds any % or _ wildcards. 'ab'
        // matches only a name equal to 'ab', while '%ab%' matches names that contain it. By
        // default, SQLite's LIKE ignores case for ASCII letters.
        val _sql: String = "SELECT * from song WHERE song.songName LIKE ? LIMIT ? OFFSET ? "
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Bound in SQL order (name, limit, offset), while the parameters arrive as name,
                // offset, limit. With no ORDER BY, the contents of each page follow SQLite's scan
                // order.
                _stmt.bindText(_argIndex, name)
                _argIndex = 2
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 3
                _stmt.bindLong(_argIndex, offset.toLong())
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: MutableList<Song> = mutableListOf()
                // Up to limit matching songs arrive here, in no fixed order.
                while (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun searchKaraokesong(
            name: String,
            offset: Int,
            limit: Int,
            isKaraoke: String
    ): List<Song> {
        // Filters on song.type, the song's own column, whereas the channel queries test
        // Channalsongs.type. isKaraoke is the text compared with it.
        val _sql: String = "SELECT * from song WHERE song.songName LIKE ? AND song.type = ? LIMIT ? OFFSET ? "
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Bound in SQL order: name at 1, isKaraoke at 2, limit at 3 and offset at 4,
                // although isKaraoke is the last parameter.
                _stmt.bindText(_argIndex, name)
                _argIndex = 2
                _stmt.bindText(_argIndex, isKaraoke)
                _argIndex = 3
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, offset.toLong())
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: MutableList<Song> = mutableListOf()
                while (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun findSongWithListOfId(songIds: List<Int>): List<Song> {
        val _stringBuilder: StringBuilder = StringBuilder()
        // The IN list is assembled at call time because its length follows songIds.
        _stringBuilder.append("SELECT * FROM song WHERE song.songCode IN (")
        val _inputSize: Int = songIds.size
        // appendPlaceholders writes one ? per id, joined by commas, so three ids give IN (?,?,?).
        // An empty list gives IN (), which SQLite accepts and which matches no row. A list longer
        // than SQLite's host-parameter limit fails when the statement is prepared.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Ids go to placeholders 1, 2, 3 and so on in list order, one id for each ?
                // written above.
                for (_item: Int in songIds) {
                    _stmt.bindLong(_argIndex, _item.toLong())
                    _argIndex++
                }
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: MutableList<Song> = mutableListOf()
                // Each matching song appears once, even when its id is repeated in songIds. The
                // result order does not follow the order of the ids.
                while (_stmt.step()) {
                    val _item_1: Song
                    _item_1 = Song()
                    _item_1.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item_1.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item_1.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item_1.type = _stmt.getText(_columnIndexOfType)
                    _item_1.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item_1.albumName = null
                    } else {
                        _item_1.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item_1.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item_1.singer = _stmt.getText(_columnIndexOfSinger)
                    _item_1.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item_1.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item_1.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item_1.lastPlayed = null
                    } else {
                        _item_1.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item_1.favorite = null
                    } else {
                        _item_1.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item_1.parent = _stmt.getText(_columnIndexOfParent)
                    _item_1.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item_1.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item_1.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item_1.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item_1.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item_1.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item_1.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun searchSongById(id: Int): Song? {
        // Looks the song up by songCode, not by the sno key. If several rows share the code, LIMIT
        // 1 picks one of them.
        val _sql: String = "SELECT * FROM song WHERE song.songCode = ? LIMIT 1"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The Int id is widened to Long to match the integer column.
                _stmt.bindLong(_argIndex, id.toLong())
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: Song?
                // A single step reads the only row that LIMIT 1 permits. No row gives null.
                if (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result = _item
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Null when no song has this isrc. LIMIT 1 picks a single row when
     * several share it, and updateDownloadStatusFromISRC will have written the same download
     * fields to all of them.
     */
    public override fun searchSongByIsrc(isrc: String): Song? {
        val _sql: String = "SELECT * FROM song WHERE song.isrc = ? LIMIT 1"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // isrc is compared with = under the default binary collation, so the match is
                // exact, including letter case.
                _stmt.bindText(_argIndex, isrc)
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: Song?
                if (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result = _item
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Null when no row has this downloadId. LIMIT 1 picks one of the rows
     * when several share an id, as all rows reset by removeFromDownloads do with id 0.
     */
    public override fun searchSongByDownloadId(id: Long): Song? {
        val _sql: String = "SELECT * FROM song WHERE song.downloadId = ? LIMIT 1"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // id is bound as a Long without narrowing, the same width used when the downloadId
                // column is read back.
                _stmt.bindLong(_argIndex, id)
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: Song?
                if (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result = _item
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getDownloadedSongs(): List<Song> {
        // Keeps every row whose downloadStatusInt is 0 or more. A song set to 4 by
        // markOnlyAsDownloaded is included, and a song reset to -1 by removeFromDownloads is not.
        // No ORDER BY is given.
        val _sql: String = "SELECT * from song WHERE song.downloadStatusInt > -1"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: MutableList<Song> = mutableListOf()
                // Every qualifying row arrives here, because the list is not paged.
                while (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getLocalSongs(): List<Song> {
        // In SQLite, == is an alias for =. Only status 1 passes, so songs at 0 and at 4 are left
        // out.
        val _sql: String = "SELECT * from song WHERE song.downloadStatusInt == 1"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: MutableList<Song> = mutableListOf()
                while (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getLocalSongsFromDB(): List<Song> {
        // Requires status 0 or 1 and a non-empty localPath. The postfix NOT NULL is SQLite's form
        // of IS NOT NULL. A song reset by removeFromDownloads fails both tests, with -1 and an
        // empty path. A song at status 4 is left out even when its path is set.
        val _sql: String = "SELECT * from song WHERE (song.downloadStatusInt = 1 OR song.downloadStatusInt = 0) AND localPath NOT NULL AND localPath <> ''"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
                val _columnIndexOfIsrc: Int = getColumnIndexOrThrow(_stmt, "isrc")
                val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfSongName: Int = getColumnIndexOrThrow(_stmt, "songName")
                val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
                val _columnIndexOfAlbumImage: Int = getColumnIndexOrThrow(_stmt, "albumImage")
                val _columnIndexOfSinger: Int = getColumnIndexOrThrow(_stmt, "singer")
                val _columnIndexOfMusicDir: Int = getColumnIndexOrThrow(_stmt, "musicDir")
                val _columnIndexOfLyricst: Int = getColumnIndexOrThrow(_stmt, "lyricst")
                val _columnIndexOfActor: Int = getColumnIndexOrThrow(_stmt, "actor")
                val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
                val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
                val _columnIndexOfEncrypted: Int = getColumnIndexOrThrow(_stmt, "encrypted")
                val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
                val _columnIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_stmt, "downloadStatus")
                val _columnIndexOfDownloadStatusInt: Int = getColumnIndexOrThrow(_stmt, "downloadStatusInt")
                val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
                val _result: MutableList<Song> = mutableListOf()
                while (_stmt.step()) {
                    val _item: Song
                    _item = Song()
                    _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
                    _item.isrc = _stmt.getText(_columnIndexOfIsrc)
                    _item.songCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
                    _item.type = _stmt.getText(_columnIndexOfType)
                    _item.songName = _stmt.getText(_columnIndexOfSongName)
                    if (_stmt.isNull(_columnIndexOfAlbumName)) {
                        _item.albumName = null
                    } else {
                        _item.albumName = _stmt.getText(_columnIndexOfAlbumName)
                    }
                    _item.albumImage = _stmt.getText(_columnIndexOfAlbumImage)
                    _item.singer = _stmt.getText(_columnIndexOfSinger)
                    _item.musicDir = _stmt.getText(_columnIndexOfMusicDir)
                    _item.lyricst = _stmt.getText(_columnIndexOfLyricst)
                    _item.actor = _stmt.getText(_columnIndexOfActor)
                    if (_stmt.isNull(_columnIndexOfLastPlayed)) {
                        _item.lastPlayed = null
                    } else {
                        _item.lastPlayed = _stmt.getText(_columnIndexOfLastPlayed)
                    }
                    if (_stmt.isNull(_columnIndexOfFavorite)) {
                        _item.favorite = null
                    } else {
                        _item.favorite = _stmt.getText(_columnIndexOfFavorite)
                    }
                    _item.parent = _stmt.getText(_columnIndexOfParent)
                    _item.progress = _stmt.getLong(_columnIndexOfProgress).toInt()
                    _item.localPath = _stmt.getText(_columnIndexOfLocalPath)
                    _item.encrypted = _stmt.getLong(_columnIndexOfEncrypted).toInt()
                    _item.downloadId = _stmt.getLong(_columnIndexOfDownloadId)
                    _item.downloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
                    _item.downloadStatusInt = _stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
                    _item.fileSize = _stmt.getText(_columnIndexOfFileSize)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getSongsSrNo(id: Int): Int {
        // Reads only sno, which is therefore at column 0. No write in this class stores sno 0,
        // because nullif turns it into a new key on insert, so the 0 returned for an unknown code
        // cannot be mistaken for a real row. With several rows per code, the first row SQLite
        // returns wins.
        val _sql: String = "SELECT sno FROM song WHERE song.songCode = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id.toLong())
                val _result: Int
                if (_stmt.step()) {
                    _result = _stmt.getLong(0).toInt()
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun updateSongtoRecent(songcode: Int, time: String) {
        // Sets lastPlayed on every row with this songCode. The recent queries sort this value
        // after multiplying it by 1, so text holding a larger number puts the song earlier in
        // getSongListRecentPlayedSong. An unknown code changes nothing and raises no error.
        val _sql: String = "UPDATE song SET lastPlayed= ? WHERE song.songCode = ? "
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, time)
                _argIndex = 2
                _stmt.bindLong(_argIndex, songcode.toLong())
                // A single step runs the UPDATE to completion. An UPDATE yields no rows, so the
                // return value of step is not needed.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun updateDownloadStatus(
            songcode: Int,
            downloadId: Long,
            newStatus: String,
            newStatusInt: Int
    ) {
        // Sets the download id and both forms of the status for each row with this songCode.
        // localPath, progress and fileSize keep their values.
        val _sql: String = "UPDATE song SET downloadId= ?, downloadStatus= ?, downloadStatusInt= ? WHERE song.songCode = ? "
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, downloadId)
                _argIndex = 2
                _stmt.bindText(_argIndex, newStatus)
                _argIndex = 3
                _stmt.bindLong(_argIndex, newStatusInt.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, songcode.toLong())
                // The UPDATE runs inside the transaction opened by performBlocking and is
                // committed when the block returns without throwing.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun updateDownloadStatus(
            songcode: Int,
            downloadId: Long,
            newStatus: Int,
            newPath: String
    ) {
        // This overload writes downloadId, downloadStatus and localPath, and leaves
        // downloadStatusInt and progress as they were. Kotlin chooses between the two overloads by
        // the type of the third argument: a String selects the one above, and an Int selects this
        // one.
        val _sql: String = "UPDATE song SET downloadId= ?, downloadStatus= ?, localPath =? WHERE song.songCode = ? "
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, downloadId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, newStatus.toLong())
                _argIndex = 3
                _stmt.bindText(_argIndex, newPath)
                _argIndex = 4
                _stmt.bindLong(_argIndex, songcode.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun updateDownloadStatusFromDownloadId(
            downloadId: Long,
            newStatus: String,
            newStatusInt: Int,
            fileSize: String
    ) {
        // Matches by downloadId rather than songCode, so every row sharing the id is changed.
        // Passing 0 also reaches every row that removeFromDownloads has reset, since that method
        // stores 0 there.
        val _sql: String = "UPDATE song SET downloadStatus= ?, downloadStatusInt= ?, fileSize= ? WHERE song.downloadId = ? "
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, newStatus)
                _argIndex = 2
                _stmt.bindLong(_argIndex, newStatusInt.toLong())
                _argIndex = 3
                _stmt.bindText(_argIndex, fileSize)
                _argIndex = 4
                _stmt.bindLong(_argIndex, downloadId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun updateDownloadStatusFromISRC(
            isrc: String,
            downloadId: Long,
            newStatusString: String,
            newStatusInt: Int,
            fileSize: String,
            localPath: String
    ) {
        // Changes every row with this isrc, so songs sharing it end up with the same download id,
        // status, size and path. The WHERE value is bound last, at 6, after the five SET values.
        val _sql: String = "UPDATE song SET downloadId= ?, downloadStatus= ?, downloadStatusInt= ?, fileSize= ?, localPath =? WHERE song.isrc = ? "
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, downloadId)
                _argIndex = 2
                _stmt.bindText(_argIndex, newStatusString)
                _argIndex = 3
                _stmt.bindLong(_argIndex, newStatusInt.toLong())
                _argIndex = 4
                _stmt.bindText(_argIndex, fileSize)
                _argIndex = 5
                _stmt.bindText(_argIndex, localPath)
                _argIndex = 6
                _stmt.bindText(_argIndex, isrc)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun updateSongDownloadProgress(
            songCode: Int,
            newProgress: Int,
            localPath: String,
            newStatus: Int,
            newStatusString: String
    ) {
        // The SET order is progress, localPath, status text, status number, which differs from the
        // parameter order. newStatusString goes to downloadStatus and newStatus goes to
        // downloadStatusInt.
        val _sql: String = "UPDATE song SET progress= ?, localPath= ?,downloadStatus= ?, downloadStatusInt= ?  WHERE song.songCode = ? "
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, newProgress.toLong())
                _argIndex = 2
                _stmt.bindText(_argIndex, localPath)
                _argIndex = 3
                _stmt.bindText(_argIndex, newStatusString)
                _argIndex = 4
                _stmt.bindLong(_argIndex, newStatus.toLong())
                _argIndex = 5
                // songCode feeds the WHERE clause at 5. downloadId and fileSize are not touched.
                _stmt.bindLong(_argIndex, songCode.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun markOnlyAsDownloaded(songCode: Int, status: String) {
        // downloadStatusInt is fixed at 4 in the SQL, and only the text status comes from the
        // caller. The path, progress and id stay as they were. At 4 the song is counted by
        // getDownloadedSongs but left out of getLocalSongs and getLocalSongsFromDB.
        val _sql: String = "UPDATE song SET downloadStatus = ?, downloadStatusInt = 4  WHERE song.songCode = ? "
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, status)
                _argIndex = 2
                _stmt.bindLong(_argIndex, songCode.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun removeFromDownloads(songIds: List<Int>) {
        val _stringBuilder: StringBuilder = StringBuilder()
        // Resets each listed song to an empty localPath, progress 0, downloadId 0 and status -1.
        // The text downloadStatus and fileSize are not reset and keep their last values.
        _stringBuilder.append("UPDATE song SET localPath='', progress= 0,downloadId= 0, downloadStatusInt = -1 WHERE song.songCode IN (")
        val _inputSize: Int = songIds.size
        // Placeholders are built as in findSongWithListOfId. An empty list gives IN (), so no row
        // changes.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Ids fill the placeholders in list order, one id for each ?.
                for (_item: Int in songIds) {
                    _stmt.bindLong(_argIndex, _item.toLong())
                    _argIndex++
                }
                // A single step applies the UPDATE to every matching row at once.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun deleteAll() {
        // Removes every song row inside a transaction. Channalsongs is not touched, so its entries
        // stop joining to any song until songs with those codes are inserted again.
        val _sql: String = "DELETE FROM song"
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // step runs the DELETE, and the finally block closes the statement even if the
                // step throws.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getSongsByRawQuery(query: SupportSQLiteQuery): List<Song> {
        // Copies the caller's SQL and arguments into Room's own query type, whose arguments can
        // then be bound to a statement on this connection.
        val _roomQuery: RoomSQLiteQuery = RoomSQLiteQuery.copyFrom(query)
        val _internalQuery: RoomRawQuery = _roomQuery.toRoomRawQuery()
        // The SQL text comes from the converted query and is prepared on the read-only connection
        // requested below.
        val _sql: String = _internalQuery.sql
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // bindTo fills the placeholders from the arguments that came with the query. The
                // SQL runs as given, so its column list decides which Song fields get filled.
                _roomQuery.bindTo(_stmt)
                // Starts empty, so a raw query that matches no rows returns an empty list.
                val _result: MutableList<Song> = mutableListOf()
                while (_stmt.step()) {
                    // convertToSong looks up the columns by name for every row, unlike the fixed
                    // queries, which do the lookup once before their loop.
                    _result.add(convertToSong(_stmt))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Builds a Song from whichever columns the current row has. getColumnIndex returns -1 for a
     * missing name instead of throwing, and each field is set only when its column exists. A raw
     * query that selects only songCode and songName therefore yields a Song with those two fields
     * and Song() defaults for the other 19.
     */
    private fun convertToSong(stmt: SQLiteStatement): Song {
        val _columnIndexOfSno: Int = getColumnIndex(stmt, "sno")
        val _columnIndexOfIsrc: Int = getColumnIndex(stmt, "isrc")
        val _columnIndexOfSongCode: Int = getColumnIndex(stmt, "songCode")
        val _columnIndexOfType: Int = getColumnIndex(stmt, "type")
        val _columnIndexOfSongName: Int = getColumnIndex(stmt, "songName")
        val _columnIndexOfAlbumName: Int = getColumnIndex(stmt, "albumName")
        val _columnIndexOfAlbumImage: Int = getColumnIndex(stmt, "albumImage")
        val _columnIndexOfSinger: Int = getColumnIndex(stmt, "singer")
        val _columnIndexOfMusicDir: Int = getColumnIndex(stmt, "musicDir")
        val _columnIndexOfLyricst: Int = getColumnIndex(stmt, "lyricst")
        val _columnIndexOfActor: Int = getColumnIndex(stmt, "actor")
        val _columnIndexOfLastPlayed: Int = getColumnIndex(stmt, "lastPlayed")
        val _columnIndexOfFavorite: Int = getColumnIndex(stmt, "favorite")
        val _columnIndexOfParent: Int = getColumnIndex(stmt, "parent")
        val _columnIndexOfProgress: Int = getColumnIndex(stmt, "progress")
        val _columnIndexOfLocalPath: Int = getColumnIndex(stmt, "localPath")
        val _columnIndexOfEncrypted: Int = getColumnIndex(stmt, "encrypted")
        val _columnIndexOfDownloadId: Int = getColumnIndex(stmt, "downloadId")
        val _columnIndexOfDownloadStatus: Int = getColumnIndex(stmt, "downloadStatus")
        val _columnIndexOfDownloadStatusInt: Int = getColumnIndex(stmt, "downloadStatusInt")
        val _columnIndexOfFileSize: Int = getColumnIndex(stmt, "fileSize")
        val _entity: Song
        _entity = Song()
        // -1 marks an absent column, and the field then keeps its default from Song().
        if (_columnIndexOfSno != (-1)) {
            _entity.sno = stmt.getLong(_columnIndexOfSno).toInt()
        }
        if (_columnIndexOfIsrc != (-1)) {
            _entity.isrc = stmt.getText(_columnIndexOfIsrc)
        }
        if (_columnIndexOfSongCode != (-1)) {
            _entity.songCode = stmt.getLong(_columnIndexOfSongCode).toInt()
        }
        if (_columnIndexOfType != (-1)) {
            _entity.type = stmt.getText(_columnIndexOfType)
        }
        if (_columnIndexOfSongName != (-1)) {
            _entity.songName = stmt.getText(_columnIndexOfSongName)
        }
        // Nullable fields pass two tests: the column must exist, and then a NULL in it becomes
        // null.
        if (_columnIndexOfAlbumName != (-1)) {
            if (stmt.isNull(_columnIndexOfAlbumName)) {
                _entity.albumName = null
            } else {
                _entity.albumName = stmt.getText(_columnIndexOfAlbumName)
            }
        }
        if (_columnIndexOfAlbumImage != (-1)) {
            _entity.albumImage = stmt.getText(_columnIndexOfAlbumImage)
        }
        if (_columnIndexOfSinger != (-1)) {
            _entity.singer = stmt.getText(_columnIndexOfSinger)
        }
        if (_columnIndexOfMusicDir != (-1)) {
            _entity.musicDir = stmt.getText(_columnIndexOfMusicDir)
        }
        if (_columnIndexOfLyricst != (-1)) {
            _entity.lyricst = stmt.getText(_columnIndexOfLyricst)
        }
        if (_columnIndexOfActor != (-1)) {
            _entity.actor = stmt.getText(_columnIndexOfActor)
        }
        if (_columnIndexOfLastPlayed != (-1)) {
            if (stmt.isNull(_columnIndexOfLastPlayed)) {
                _entity.lastPlayed = null
            } else {
                _entity.lastPlayed = stmt.getText(_columnIndexOfLastPlayed)
            }
        }
        if (_columnIndexOfFavorite != (-1)) {
            if (stmt.isNull(_columnIndexOfFavorite)) {
                _entity.favorite = null
            } else {
                _entity.favorite = stmt.getText(_columnIndexOfFavorite)
            }
        }
        if (_columnIndexOfParent != (-1)) {
            _entity.parent = stmt.getText(_columnIndexOfParent)
        }
        if (_columnIndexOfProgress != (-1)) {
            _entity.progress = stmt.getLong(_columnIndexOfProgress).toInt()
        }
        if (_columnIndexOfLocalPath != (-1)) {
            _entity.localPath = stmt.getText(_columnIndexOfLocalPath)
        }
        if (_columnIndexOfEncrypted != (-1)) {
            _entity.encrypted = stmt.getLong(_columnIndexOfEncrypted).toInt()
        }
        if (_columnIndexOfDownloadId != (-1)) {
            _entity.downloadId = stmt.getLong(_columnIndexOfDownloadId)
        }
        if (_columnIndexOfDownloadStatus != (-1)) {
            _entity.downloadStatus = stmt.getText(_columnIndexOfDownloadStatus)
        }
        if (_columnIndexOfDownloadStatusInt != (-1)) {
            _entity.downloadStatusInt = stmt.getLong(_columnIndexOfDownloadStatusInt).toInt()
        }
        if (_columnIndexOfFileSize != (-1)) {
            _entity.fileSize = stmt.getText(_columnIndexOfFileSize)
        }
        return _entity
    }

    /**
     * The companion holds no state. It only reports the converters that the DAO needs.
     */
    public companion object {
        /**
         * Returns an empty list because no Song field needs a type converter. Each field maps
         * straight to an integer or text column.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

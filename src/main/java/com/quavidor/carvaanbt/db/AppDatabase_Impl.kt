/*
 * Implements the app's Room database over five tables: category, song, channalsongs, playlist and
 * playlistsongmap. Room obtains the open delegate from createOpenDelegate when it opens a
 * connection; the delegate builds the tables on a fresh database, checks each table's real columns
 * against an expected list on open, and starts the invalidation tracker in onOpen. Each DAO is
 * built lazily on first use with this database passed in, and that same object is returned
 * afterwards. The five table names are repeated in the create, drop, validation, tracker and clear
 * code, so a new or renamed table must be changed in every one of those lists together.
 */
package com.quavidor.carvaanbt.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.quavidor.carvaanbt.modalDao.CategoryDao
import com.quavidor.carvaanbt.modalDao.CategoryDao_Impl
import com.quavidor.carvaanbt.modalDao.ChannalsongsDao
import com.quavidor.carvaanbt.modalDao.ChannalsongsDao_Impl
import com.quavidor.carvaanbt.modalDao.PlaylistDao
import com.quavidor.carvaanbt.modalDao.PlaylistDao_Impl
import com.quavidor.carvaanbt.modalDao.PlaylistSongsMapDao
import com.quavidor.carvaanbt.modalDao.PlaylistSongsMapDao_Impl
import com.quavidor.carvaanbt.modalDao.SongDao
import com.quavidor.carvaanbt.modalDao.SongDao_Impl

import kotlin.reflect.KClass

/**
 * Concrete subclass of AppDatabase that supplies the schema statements, schema checks and DAO
 * instances, so AppDatabase itself only declares the DAO accessors this class overrides.
 */
class AppDatabase_Impl : AppDatabase() {
    /**
     * Kotlin's default lazy is synchronized, so threads racing on the first playlistDao() call
     * still get a single PlaylistDao_Impl; the other four DAO fields follow the same pattern.
     */
    private val _playlistDao: Lazy<PlaylistDao> = lazy {
        PlaylistDao_Impl(this)
    }

    private val _categoryDao: Lazy<CategoryDao> = lazy {
        CategoryDao_Impl(this)
    }

    private val _songDao: Lazy<SongDao> = lazy {
        SongDao_Impl(this)
    }

    private val _channalsongsDao: Lazy<ChannalsongsDao> = lazy {
        ChannalsongsDao_Impl(this)
    }

    private val _playlistSongsMapDao: Lazy<PlaylistSongsMapDao> = lazy {
        PlaylistSongsMapDao_Impl(this)
    }

    /**
     * Returns a new delegate on each call; the delegate holds no fields, so all its state lives in
     * the database the connection points at.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        // Schema version 6 plus two identity hash strings; the first string is the value
        // createAllTables stores in room_master_table, so the two must stay identical or the
        // stored hash will not match the delegate's.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(6, "b5721959d4c0900a2b8b224470ae69b3", "5352c427ef8afbf11e56c7baedd5a316") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // IF NOT EXISTS lets this run on a database that already has the table without
                // failing. sno is the autoincrement key, while id carries no unique constraint, so
                // two category rows may share an id.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `category` (`sno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `language` TEXT NOT NULL, `image` TEXT NOT NULL, `image_rec` TEXT NOT NULL, `rank` INTEGER NOT NULL, `type` TEXT NOT NULL)")
                // Only albumName, lastPlayed and favorite accept NULL; inserting a song with any
                // other column null fails the NOT NULL constraint. songCode is not unique, so the
                // same song code can be stored more than once.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `song` (`sno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isrc` TEXT NOT NULL, `songCode` INTEGER NOT NULL, `type` TEXT NOT NULL, `songName` TEXT NOT NULL, `albumName` TEXT, `albumImage` TEXT NOT NULL, `singer` TEXT NOT NULL, `musicDir` TEXT NOT NULL, `lyricst` TEXT NOT NULL, `actor` TEXT NOT NULL, `lastPlayed` TEXT, `favorite` TEXT, `parent` TEXT NOT NULL, `progress` INTEGER NOT NULL, `localPath` TEXT NOT NULL, `encrypted` INTEGER NOT NULL, `downloadId` INTEGER NOT NULL, `downloadStatus` TEXT NOT NULL, `downloadStatusInt` INTEGER NOT NULL, `fileSize` TEXT NOT NULL)")
                // Links a songCode to a channelCode with a rank, but declares no foreign key, so
                // rows can name song codes that have no row in the song table.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `channalsongs` (`sno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songCode` INTEGER NOT NULL, `channelCode` TEXT NOT NULL, `rank` INTEGER NOT NULL, `type` TEXT NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`sno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `userId` TEXT NOT NULL)")
                // Same shape as channalsongs without the type column; it likewise has no foreign
                // keys, so deleting a song leaves its mapping rows in place.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `playlistsongmap` (`sno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songCode` INTEGER NOT NULL, `channelCode` TEXT NOT NULL, `rank` INTEGER NOT NULL)")
                // Bookkeeping table for the schema identity, created beside the entity tables so
                // that a fresh database already records which schema built it.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE keyed on the fixed id keeps exactly one hash row even if this
                // statement runs again.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5721959d4c0900a2b8b224470ae69b3')")
            }

            // Drops the five entity tables but leaves room_master_table, so createAllTables can
            // run afterwards and overwrite the stored hash through its INSERT OR REPLACE.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `category`")
                connection.execSQL("DROP TABLE IF EXISTS `song`")
                connection.execSQL("DROP TABLE IF EXISTS `channalsongs`")
                connection.execSQL("DROP TABLE IF EXISTS `playlist`")
                connection.execSQL("DROP TABLE IF EXISTS `playlistsongmap`")
            }

            // Nothing is seeded after creation, so every table starts empty on a new install.
            public override fun onCreate(connection: SQLiteConnection) {
            }

            // Starts change tracking on the connection just opened; without this, queries that
            // observe these tables would not be told when rows change.
            public override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            // Clears full-text sync triggers before any Migration runs, so migration SQL is not
            // tripped by triggers left from an earlier schema.
            public override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Builds the expected TableInfo for each table, reads the real one with
            // read(connection, name) and compares them, checking category, song, channalsongs,
            // playlist and playlistsongmap in that order. Column arguments are name, SQL type,
            // not-null flag, primary-key position, default value and origin; for example sno has
            // position 1 because it is the sole key, and every other column has 0.
            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsCategory: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsCategory.put("sno", TableInfo.Column("sno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCategory.put("id", TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCategory.put("code", TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCategory.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCategory.put("language", TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCategory.put("image", TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCategory.put("image_rec", TableInfo.Column("image_rec", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCategory.put("rank", TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCategory.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Empty foreign-key and index sets mean the expected table has neither, so adding
                // an index to the CREATE statement alone would make this comparison fail.
                val _foreignKeysCategory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesCategory: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoCategory: TableInfo = TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory)
                val _existingCategory: TableInfo = read(connection, "category")
                // Returns on the first mismatch, so the message names one table with its expected
                // and found shapes, and the tables after it are not checked on that open.
                if (!_infoCategory.equals(_existingCategory)) {
                    return RoomOpenDelegate.ValidationResult(false, ("category(com.quavidor.carvaanbt.model.Category).\n"
                            + " Expected:\n" + _infoCategory + "\n"
                            + " Found:\n" + _existingCategory))
                }
                val _columnsSong: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsSong.put("sno", TableInfo.Column("sno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("isrc", TableInfo.Column("isrc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("songCode", TableInfo.Column("songCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("songName", TableInfo.Column("songName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // The false not-null flag here has to match the nullable albumName column in the
                // CREATE statement; changing only one of the two makes validation fail on the next
                // open.
                _columnsSong.put("albumName", TableInfo.Column("albumName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("albumImage", TableInfo.Column("albumImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("singer", TableInfo.Column("singer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("musicDir", TableInfo.Column("musicDir", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("lyricst", TableInfo.Column("lyricst", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("actor", TableInfo.Column("actor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // lastPlayed and favorite are nullable as well, matching their lack of NOT NULL in
                // the song CREATE statement.
                _columnsSong.put("lastPlayed", TableInfo.Column("lastPlayed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("favorite", TableInfo.Column("favorite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("parent", TableInfo.Column("parent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("localPath", TableInfo.Column("localPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("encrypted", TableInfo.Column("encrypted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("downloadId", TableInfo.Column("downloadId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("downloadStatus", TableInfo.Column("downloadStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("downloadStatusInt", TableInfo.Column("downloadStatusInt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSong.put("fileSize", TableInfo.Column("fileSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSong: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesSong: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoSong: TableInfo = TableInfo("song", _columnsSong, _foreignKeysSong, _indicesSong)
                val _existingSong: TableInfo = read(connection, "song")
                if (!_infoSong.equals(_existingSong)) {
                    return RoomOpenDelegate.ValidationResult(false, ("song(com.quavidor.carvaanbt.model.Song).\n"
                            + " Expected:\n" + _infoSong + "\n"
                            + " Found:\n" + _existingSong))
                }
                val _columnsChannalsongs: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsChannalsongs.put("sno", TableInfo.Column("sno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChannalsongs.put("songCode", TableInfo.Column("songCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChannalsongs.put("channelCode", TableInfo.Column("channelCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChannalsongs.put("rank", TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChannalsongs.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysChannalsongs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesChannalsongs: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoChannalsongs: TableInfo = TableInfo("channalsongs", _columnsChannalsongs, _foreignKeysChannalsongs, _indicesChannalsongs)
                val _existingChannalsongs: TableInfo = read(connection, "channalsongs")
                // The failure message names the model class CHANNALSONGS, the entity that backs
                // the channalsongs table.
                if (!_infoChannalsongs.equals(_existingChannalsongs)) {
                    return RoomOpenDelegate.ValidationResult(false, ("channalsongs(com.quavidor.carvaanbt.model.CHANNALSONGS).\n"
                            + " Expected:\n" + _infoChannalsongs + "\n"
                            + " Found:\n" + _existingChannalsongs))
                }
                val _columnsPlaylist: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsPlaylist.put("sno", TableInfo.Column("sno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPlaylist.put("id", TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPlaylist.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPlaylist.put("image", TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPlaylist.put("language", TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPlaylist.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPlaylist.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysPlaylist: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesPlaylist: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoPlaylist: TableInfo = TableInfo("playlist", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist)
                val _existingPlaylist: TableInfo = read(connection, "playlist")
                if (!_infoPlaylist.equals(_existingPlaylist)) {
                    return RoomOpenDelegate.ValidationResult(false, ("playlist(com.quavidor.carvaanbt.model.Playlist).\n"
                            + " Expected:\n" + _infoPlaylist + "\n"
                            + " Found:\n" + _existingPlaylist))
                }
                val _columnsPlaylistsongmap: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsPlaylistsongmap.put("sno", TableInfo.Column("sno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPlaylistsongmap.put("songCode", TableInfo.Column("songCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPlaylistsongmap.put("channelCode", TableInfo.Column("channelCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPlaylistsongmap.put("rank", TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysPlaylistsongmap: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesPlaylistsongmap: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoPlaylistsongmap: TableInfo = TableInfo("playlistsongmap", _columnsPlaylistsongmap, _foreignKeysPlaylistsongmap, _indicesPlaylistsongmap)
                val _existingPlaylistsongmap: TableInfo = read(connection, "playlistsongmap")
                // Last of the five checks; reaching it means the four tables before it already
                // matched.
                if (!_infoPlaylistsongmap.equals(_existingPlaylistsongmap)) {
                    return RoomOpenDelegate.ValidationResult(false, ("playlistsongmap(com.quavidor.carvaanbt.model.PlaylistSongMap).\n"
                            + " Expected:\n" + _infoPlaylistsongmap + "\n"
                            + " Found:\n" + _existingPlaylistsongmap))
                }
                // Reached only when all five tables matched, so the database is accepted with no
                // error message.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * No shadow-table or view mappings are given, so invalidation is reported only for direct
     * changes to these five named tables.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "category", "song", "channalsongs", "playlist", "playlistsongmap")
    }

    /**
     * Deletes the rows of all five tables and keeps the tables themselves; the false flag tells
     * performClear that no foreign keys need handling, which fits the schema having none.
     */
    public override fun clearAllTables() {
        super.performClear(false, "category", "song", "channalsongs", "playlist", "playlistsongmap")
    }

    /**
     * Maps each DAO interface to the type converters its implementation requires, so Room can
     * check when building the database that those converters were supplied.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(PlaylistDao::class, PlaylistDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(CategoryDao::class, CategoryDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(SongDao::class, SongDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(ChannalsongsDao::class, ChannalsongsDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(PlaylistSongsMapDao::class, PlaylistSongsMapDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * Empty set: no auto-migration specs are declared for this database.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns no migrations, so moving from an older schema version gets no automatic step from
     * this class.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Each accessor returns the cached lazy instance, so repeated calls on one database share a
     * single DAO object.
     */
    public override fun playlistDao(): PlaylistDao = _playlistDao.value

    public override fun categoryDao(): CategoryDao = _categoryDao.value

    public override fun songDao(): SongDao = _songDao.value

    public override fun channalsongsDao(): ChannalsongsDao = _channalsongsDao.value

    public override fun playlistsongsMapDao(): PlaylistSongsMapDao = _playlistSongsMapDao.value
}

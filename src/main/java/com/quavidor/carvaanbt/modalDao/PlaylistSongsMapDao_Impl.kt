/*
 * Gives Room's RoomDatabase access to the playlistsongmap table, which holds sno, songCode,
 * channelCode and rank for each entry. The constructor builds three statement adapters, and all of
 * them bind those four columns in the same order. Every public method runs its SQL inside
 * performBlocking, which supplies a connection. Reads pass isReadOnly true without a transaction,
 * and writes pass false with a transaction. Queries step through a prepared statement row by row
 * and collect the rows into a new mutable list, so an empty table gives an empty list.
 */
package com.quavidor.carvaanbt.modalDao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.quavidor.carvaanbt.model.PlaylistSongMap

import java.util.ArrayList

import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "DEPRECATION")
public class PlaylistSongsMapDao_Impl(
  __db: RoomDatabase,
) : PlaylistSongsMapDao {
  private val __db: RoomDatabase

  /**
   * Used only by insertAll. With OR ABORT, a conflicting row such as a duplicate sno raises an
   * exception, and the rest of the list is not inserted.
   */
  private val __insertAdapterOfPlaylistSongMap: EntityInsertAdapter<PlaylistSongMap>

  /**
   * Used only by insert. With OR IGNORE, a conflicting row is skipped without an error.
   */
  private val __insertAdapterOfPlaylistSongMap_1: EntityInsertAdapter<PlaylistSongMap>

  /**
   * Used by update to overwrite every column of the row whose sno matches. If the new values break
   * a constraint, OR IGNORE skips the row, and a sno with no row changes nothing.
   */
  private val __updateAdapterOfPlaylistSongMap: EntityDeleteOrUpdateAdapter<PlaylistSongMap>

  init {
    this.__db = __db
    this.__insertAdapterOfPlaylistSongMap = object : EntityInsertAdapter<PlaylistSongMap>() {
      // nullif(?, 0) sends an sno of 0 to SQLite as NULL, so the key is generated. For example,
      // PlaylistSongMap(0, 12, "5", 1) receives a new sno, while an sno of 7 is stored as 7.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `playlistsongmap` (`sno`,`songCode`,`channelCode`,`rank`) VALUES (nullif(?, 0),?,?,?)"

      // Parameter n is the nth column in the list, and the Int fields are widened to Long for
      // binding.
      protected override fun bind(statement: SQLiteStatement, entity: PlaylistSongMap) {
        statement.bindLong(1, entity.sno.toLong())
        statement.bindLong(2, entity.songCode.toLong())
        statement.bindText(3, entity.channelCode)
        statement.bindLong(4, entity.rank.toLong())
      }
    }
    this.__insertAdapterOfPlaylistSongMap_1 = object : EntityInsertAdapter<PlaylistSongMap>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `playlistsongmap` (`sno`,`songCode`,`channelCode`,`rank`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PlaylistSongMap) {
        statement.bindLong(1, entity.sno.toLong())
        statement.bindLong(2, entity.songCode.toLong())
        statement.bindText(3, entity.channelCode)
        statement.bindLong(4, entity.rank.toLong())
      }
    }
    this.__updateAdapterOfPlaylistSongMap = object : EntityDeleteOrUpdateAdapter<PlaylistSongMap>()
        {
      protected override fun createQuery(): String =
          "UPDATE OR IGNORE `playlistsongmap` SET `sno` = ?,`songCode` = ?,`channelCode` = ?,`rank` = ? WHERE `sno` = ?"

      // Parameter 5 binds sno again for the WHERE clause, so the entity's own key selects the row
      // it replaces.
      protected override fun bind(statement: SQLiteStatement, entity: PlaylistSongMap) {
        statement.bindLong(1, entity.sno.toLong())
        statement.bindLong(2, entity.songCode.toLong())
        statement.bindText(3, entity.channelCode)
        statement.bindLong(4, entity.rank.toLong())
        statement.bindLong(5, entity.sno.toLong())
      }
    }
  }

  public override fun getAllplaylistmapsong(): List<PlaylistSongMap> = _privateGetAllplaylistmapsong()

  /**
   * Column indexes are looked up by name once, before the loop. This means SELECT * column order
   * does not matter, and a missing column throws before any row is read.
   */
  private fun _privateGetAllplaylistmapsong(): List<PlaylistSongMap> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM playlistsongmap"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
      val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
      val _columnIndexOfChannelCode: Int = getColumnIndexOrThrow(_stmt, "channelCode")
      val _columnIndexOfRank: Int = getColumnIndexOrThrow(_stmt, "rank")
      val _result: MutableList<PlaylistSongMap> = mutableListOf()
      while (_stmt.step()) {
        val _item: PlaylistSongMap
        val _tmpSno: Int
        // getLong followed by toInt keeps only the low 32 bits of any value outside the Int range.
        _tmpSno = _stmt.getLong(_columnIndexOfSno).toInt()
        val _tmpSongCode: Int
        _tmpSongCode = _stmt.getLong(_columnIndexOfSongCode).toInt()
        val _tmpChannelCode: String
        _tmpChannelCode = _stmt.getText(_columnIndexOfChannelCode)
        val _tmpRank: Int
        _tmpRank = _stmt.getLong(_columnIndexOfRank).toInt()
        _item = PlaylistSongMap(_tmpSno,_tmpSongCode,_tmpChannelCode,_tmpRank)
        _result.add(_item)
      }
      _result
    }
  }

  public override fun insertAll(playlistSongMap: ArrayList<PlaylistSongMap>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfPlaylistSongMap.insert(_connection, playlistSongMap)
  }

  /**
   * insertAndReturnId returns the new rowid, or -1 when OR IGNORE skipped the row.
   */
  public override fun insert(playlistSongMap: PlaylistSongMap): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfPlaylistSongMap_1.insertAndReturnId(_connection, playlistSongMap)
  }

  /**
   * The count of changed rows is discarded, so a missing sno cannot be detected here.
   */
  public override fun update(playlistSongMap: PlaylistSongMap): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfPlaylistSongMap.handle(_connection, playlistSongMap)
  }

  /**
   * Only songCode is selected, so each row is read from column 0.
   */
  public override fun findSelectedCategorySongscode(channelCode: Int): List<Int> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT songCode FROM playlistsongmap where channelCode = ? "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, channelCode.toLong())
      val _result: MutableList<Int> = mutableListOf()
      while (_stmt.step()) {
        val _item: Int
        _item = _stmt.getLong(0).toInt()
        _result.add(_item)
      }
      _result
    }
  }

  public override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM playlistsongmap"
    // The DELETE runs on a single step because it returns no rows.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override fun deletePlaylistById(playlistId: String): Int = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM playlistsongmap WHERE  channelCode = ? "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, playlistId)
      _stmt.step()
      // This counts the rows removed by the step above, so it is 0 when no row has that
      // channelCode.
      getTotalChangedRows(_connection)
    }
  }

  public companion object {
    /**
     * Every column maps to an Int or a String, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

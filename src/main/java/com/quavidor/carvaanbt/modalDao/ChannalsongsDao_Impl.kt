/*
 * Implements ChannalsongsDao on SQLite through the RoomDatabase. Three prepared-statement adapters
 * handle batch insert, single insert and update of CHANNALSONGS rows, while the query methods
 * prepare their SQL directly on a connection. Every method runs through performBlocking: reads
 * pass the read-only flag, and writes pass the transaction flag. Reads map rows to entities by
 * column name in __readList. Every call blocks the calling thread until the database work is done.
 */
package com.quavidor.carvaanbt.modalDao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.quavidor.carvaanbt.model.CHANNALSONGS

import java.util.ArrayList

import kotlin.reflect.KClass

/**
 * NAME_SHADOWING is suppressed because the constructor parameter and the field are both called
 * __db.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "DEPRECATION")
public class ChannalsongsDao_Impl(
  __db: RoomDatabase,
) : ChannalsongsDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfCHANNALSONGS: EntityInsertAdapter<CHANNALSONGS>

  private val __insertAdapterOfCHANNALSONGS_1: EntityInsertAdapter<CHANNALSONGS>

  private val __updateAdapterOfCHANNALSONGS: EntityDeleteOrUpdateAdapter<CHANNALSONGS>

  /**
   * The three adapters are built once per DAO and shared by every call.
   */
  init {
    this.__db = __db
    // Used by insertAll. OR ABORT makes a clashing row throw, and because insertAll runs in a
    // transaction, none of the list is kept.
    this.__insertAdapterOfCHANNALSONGS = object : EntityInsertAdapter<CHANNALSONGS>() {
      // nullif turns a sno of 0 into NULL so the database assigns the key.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `channalsongs` (`sno`,`songCode`,`channelCode`,`rank`,`type`) VALUES (nullif(?, 0),?,?,?,?)"

      // The bind order matches the column list: sno, songCode, channelCode, rank and type at
      // indexes 1 to 5.
      protected override fun bind(statement: SQLiteStatement, entity: CHANNALSONGS) {
        statement.bindLong(1, entity.sno.toLong())
        statement.bindLong(2, entity.songCode.toLong())
        statement.bindText(3, entity.channelCode)
        statement.bindLong(4, entity.rank.toLong())
        statement.bindText(5, entity.type)
      }
    }
    // Used by insert. OR IGNORE skips a clashing row, and insertAndReturnId then yields -1.
    this.__insertAdapterOfCHANNALSONGS_1 = object : EntityInsertAdapter<CHANNALSONGS>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `channalsongs` (`sno`,`songCode`,`channelCode`,`rank`,`type`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CHANNALSONGS) {
        statement.bindLong(1, entity.sno.toLong())
        statement.bindLong(2, entity.songCode.toLong())
        statement.bindText(3, entity.channelCode)
        statement.bindLong(4, entity.rank.toLong())
        statement.bindText(5, entity.type)
      }
    }
    // Rows are matched on sno (the @Update default, OR ABORT).
    this.__updateAdapterOfCHANNALSONGS = object : EntityDeleteOrUpdateAdapter<CHANNALSONGS>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `channalsongs` SET `sno` = ?,`songCode` = ?,`channelCode` = ?,`rank` = ?,`type` = ? WHERE `sno` = ?"

      // Index 6 binds sno again for the WHERE clause, so a row's key is both set and matched to
      // the same value, and sno itself never changes through update.
      protected override fun bind(statement: SQLiteStatement, entity: CHANNALSONGS) {
        statement.bindLong(1, entity.sno.toLong())
        statement.bindLong(2, entity.songCode.toLong())
        statement.bindText(3, entity.channelCode)
        statement.bindLong(4, entity.rank.toLong())
        statement.bindText(5, entity.type)
        statement.bindLong(6, entity.sno.toLong())
      }
    }
  }

  /**
   * The whole list goes in one transaction.
   */
  public override fun insertAll(channalsongs: ArrayList<CHANNALSONGS>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfCHANNALSONGS.insert(_connection, channalsongs)
  }

  /**
   * Returns the new row id, or -1 when the row was ignored.
   */
  public override fun insert(channalsongs: CHANNALSONGS): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfCHANNALSONGS_1.insertAndReturnId(_connection, channalsongs)
  }

  /**
   * handle returns the count of changed rows, which is not passed on; an entity whose sno matches
   * no row changes nothing and does not throw.
   */
  public override fun update(channalsongs: CHANNALSONGS): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfCHANNALSONGS.handle(_connection, channalsongs)
  }

  /**
   * Null entries are skipped.
   */
  public override fun updateAll(channalsongs: List<CHANNALSONGS?>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfCHANNALSONGS.handleMultiple(_connection, channalsongs.filterNotNull())
  }

  public override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM channalsongs"
    // A single step runs the DELETE; the number of rows removed is not returned.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override fun getAllChannalSongs(): List<CHANNALSONGS> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM channalsongs"
    // This uses a read-only connection with no transaction, and use closes the statement after the
    // list is built.
    _connection.prepare(_sql).use { _stmt ->
      __readList(_stmt)
    }
  }

  public override fun findSelectedCategorySongs(channelCode: String): List<CHANNALSONGS> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM channalsongs WHERE channalsongs.channelCode = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Index 1 is the only placeholder, and the match is exact text equality on channelCode.
      _stmt.bindText(_argIndex, channelCode)
      __readList(_stmt)
    }
  }

  /**
   * 0 when the table is empty.
   */
  public override fun getChannelsongmapCount(): Int = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM channalsongs  "
    _connection.prepare(_sql).use { _stmt ->
      val _result: Int
      // COUNT(*) with no GROUP BY always yields one row, so the else branch only serves as a
      // guard.
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      _result
    }
  }

  /**
   * Echoes songCode back when this channel maps it; with no matching row the result is 0.
   */
  public override fun getChannelSongsMappingSrno(channelCode: String, songCode: Int): Int = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT songCode FROM channalsongs WHERE channalsongs.channelCode = ? and songCode = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, channelCode)
      _argIndex = 2
      _stmt.bindLong(_argIndex, songCode.toLong())
      val _result: Int
      // When several rows match, only the first is read, and each of them carries the same
      // songCode.
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      _result
    }
  }

  /**
   * Columns are found by name, so the column order of SELECT * does not matter.
   */
  private fun __readList(_stmt: SQLiteStatement): List<CHANNALSONGS> {
    // getColumnIndexOrThrow throws if a column is missing, before any row is read.
    val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
    val _columnIndexOfSongCode: Int = getColumnIndexOrThrow(_stmt, "songCode")
    val _columnIndexOfChannelCode: Int = getColumnIndexOrThrow(_stmt, "channelCode")
    val _columnIndexOfRank: Int = getColumnIndexOrThrow(_stmt, "rank")
    val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
    val _result: MutableList<CHANNALSONGS> = mutableListOf()
    // Each step advances one row; an empty result leaves the list empty rather than null.
    while (_stmt.step()) {
      // The arguments follow the constructor order sno, songCode, channelCode, rank and type, and
      // the integer columns are narrowed from Long to Int.
      val _item: CHANNALSONGS = CHANNALSONGS(
          _stmt.getLong(_columnIndexOfSno).toInt(),
          _stmt.getLong(_columnIndexOfSongCode).toInt(),
          _stmt.getText(_columnIndexOfChannelCode),
          _stmt.getLong(_columnIndexOfRank).toInt(),
          _stmt.getText(_columnIndexOfType))
      _result.add(_item)
    }
    return _result
  }

  public companion object {
    /**
     * No type converters are needed because every column is a plain integer or text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

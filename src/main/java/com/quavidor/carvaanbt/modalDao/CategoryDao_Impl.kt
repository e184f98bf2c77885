/*
 * Reads and writes rows of the category table through Room, with each public method borrowing a
 * connection via performBlocking and returning once its SQL has finished. Writes go through three
 * adapters built once in init: two inserts that differ only in conflict policy, and one update
 * keyed on sno. Each write runs inside a transaction. Reads prepare their SQL per call, bind
 * arguments in placeholder order, find column positions by name and copy each row into a fresh
 * Category, closing the statement in finally even when reading throws. The class holds no mutable
 * state beyond the database handle and adapters, so calls need no particular order.
 */
package com.quavidor.carvaanbt.modalDao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.quavidor.carvaanbt.model.Category
import kotlin.reflect.KClass

/**
 * Implements CategoryDao against one RoomDatabase; every method blocks the calling thread until
 * its SQL completes.
 */
@Suppress("ktlint")
public class CategoryDao_Impl(
  __db: RoomDatabase,
) : CategoryDao {
  /**
   * Database that both the adapters and the per-call queries run against; performBlocking acquires
   * a connection from it for each call.
   */
  private val __db: RoomDatabase

  /**
   * Insert adapter with ABORT on conflict, used only by insertAll.
   */
  private val __insertAdapterOfCategory: EntityInsertAdapter<Category>

  /**
   * Binds columns the same way as the adapter above but uses REPLACE on conflict; used only by
   * insert.
   */
  private val __insertAdapterOfCategory_1: EntityInsertAdapter<Category>

  /**
   * Update adapter that rewrites every column of the row whose sno matches the entity's own sno.
   */
  private val __updateAdapterOfCategory: EntityDeleteOrUpdateAdapter<Category>

  init {
    this.__db = __db
    this.__insertAdapterOfCategory = object : EntityInsertAdapter<Category>() {
      // nullif(?, 0) turns an sno of 0 into NULL before it is stored, so a Category whose sno is
      // still 0 never inserts the literal value 0, while a nonzero sno is inserted as given. On a
      // constraint conflict ABORT makes the statement fail with an exception.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `category` (`sno`,`id`,`code`,`name`,`language`,`image`,`image_rec`,`rank`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      // Binding order must follow the column list in the SQL: nine placeholders, sno first and
      // type last.
      protected override fun bind(statement: SQLiteStatement, entity: Category) {
        // Int fields go through bindLong, widened to Long; text fields are bound with bindText as
        // they stand.
        statement.bindLong(1, entity.sno.toLong())
        statement.bindLong(2, entity.id.toLong())
        statement.bindText(3, entity.code)
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.language)
        statement.bindText(6, entity.image)
        statement.bindText(7, entity.image_rec)
        statement.bindLong(8, entity.rank.toLong())
        statement.bindText(9, entity.type)
      }
    }
    this.__insertAdapterOfCategory_1 = object : EntityInsertAdapter<Category>() {
      // REPLACE deletes any existing row that conflicts on a unique or primary key constraint and
      // then inserts this one, so inserting an entity with an existing key overwrites that row
      // instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `category` (`sno`,`id`,`code`,`name`,`language`,`image`,`image_rec`,`rank`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      // Same binding as the ABORT adapter, so a change to the column list has to be made here,
      // there and in the update adapter alike.
      protected override fun bind(statement: SQLiteStatement, entity: Category) {
        statement.bindLong(1, entity.sno.toLong())
        statement.bindLong(2, entity.id.toLong())
        statement.bindText(3, entity.code)
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.language)
        statement.bindText(6, entity.image)
        statement.bindText(7, entity.image_rec)
        statement.bindLong(8, entity.rank.toLong())
        statement.bindText(9, entity.type)
      }
    }
    this.__updateAdapterOfCategory = object : EntityDeleteOrUpdateAdapter<Category>() {
      // Nine SET placeholders plus the WHERE placeholder make ten, with sno bound at both 1 and
      // 10. OR REPLACE means that if the new values clash with a unique constraint on another row,
      // that other row is deleted rather than the update failing.
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `category` SET `sno` = ?,`id` = ?,`code` = ?,`name` = ?,`language` = ?,`image` = ?,`image_rec` = ?,`rank` = ?,`type` = ? WHERE `sno` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Category) {
        statement.bindLong(1, entity.sno.toLong())
        statement.bindLong(2, entity.id.toLong())
        statement.bindText(3, entity.code)
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.language)
        statement.bindText(6, entity.image)
        statement.bindText(7, entity.image_rec)
        statement.bindLong(8, entity.rank.toLong())
        statement.bindText(9, entity.type)
        // Parameter 10 feeds WHERE sno = ?; with sno 7 only the row whose sno is 7 changes, and if
        // no such row exists nothing is updated or inserted.
        statement.bindLong(10, entity.sno.toLong())
      }
    }
  }

  /**
   * Delegates to the private reader below, which maps every row of category.
   */
  public override fun getAllCategory(): List<Category> = _privateGetAllCategory()

  /**
   * Counts all rows in category, whatever their type; despite the name, only the category table is
   * read.
   */
  public override fun getChannelCount(): Int = _privateGetChannelCount()

  /**
   * performBlocking(__db, false, true) takes a writable connection and opens a transaction, so if
   * one element hits the ABORT conflict, the exception rolls back the rows this call already
   * inserted.
   */
  public override fun insertAll(category: ArrayList<Category>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfCategory.insert(_connection, category)
  }

  /**
   * Returns the row id SQLite assigned to the inserted or replacing row, as reported by
   * insertAndReturnId.
   */
  public override fun insert(songCheck: Category): Long {
    val _result: Long = performBlocking(__db, false, true) { _connection ->
      val _stmtResult: Long = __insertAdapterOfCategory_1.insertAndReturnId(_connection, songCheck)
      _stmtResult
    }
    return _result
  }

  /**
   * Updates the single row matched by sno; the affected-row count from handle is discarded, so a
   * call for an absent sno returns normally.
   */
  public override fun update(category: Category): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfCategory.handle(_connection, category)
  }

  /**
   * Applies the same update to each element inside one transaction, so an exception midway rolls
   * back the earlier updates of this list.
   */
  public override fun updateAll(category: ArrayList<Category>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfCategory.handleMultiple(_connection, category)
  }

  /**
   * Read-only, non-transactional count of rows whose type equals the argument exactly; this is an
   * equality match, not a pattern.
   */
  public override fun getCategoryCount(type: String): Int {
    val _result: Int = performBlocking(__db, true, false) { _connection ->
      val _sql: String = "SELECT COUNT(*) FROM category WHERE Category.type = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        val _result: Int
        // COUNT(*) yields one row even on an empty table, so the 0 fallback is reached only if
        // step() returns no row.
        if (_stmt.step()) {
          val _tmp: Int
          // The 64-bit count is narrowed with toInt, which keeps only the low 32 bits.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  /**
   * Returns the sno of a row with the given id, or 0 when no row has that id. A row whose sno is
   * NULL also reads as 0, because getLong returns 0 for NULL, so callers cannot tell these cases
   * apart.
   */
  public override fun getCategorySrNo(id: Int): Int {
    val _result: Int = performBlocking(__db, true, false) { _connection ->
      val _sql: String = "SELECT sno FROM category WHERE Category.id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _result: Int
        // Only the first returned row is read; when several rows share the id, the query does not
        // fix which one comes first.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  /**
   * The argument is compared against the `code` column. An empty result returns null.
   */
  public override fun searchCategoryById(code: Int): Category? {
    // Reads run with isReadOnly true and no transaction.
    val _result: Category? = performBlocking(__db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM category WHERE code = ? LIMIT 1"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, code.toLong())
        // Column positions are resolved by name before stepping, so the order of columns in SELECT
        // * does not matter, and a missing column throws instead of filling the wrong field.
        val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
        val _columnIndexOfImageRec: Int = getColumnIndexOrThrow(_stmt, "image_rec")
        val _columnIndexOfRank: Int = getColumnIndexOrThrow(_stmt, "rank")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: Category?
        if (_stmt.step()) {
          val _item: Category
          // Category is built with its no-argument constructor and filled field by field; NULL
          // integer columns become 0 and NULL text columns become null.
          _item = Category()
          val _tmpSno: Int
          _tmpSno = _stmt.getLong(_columnIndexOfSno).toInt()
          _item.sno = _tmpSno
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _item.id = _tmpId
          val _tmpCode: String?
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          _item.code = _tmpCode
          val _tmpName: String?
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item.name = _tmpName
          val _tmpLanguage: String?
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          _item.language = _tmpLanguage
          val _tmpImage: String?
          _tmpImage = _stmt.getText(_columnIndexOfImage)
          _item.image = _tmpImage
          val _tmpImage_rec: String?
          _tmpImage_rec = _stmt.getText(_columnIndexOfImageRec)
          _item.image_rec = _tmpImage_rec
          val _tmpRank: Int
          _tmpRank = _stmt.getLong(_columnIndexOfRank).toInt()
          _item.rank = _tmpRank
          val _tmpType: String?
          _tmpType = _stmt.getText(_columnIndexOfType)
          _item.type = _tmpType
          _result = _item
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  /**
   * The category whose channel lists the song, the one where it ranks first; null when no
   * channel lists it.
   */
  public override fun getCategoryBySongCOde(code: Int): Category? {
    val _result: Category? = performBlocking(__db, true, false) { _connection ->
      val _sql: String = "SELECT Category.* FROM Category INNER JOIN Channalsongs ON Channalsongs.channelCode = Category.code WHERE Channalsongs.songCode = ? ORDER BY Channalsongs.rank ASC LIMIT 1"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, code.toLong())
        // Only Category.* is selected, so these name lookups find the category's columns and none
        // from Channalsongs.
        val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
        val _columnIndexOfImageRec: Int = getColumnIndexOrThrow(_stmt, "image_rec")
        val _columnIndexOfRank: Int = getColumnIndexOrThrow(_stmt, "rank")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: Category?
        if (_stmt.step()) {
          val _item: Category
          _item = Category()
          val _tmpSno: Int
          _tmpSno = _stmt.getLong(_columnIndexOfSno).toInt()
          _item.sno = _tmpSno
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _item.id = _tmpId
          val _tmpCode: String?
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          _item.code = _tmpCode
          val _tmpName: String?
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item.name = _tmpName
          val _tmpLanguage: String?
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          _item.language = _tmpLanguage
          val _tmpImage: String?
          _tmpImage = _stmt.getText(_columnIndexOfImage)
          _item.image = _tmpImage
          val _tmpImage_rec: String?
          _tmpImage_rec = _stmt.getText(_columnIndexOfImageRec)
          _item.image_rec = _tmpImage_rec
          val _tmpRank: Int
          _tmpRank = _stmt.getLong(_columnIndexOfRank).toInt()
          _item.rank = _tmpRank
          val _tmpType: String?
          _tmpType = _stmt.getText(_columnIndexOfType)
          _item.type = _tmpType
          _result = _item
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  /**
   * Returns every row of the given type, ordered by rank ascending, or an empty list when none
   * match.
   */
  public override fun getCategoryByType(type: String): List<Category> {
    val _result: List<Category> = performBlocking(__db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM Category WHERE Category.type = ? ORDER BY rank"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
        val _columnIndexOfImageRec: Int = getColumnIndexOrThrow(_stmt, "image_rec")
        val _columnIndexOfRank: Int = getColumnIndexOrThrow(_stmt, "rank")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: MutableList<Category> = mutableListOf()
        // Steps until no rows remain, adding one new Category per row; the list keeps the order
        // the query returns.
        while (_stmt.step()) {
          val _item: Category
          _item = Category()
          val _tmpSno: Int
          _tmpSno = _stmt.getLong(_columnIndexOfSno).toInt()
          _item.sno = _tmpSno
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _item.id = _tmpId
          val _tmpCode: String?
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          _item.code = _tmpCode
          val _tmpName: String?
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item.name = _tmpName
          val _tmpLanguage: String?
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          _item.language = _tmpLanguage
          val _tmpImage: String?
          _tmpImage = _stmt.getText(_columnIndexOfImage)
          _item.image = _tmpImage
          val _tmpImage_rec: String?
          _tmpImage_rec = _stmt.getText(_columnIndexOfImageRec)
          _item.image_rec = _tmpImage_rec
          val _tmpRank: Int
          _tmpRank = _stmt.getLong(_columnIndexOfRank).toInt()
          _item.rank = _tmpRank
          val _tmpType: String?
          _tmpType = _stmt.getText(_columnIndexOfType)
          _item.type = _tmpType
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  /**
   * Pages through rows of one type whose name matches a LIKE pattern.
   */
  public override fun searchCategory(
    name: String,
    type: String,
    offset: Int,
    limit: Int,
  ): List<Category> {
    val _result: List<Category> = performBlocking(__db, true, false) { _connection ->
      val _sql: String = "SELECT  * from category WHERE category.type = ? AND category.name LIKE ? LIMIT ? OFFSET ? "
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        _argIndex = 2
        _stmt.bindText(_argIndex, name)
        // The parameters arrive as offset then limit, but the SQL takes LIMIT before OFFSET, so
        // limit binds to 3 and offset to 4. With offset 20 and limit 10, the call returns at most
        // the 21st to 30th matching rows; in SQLite a negative limit means no limit.
        _argIndex = 3
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 4
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
        val _columnIndexOfImageRec: Int = getColumnIndexOrThrow(_stmt, "image_rec")
        val _columnIndexOfRank: Int = getColumnIndexOrThrow(_stmt, "rank")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: MutableList<Category> = mutableListOf()
        while (_stmt.step()) {
          val _item: Category
          _item = Category()
          val _tmpSno: Int
          _tmpSno = _stmt.getLong(_columnIndexOfSno).toInt()
          _item.sno = _tmpSno
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _item.id = _tmpId
          val _tmpCode: String?
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          _item.code = _tmpCode
          val _tmpName: String?
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item.name = _tmpName
          val _tmpLanguage: String?
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          _item.language = _tmpLanguage
          val _tmpImage: String?
          _tmpImage = _stmt.getText(_columnIndexOfImage)
          _item.image = _tmpImage
          val _tmpImage_rec: String?
          _tmpImage_rec = _stmt.getText(_columnIndexOfImageRec)
          _item.image_rec = _tmpImage_rec
          val _tmpRank: Int
          _tmpRank = _stmt.getLong(_columnIndexOfRank).toInt()
          _item.rank = _tmpRank
          val _tmpType: String?
          _tmpType = _stmt.getText(_columnIndexOfType)
          _item.type = _tmpType
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  /**
   * Same paging as searchCategory without the name filter. Limit binds to placeholder 2 and offset
   * to 3, so offset 0 with limit 5 gives up to the first five rows of that type.
   */
  public override fun searchCategoryByType(
    type: String,
    offset: Int,
    limit: Int,
  ): List<Category> {
    val _result: List<Category> = performBlocking(__db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM category WHERE Category.type = ? LIMIT ? OFFSET ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
        val _columnIndexOfImageRec: Int = getColumnIndexOrThrow(_stmt, "image_rec")
        val _columnIndexOfRank: Int = getColumnIndexOrThrow(_stmt, "rank")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: MutableList<Category> = mutableListOf()
        while (_stmt.step()) {
          val _item: Category
          _item = Category()
          val _tmpSno: Int
          _tmpSno = _stmt.getLong(_columnIndexOfSno).toInt()
          _item.sno = _tmpSno
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _item.id = _tmpId
          val _tmpCode: String?
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          _item.code = _tmpCode
          val _tmpName: String?
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item.name = _tmpName
          val _tmpLanguage: String?
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          _item.language = _tmpLanguage
          val _tmpImage: String?
          _tmpImage = _stmt.getText(_columnIndexOfImage)
          _item.image = _tmpImage
          val _tmpImage_rec: String?
          _tmpImage_rec = _stmt.getText(_columnIndexOfImageRec)
          _item.image_rec = _tmpImage_rec
          val _tmpRank: Int
          _tmpRank = _stmt.getLong(_columnIndexOfRank).toInt()
          _item.rank = _tmpRank
          val _tmpType: String?
          _tmpType = _stmt.getText(_columnIndexOfType)
          _item.type = _tmpType
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  /**
   * Deletes every row of category inside a write transaction; a single step() runs the statement,
   * and no count is returned.
   */
  public override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM category"
    // The statement is prepared per call and closed in finally, so it is released even if step
    // throws.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Unfiltered, unordered read of the whole table; an empty table gives an empty list.
   */
  private fun _privateGetAllCategory(): List<Category> {
    val _result: List<Category> = performBlocking(__db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM category"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
        val _columnIndexOfImageRec: Int = getColumnIndexOrThrow(_stmt, "image_rec")
        val _columnIndexOfRank: Int = getColumnIndexOrThrow(_stmt, "rank")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: MutableList<Category> = mutableListOf()
        while (_stmt.step()) {
          val _item: Category
          _item = Category()
          val _tmpSno: Int
          _tmpSno = _stmt.getLong(_columnIndexOfSno).toInt()
          _item.sno = _tmpSno
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _item.id = _tmpId
          val _tmpCode: String?
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          _item.code = _tmpCode
          val _tmpName: String?
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item.name = _tmpName
          val _tmpLanguage: String?
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          _item.language = _tmpLanguage
          val _tmpImage: String?
          _tmpImage = _stmt.getText(_columnIndexOfImage)
          _item.image = _tmpImage
          val _tmpImage_rec: String?
          _tmpImage_rec = _stmt.getText(_columnIndexOfImageRec)
          _item.image_rec = _tmpImage_rec
          val _tmpRank: Int
          _tmpRank = _stmt.getLong(_columnIndexOfRank).toInt()
          _item.rank = _tmpRank
          val _tmpType: String?
          _tmpType = _stmt.getText(_columnIndexOfType)
          _item.type = _tmpType
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  /**
   * Same count pattern as getCategoryCount without the type filter, so it covers rows of every
   * type.
   */
  private fun _privateGetChannelCount(): Int {
    val _result: Int = performBlocking(__db, true, false) { _connection ->
      val _sql: String = "SELECT COUNT(*) FROM category"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  public companion object {
    /**
     * Reports that this DAO needs no type converters, so Room supplies none to it.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

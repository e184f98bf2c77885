package com.quavidor.carvaanbt.modalDao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.quavidor.carvaanbt.model.Playlist

import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class PlaylistDao_Impl(
  __db: RoomDatabase,
) : PlaylistDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPlaylist: EntityInsertAdapter<Playlist>

  private val __insertAdapterOfPlaylist_1: EntityInsertAdapter<Playlist>
  init {
    this.__db = __db
    this.__insertAdapterOfPlaylist = object : EntityInsertAdapter<Playlist>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `playlist` (`sno`,`id`,`name`,`image`,`language`,`type`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Playlist) {
        statement.bindLong(1, entity.sno.toLong())
        statement.bindLong(2, entity.id.toLong())
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.image)
        statement.bindText(5, entity.language)
        statement.bindText(6, entity.type)
        statement.bindText(7, entity.userId)
      }
    }
    this.__insertAdapterOfPlaylist_1 = object : EntityInsertAdapter<Playlist>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `playlist` (`sno`,`id`,`name`,`image`,`language`,`type`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Playlist) {
        statement.bindLong(1, entity.sno.toLong())
        statement.bindLong(2, entity.id.toLong())
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.image)
        statement.bindText(5, entity.language)
        statement.bindText(6, entity.type)
        statement.bindText(7, entity.userId)
      }
    }
  }

  public override fun insertAll(playlists: ArrayList<Playlist>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfPlaylist.insert(_connection, playlists)
  }

  public override fun insert(playlist: Playlist): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfPlaylist_1.insertAndReturnId(_connection, playlist)
  }

  public override fun getAllPlaylist(): List<Playlist> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM playlist"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
      val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _result: MutableList<Playlist> = mutableListOf()
      while (_stmt.step()) {
        val _item: Playlist
        _item = Playlist()
        _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
        _item.id = _stmt.getLong(_columnIndexOfId).toInt()
        _item.name = _stmt.getText(_columnIndexOfName)
        _item.image = _stmt.getText(_columnIndexOfImage)
        _item.language = _stmt.getText(_columnIndexOfLanguage)
        _item.type = _stmt.getText(_columnIndexOfType)
        _item.userId = _stmt.getText(_columnIndexOfUserId)
        _result.add(_item)
      }
      _result
    }
  }

  public override fun getCategoryCount(): Int = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM playlist "
    _connection.prepare(_sql).use { _stmt ->
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    }
  }

  public override fun searchPlaylistById(id: Int): Playlist = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM playlist WHERE id = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
      val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _result: Playlist
      if (_stmt.step()) {
        _result = Playlist()
        _result.sno = _stmt.getLong(_columnIndexOfSno).toInt()
        _result.id = _stmt.getLong(_columnIndexOfId).toInt()
        _result.name = _stmt.getText(_columnIndexOfName)
        _result.image = _stmt.getText(_columnIndexOfImage)
        _result.language = _stmt.getText(_columnIndexOfLanguage)
        _result.type = _stmt.getText(_columnIndexOfType)
        _result.userId = _stmt.getText(_columnIndexOfUserId)
      } else {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.quavidor.carvaanbt.model.Playlist'.")
      }
      _result
    }
  }

  public override fun getPlaylistByType(type: String): MutableList<Playlist?>? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM playlist WHERE playlist.type = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, type)
      val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
      val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _result: MutableList<Playlist?> = ArrayList<Playlist?>()
      while (_stmt.step()) {
        val _item: Playlist
        _item = Playlist()
        _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
        _item.id = _stmt.getLong(_columnIndexOfId).toInt()
        _item.name = _stmt.getText(_columnIndexOfName)
        _item.image = _stmt.getText(_columnIndexOfImage)
        _item.language = _stmt.getText(_columnIndexOfLanguage)
        _item.type = _stmt.getText(_columnIndexOfType)
        _item.userId = _stmt.getText(_columnIndexOfUserId)
        _result.add(_item)
      }
      _result
    }
  }

  public override fun searchPlaylist(
    name: String,
    type: String,
    offset: Int,
    limit: Int,
  ): MutableList<Playlist?>? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT  * from playlist WHERE playlist.type=? AND playlist.name LIKE ? LIMIT ? OFFSET ? "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, type)
      _argIndex = 2
      _stmt.bindText(_argIndex, name)
      _argIndex = 3
      _stmt.bindLong(_argIndex, limit.toLong())
      _argIndex = 4
      _stmt.bindLong(_argIndex, offset.toLong())
      val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
      val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _result: MutableList<Playlist?> = ArrayList<Playlist?>()
      while (_stmt.step()) {
        val _item: Playlist
        _item = Playlist()
        _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
        _item.id = _stmt.getLong(_columnIndexOfId).toInt()
        _item.name = _stmt.getText(_columnIndexOfName)
        _item.image = _stmt.getText(_columnIndexOfImage)
        _item.language = _stmt.getText(_columnIndexOfLanguage)
        _item.type = _stmt.getText(_columnIndexOfType)
        _item.userId = _stmt.getText(_columnIndexOfUserId)
        _result.add(_item)
      }
      _result
    }
  }

  public override fun searchPlaylistByType(
    type: String,
    offset: Int,
    limit: Int,
  ): MutableList<Playlist?>? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM playlist WHERE playlist.type = ? LIMIT ? OFFSET ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, type)
      _argIndex = 2
      _stmt.bindLong(_argIndex, limit.toLong())
      _argIndex = 3
      _stmt.bindLong(_argIndex, offset.toLong())
      val _columnIndexOfSno: Int = getColumnIndexOrThrow(_stmt, "sno")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
      val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _result: MutableList<Playlist?> = ArrayList<Playlist?>()
      while (_stmt.step()) {
        val _item: Playlist
        _item = Playlist()
        _item.sno = _stmt.getLong(_columnIndexOfSno).toInt()
        _item.id = _stmt.getLong(_columnIndexOfId).toInt()
        _item.name = _stmt.getText(_columnIndexOfName)
        _item.image = _stmt.getText(_columnIndexOfImage)
        _item.language = _stmt.getText(_columnIndexOfLanguage)
        _item.type = _stmt.getText(_columnIndexOfType)
        _item.userId = _stmt.getText(_columnIndexOfUserId)
        _result.add(_item)
      }
      _result
    }
  }

  public override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM playlist"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override fun deletePlaylistById(playlistId: String): Int = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM playlist WHERE  id = ? "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, playlistId)
      _stmt.step()
      getTotalChangedRows(_connection)
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

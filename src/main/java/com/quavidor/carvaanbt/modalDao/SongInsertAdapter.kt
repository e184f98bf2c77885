/*
 * Turns a Song into an INSERT OR IGNORE of all 21 song columns. createQuery gives the SQL, and
 * bind fills it with one parameter per column, in the column-list order. A row that breaks a
 * constraint is skipped without an error.
 */
package com.quavidor.carvaanbt.modalDao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.quavidor.carvaanbt.model.Song

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "DEPRECATION")
internal class SongInsertAdapter : EntityInsertAdapter<Song>() {
  /**
   * nullif(?, 0) sends an sno of 0 as NULL, so SQLite generates the key instead of storing 0.
   */
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `song` (`sno`,`isrc`,`songCode`,`type`,`songName`,`albumName`,`albumImage`,`singer`,`musicDir`,`lyricst`,`actor`,`lastPlayed`,`favorite`,`parent`,`progress`,`localPath`,`encrypted`,`downloadId`,`downloadStatus`,`downloadStatusInt`,`fileSize`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Only albumName, lastPlayed and favorite are checked for null. Those three bind SQL NULL when
   * unset, and every other field is bound directly.
   */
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
    statement.bindText(14, entity.parent)
    statement.bindLong(15, entity.progress.toLong())
    statement.bindText(16, entity.localPath)
    statement.bindLong(17, entity.encrypted.toLong())
    // downloadId is already a Long, so it is bound without widening.
    statement.bindLong(18, entity.downloadId)
    statement.bindText(19, entity.downloadStatus)
    statement.bindLong(20, entity.downloadStatusInt.toLong())
    statement.bindText(21, entity.fileSize)
  }
}

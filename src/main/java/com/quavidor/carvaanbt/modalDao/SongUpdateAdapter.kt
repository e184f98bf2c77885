/*
 * Turns a Song into an UPDATE OR ABORT that overwrites all 21 song columns of the row whose sno
 * equals the entity's sno. bind fills 22 parameters: the 21 column values in the same order as
 * SongInsertAdapter, followed by sno for the WHERE clause.
 */
package com.quavidor.carvaanbt.modalDao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.quavidor.carvaanbt.model.Song

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "DEPRECATION")
internal class SongUpdateAdapter : EntityDeleteOrUpdateAdapter<Song>() {
  /**
   * With OR ABORT, a constraint violation such as a duplicate key raises an exception instead of
   * being skipped. If no row has the given sno, nothing changes.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `song` SET `sno` = ?,`isrc` = ?,`songCode` = ?,`type` = ?,`songName` = ?,`albumName` = ?,`albumImage` = ?,`singer` = ?,`musicDir` = ?,`lyricst` = ?,`actor` = ?,`lastPlayed` = ?,`favorite` = ?,`parent` = ?,`progress` = ?,`localPath` = ?,`encrypted` = ?,`downloadId` = ?,`downloadStatus` = ?,`downloadStatusInt` = ?,`fileSize` = ? WHERE `sno` = ?"

  /**
   * albumName, lastPlayed and favorite bind SQL NULL when unset, so an update can clear them.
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
    statement.bindLong(18, entity.downloadId)
    statement.bindText(19, entity.downloadStatus)
    statement.bindLong(20, entity.downloadStatusInt.toLong())
    statement.bindText(21, entity.fileSize)
    // Binding sno a second time, for WHERE, means the entity's own key chooses the row it
    // overwrites.
    statement.bindLong(22, entity.sno.toLong())
  }
}

/*
 * Reads the first bookmark row from the part-and-position query prepared in getBookmark and
 * returns it, or null when nothing matches.
 */
package ru.renvelix.plaidy.logic.database;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.concurrent.Callable;

final class FindBookmarkCallable implements Callable<Bookmark> {
  final AudiobookDaoImpl dao;

  final RoomSQLiteQuery statement;

  FindBookmarkCallable(AudiobookDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Bookmark call() throws Exception {
    Bookmark result = null;
    final Cursor cursor = dao.__db.query(statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAudiobookPartId = cursor.getColumnIndexOrThrow("audiobook_part_id");
      final int _cursorIndexOfPosition = cursor.getColumnIndexOrThrow("position");
      // Only the first row is mapped, so if two bookmarks share a part and position, the cursor's
      // first one wins.
      if (cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = cursor.getLong(_cursorIndexOfId);
        final long _tmpAudiobookPartId;
        _tmpAudiobookPartId = cursor.getLong(_cursorIndexOfAudiobookPartId);
        final long _tmpPosition;
        // A NULL position would read as 0 through getLong.
        _tmpPosition = cursor.getLong(_cursorIndexOfPosition);
        result = new Bookmark(_tmpId,_tmpAudiobookPartId,_tmpPosition);
      }
    } finally {
      cursor.close();
    }
    return result;
  }

  @Override
  protected void finalize() {
    // Released at finalization because each run of call reuses this statement.
    statement.release();
  }
}

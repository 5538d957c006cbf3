/*
 * Maps the joined bookmark rows for observeBookmarks into a list on each run, preserving the order
 * by part number and position; RxRoom re-runs it when bookmark, audiobook_part or audiobook
 * changes.
 */
package ru.renvelix.plaidy.logic.database;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

final class ObserveBookmarksCallable implements Callable<List<Bookmark>> {
  final AudiobookDaoImpl dao;

  final RoomSQLiteQuery statement;

  ObserveBookmarksCallable(AudiobookDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public List<Bookmark> call() throws Exception {
    List<Bookmark> result;
    final Cursor cursor = dao.__db.query(statement);
    try {
      // The query selects only bookmark columns, so this id is the bookmark's, not the part's or
      // the audiobook's.
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAudiobookPartId = cursor.getColumnIndexOrThrow("audiobook_part_id");
      final int _cursorIndexOfPosition = cursor.getColumnIndexOrThrow("position");
      result = new ArrayList<Bookmark>(cursor.getCount());
      // An audiobook without bookmarks gives an empty list, which is still emitted.
      while(cursor.moveToNext()) {
        final Bookmark _item;
        final long _tmpId;
        _tmpId = cursor.getLong(_cursorIndexOfId);
        final long _tmpAudiobookPartId;
        _tmpAudiobookPartId = cursor.getLong(_cursorIndexOfAudiobookPartId);
        final long _tmpPosition;
        _tmpPosition = cursor.getLong(_cursorIndexOfPosition);
        _item = new Bookmark(_tmpId,_tmpAudiobookPartId,_tmpPosition);
        result.add(_item);
      }
    } finally {
      cursor.close();
    }
    return result;
  }

  @Override
  protected void finalize() {
    // Release waits for finalization, since each re-run reuses the statement.
    statement.release();
  }
}

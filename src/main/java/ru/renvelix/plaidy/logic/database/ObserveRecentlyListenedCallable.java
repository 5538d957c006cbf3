/*
 * Builds each list for observeRecentListenAudiobooks from the joined query: up to 10 audiobooks
 * that have a listen position, most recently updated first, mapped in cursor order. RxRoom re-runs
 * it when either joined table changes.
 */
package ru.renvelix.plaidy.logic.database;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

final class ObserveRecentlyListenedCallable implements Callable<List<Audiobook>> {
  final AudiobookDaoImpl dao;

  final RoomSQLiteQuery statement;

  ObserveRecentlyListenedCallable(AudiobookDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public List<Audiobook> call() throws Exception {
    List<Audiobook> result;
    final Cursor cursor = dao.__db.query(statement);
    try {
      // Only audiobook columns are looked up; the listen-info columns in the same rows are
      // skipped.
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAudioFileSetId = cursor.getColumnIndexOrThrow("audio_file_set_id");
      final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfAddedMinutesStamp = cursor.getColumnIndexOrThrow("added_minutes_stamp");
      // getCount is at most 10 here because of the query's LIMIT.
      result = new ArrayList<Audiobook>(cursor.getCount());
      while(cursor.moveToNext()) {
        final Audiobook _item;
        final long _tmpId;
        _tmpId = cursor.getLong(_cursorIndexOfId);
        final String _tmpAudioFileSetId;
        _tmpAudioFileSetId = cursor.getString(_cursorIndexOfAudioFileSetId);
        final String _tmpTitle;
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
        final String _tmpAuthor;
        _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
        final long _tmpAddedMinutesStamp;
        _tmpAddedMinutesStamp = cursor.getLong(_cursorIndexOfAddedMinutesStamp);
        _item = new Audiobook(_tmpId,_tmpAudioFileSetId,_tmpTitle,_tmpAuthor,_tmpAddedMinutesStamp);
        result.add(_item);
      }
    } finally {
      // Closed in finally so each re-run frees its cursor even on failure.
      cursor.close();
    }
    return result;
  }

  @Override
  protected void finalize() {
    // Released at garbage collection; the stream reuses the statement on every run.
    statement.release();
  }
}

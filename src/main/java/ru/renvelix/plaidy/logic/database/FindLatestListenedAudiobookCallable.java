/*
 * Takes the first row of the joined, time-sorted query from getLatestListened and maps its
 * audiobook columns to an Audiobook, or returns null when no audiobook has a listen position.
 */
package ru.renvelix.plaidy.logic.database;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.concurrent.Callable;

final class FindLatestListenedAudiobookCallable implements Callable<Audiobook> {
  final AudiobookDaoImpl dao;

  final RoomSQLiteQuery statement;

  FindLatestListenedAudiobookCallable(AudiobookDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Audiobook call() throws Exception {
    Audiobook result = null;
    final Cursor cursor = dao.__db.query(statement);
    try {
      // The joined result also holds listen-info columns, but only the five audiobook columns are
      // looked up; none of the listen-info column names clash with them.
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAudioFileSetId = cursor.getColumnIndexOrThrow("audio_file_set_id");
      final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfAddedMinutesStamp = cursor.getColumnIndexOrThrow("added_minutes_stamp");
      // Only the first row is read, the one with the latest update time.
      if (cursor.moveToFirst()) {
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
        result = new Audiobook(_tmpId,_tmpAudioFileSetId,_tmpTitle,_tmpAuthor,_tmpAddedMinutesStamp);
      }
    } finally {
      cursor.close();
    }
    return result;
  }

  @Override
  protected void finalize() {
    // Released at garbage collection, since each call reuses the statement.
    statement.release();
  }
}

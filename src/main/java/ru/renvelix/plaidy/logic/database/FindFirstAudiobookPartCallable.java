/*
 * Completes findFirstAudiobookPart: the query returns every part of an audiobook sorted by number,
 * and this callable maps only the first row, the lowest-numbered part, to an AudiobookPart.
 */
package ru.renvelix.plaidy.logic.database;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.concurrent.Callable;

final class FindFirstAudiobookPartCallable implements Callable<AudiobookPart> {
  final AudiobookDaoImpl dao;

  final RoomSQLiteQuery statement;

  FindFirstAudiobookPartCallable(AudiobookDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public AudiobookPart call() throws Exception {
    AudiobookPart result = null;
    // The whole sorted part list is fetched, but the cursor is closed after its first row.
    final Cursor cursor = dao.__db.query(statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAudioFileId = cursor.getColumnIndexOrThrow("audio_file_id");
      final int _cursorIndexOfAudiobookId = cursor.getColumnIndexOrThrow("audiobook_id");
      final int _cursorIndexOfNumber = cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDuration = cursor.getColumnIndexOrThrow("duration");
      // With no parts, moveToFirst is false and null is returned, which the Maybe reports as
      // empty.
      if (cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = cursor.getLong(_cursorIndexOfId);
        final long _tmpAudioFileId;
        _tmpAudioFileId = cursor.getLong(_cursorIndexOfAudioFileId);
        final long _tmpAudiobookId;
        _tmpAudiobookId = cursor.getLong(_cursorIndexOfAudiobookId);
        final int _tmpNumber;
        // number is read as an int and the other numbers as longs; of all six columns, only title
        // can come back null.
        _tmpNumber = cursor.getInt(_cursorIndexOfNumber);
        final String _tmpTitle;
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
        final long _tmpDuration;
        _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
        result = new AudiobookPart(_tmpId,_tmpAudioFileId,_tmpAudiobookId,_tmpNumber,_tmpTitle,_tmpDuration);
      }
    } finally {
      cursor.close();
    }
    return result;
  }

  @Override
  protected void finalize() {
    // Returns the statement to Room's pool only when this object is collected.
    statement.release();
  }
}

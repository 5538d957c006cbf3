/*
 * Looks up one audiobook part by the id bound in getAudiobookPart and maps the first row to an
 * AudiobookPart, or returns null when the id matches nothing.
 */
package ru.renvelix.plaidy.logic.database;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.concurrent.Callable;

final class FindPartCallable implements Callable<AudiobookPart> {
  final AudiobookDaoImpl dao;

  final RoomSQLiteQuery statement;

  FindPartCallable(AudiobookDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public AudiobookPart call() throws Exception {
    AudiobookPart result = null;
    final Cursor cursor = dao.__db.query(statement);
    try {
      // Indexes are resolved by column name, so column order in the table does not matter; a
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAudioFileId = cursor.getColumnIndexOrThrow("audio_file_id");
      final int _cursorIndexOfAudiobookId = cursor.getColumnIndexOrThrow("audiobook_id");
      final int _cursorIndexOfNumber = cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDuration = cursor.getColumnIndexOrThrow("duration");
      if (cursor.moveToFirst()) {
        final long _tmpId;
        // Every numeric column is read without a null check, so NULL there becomes 0; title keeps
        // NULL as null.
        _tmpId = cursor.getLong(_cursorIndexOfId);
        final long _tmpAudioFileId;
        _tmpAudioFileId = cursor.getLong(_cursorIndexOfAudioFileId);
        final long _tmpAudiobookId;
        _tmpAudiobookId = cursor.getLong(_cursorIndexOfAudiobookId);
        final int _tmpNumber;
        _tmpNumber = cursor.getInt(_cursorIndexOfNumber);
        final String _tmpTitle;
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
        final long _tmpDuration;
        _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
        result = new AudiobookPart(_tmpId,_tmpAudioFileId,_tmpAudiobookId,_tmpNumber,_tmpTitle,_tmpDuration);
      }
    } finally {
      // The cursor is closed in finally even when a read throws.
      cursor.close();
    }
    return result;
  }

  @Override
  protected void finalize() {
    // The pooled statement goes back only at finalization, since call can run more than once.
    statement.release();
  }
}

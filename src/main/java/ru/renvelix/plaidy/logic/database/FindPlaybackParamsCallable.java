/*
 * Reads the first row of the speed lookup from findPlaybackParams into an AudiobookPlaybackParams,
 * or returns null when the audiobook has none.
 */
package ru.renvelix.plaidy.logic.database;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.concurrent.Callable;

final class FindPlaybackParamsCallable implements Callable<AudiobookPlaybackParams> {
  final AudiobookDaoImpl dao;

  final RoomSQLiteQuery statement;

  FindPlaybackParamsCallable(AudiobookDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public AudiobookPlaybackParams call() throws Exception {
    AudiobookPlaybackParams result = null;
    final Cursor cursor = dao.__db.query(statement);
    try {
      final int _cursorIndexOfAudiobookId = cursor.getColumnIndexOrThrow("audiobook_id");
      final int _cursorIndexOfSpeed = cursor.getColumnIndexOrThrow("audiobook_speed");
      if (cursor.moveToFirst()) {
        final long _tmpAudiobookId;
        _tmpAudiobookId = cursor.getLong(_cursorIndexOfAudiobookId);
        final float _tmpSpeed;
        // The speed column, written with bindDouble, is read back as a float; a NULL speed would
        // read as 0.
        _tmpSpeed = cursor.getFloat(_cursorIndexOfSpeed);
        result = new AudiobookPlaybackParams(_tmpAudiobookId,_tmpSpeed);
      }
    } finally {
      cursor.close();
    }
    return result;
  }

  @Override
  protected void finalize() {
    // Release waits for finalization because each call reuses the statement.
    statement.release();
  }
}

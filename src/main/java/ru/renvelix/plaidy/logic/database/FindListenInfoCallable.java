/*
 * Maps the first row of the listen-info lookup from getListenInfo to an AudiobookListenInfo,
 * returning null when the audiobook has no such row. Three of the four fields are nullable Longs
 * and are read with an isNull check first.
 */
package ru.renvelix.plaidy.logic.database;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.concurrent.Callable;

final class FindListenInfoCallable implements Callable<AudiobookListenInfo> {
  final AudiobookDaoImpl dao;

  final RoomSQLiteQuery statement;

  FindListenInfoCallable(AudiobookDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public AudiobookListenInfo call() throws Exception {
    AudiobookListenInfo result = null;
    final Cursor cursor = dao.__db.query(statement);
    try {
      final int _cursorIndexOfAudiobookId = cursor.getColumnIndexOrThrow("audiobook_id");
      final int _cursorIndexOfLatestListenPartId = cursor.getColumnIndexOrThrow("latest_listen_part_id");
      final int _cursorIndexOfLatestListenPosition = cursor.getColumnIndexOrThrow("latest_listen_position");
      final int _cursorIndexOfLatestListenUpdateTime = cursor.getColumnIndexOrThrow("latest_listen_update_time");
      if (cursor.moveToFirst()) {
        final long _tmpAudiobookId;
        // audiobook_id is read without an isNull check; a NULL there would come back as 0.
        _tmpAudiobookId = cursor.getLong(_cursorIndexOfAudiobookId);
        final Long _tmpLatestListenPartId;
        // isNull is checked first because getLong would read NULL as 0, and that 0 could not be
        // told apart from a stored 0.
        if (cursor.isNull(_cursorIndexOfLatestListenPartId)) {
          _tmpLatestListenPartId = null;
        } else {
          _tmpLatestListenPartId = cursor.getLong(_cursorIndexOfLatestListenPartId);
        }
        final Long _tmpLatestListenPosition;
        if (cursor.isNull(_cursorIndexOfLatestListenPosition)) {
          _tmpLatestListenPosition = null;
        } else {
          _tmpLatestListenPosition = cursor.getLong(_cursorIndexOfLatestListenPosition);
        }
        final Long _tmpLatestListenUpdateTime;
        if (cursor.isNull(_cursorIndexOfLatestListenUpdateTime)) {
          _tmpLatestListenUpdateTime = null;
        } else {
          _tmpLatestListenUpdateTime = cursor.getLong(_cursorIndexOfLatestListenUpdateTime);
        }
        // e.g. a row holding 5, NULL, 1200, NULL becomes audiobookId 5, part null, position 1200,
        // time null.
        result = new AudiobookListenInfo(_tmpAudiobookId,_tmpLatestListenPartId,_tmpLatestListenPosition,_tmpLatestListenUpdateTime);
      }
    } finally {
      cursor.close();
    }
    return result;
  }

  @Override
  protected void finalize() {
    // Released at finalization; each call reuses the statement.
    statement.release();
  }
}

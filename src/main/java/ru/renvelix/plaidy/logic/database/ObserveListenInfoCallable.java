/*
 * Reads the listen info bound in observeAudiobookListenInfo on each run and maps the first row to
 * an AudiobookListenInfo, keeping a NULL part, position and update time as null. With no row, the
 * result is null rather than an object.
 */
package ru.renvelix.plaidy.logic.database;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.concurrent.Callable;

final class ObserveListenInfoCallable implements Callable<AudiobookListenInfo> {
  final AudiobookDaoImpl dao;

  final RoomSQLiteQuery statement;

  ObserveListenInfoCallable(AudiobookDaoImpl dao, RoomSQLiteQuery statement) {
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
      // Only the first matching row is mapped, even if the cursor holds more.
      if (cursor.moveToFirst()) {
        final long _tmpAudiobookId;
        _tmpAudiobookId = cursor.getLong(_cursorIndexOfAudiobookId);
        final Long _tmpLatestListenPartId;
        // isNull comes before getLong because getLong turns NULL into 0, which would be
        // indistinguishable from a stored 0.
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
        // e.g. a row 3, 8, 45000, NULL maps to audiobookId 3, part 8, position 45000 and a null
        // update time.
        result = new AudiobookListenInfo(_tmpAudiobookId,_tmpLatestListenPartId,_tmpLatestListenPosition,_tmpLatestListenUpdateTime);
      }
    } finally {
      cursor.close();
    }
    return result;
  }

  @Override
  protected void finalize() {
    // Returned to the pool at finalization, as each re-run uses this statement.
    statement.release();
  }
}

/*
 * Produces each list emitted by observeAudiobookParts. RxRoom calls it after every change to
 * audiobook_part, and it maps all rows for the bound audiobook, in ascending part number, to
 * AudiobookPart objects. An audiobook with no parts yields an empty list rather than null.
 */
package ru.renvelix.plaidy.logic.database;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

final class ObserveAudiobookPartsCallable implements Callable<List<AudiobookPart>> {
  final AudiobookDaoImpl dao;

  final RoomSQLiteQuery statement;

  ObserveAudiobookPartsCallable(AudiobookDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public List<AudiobookPart> call() throws Exception {
    List<AudiobookPart> result;
    // Each run opens its own cursor on the shared bound statement.
    final Cursor cursor = dao.__db.query(statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAudioFileId = cursor.getColumnIndexOrThrow("audio_file_id");
      final int _cursorIndexOfAudiobookId = cursor.getColumnIndexOrThrow("audiobook_id");
      final int _cursorIndexOfNumber = cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDuration = cursor.getColumnIndexOrThrow("duration");
      // Sized from getCount; the while loop then visits every row exactly once, starting from
      // before-first.
      result = new ArrayList<AudiobookPart>(cursor.getCount());
      while(cursor.moveToNext()) {
        final AudiobookPart _item;
        final long _tmpId;
        _tmpId = cursor.getLong(_cursorIndexOfId);
        final long _tmpAudioFileId;
        _tmpAudioFileId = cursor.getLong(_cursorIndexOfAudioFileId);
        final long _tmpAudiobookId;
        _tmpAudiobookId = cursor.getLong(_cursorIndexOfAudiobookId);
        final int _tmpNumber;
        // getInt for number and getLong for the other numbers, each giving 0 for NULL; title can
        // be null.
        _tmpNumber = cursor.getInt(_cursorIndexOfNumber);
        final String _tmpTitle;
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
        final long _tmpDuration;
        _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
        _item = new AudiobookPart(_tmpId,_tmpAudioFileId,_tmpAudiobookId,_tmpNumber,_tmpTitle,_tmpDuration);
        result.add(_item);
      }
    } finally {
      // Closed in finally so repeated runs after table changes never accumulate open cursors.
      cursor.close();
    }
    return result;
  }

  @Override
  protected void finalize() {
    statement.release();
  }
}

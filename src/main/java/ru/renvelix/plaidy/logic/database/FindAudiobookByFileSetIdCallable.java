/*
 * Runs the file-set-id query prepared by findAudiobookByFileSetId and maps the first row, if there
 * is one, to an Audiobook; the bound statement stays with this object until it is finalized.
 */
package ru.renvelix.plaidy.logic.database;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.concurrent.Callable;

final class FindAudiobookByFileSetIdCallable implements Callable<Audiobook> {
  final AudiobookDaoImpl dao;

  final RoomSQLiteQuery statement;

  FindAudiobookByFileSetIdCallable(AudiobookDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Audiobook call() throws Exception {
    Audiobook result = null;
    // Each call opens a new cursor on the same bound statement, so every subscription reads the
    // current table.
    final Cursor cursor = dao.__db.query(statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAudioFileSetId = cursor.getColumnIndexOrThrow("audio_file_set_id");
      final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfAddedMinutesStamp = cursor.getColumnIndexOrThrow("added_minutes_stamp");
      // moveToFirst is false for an empty result, leaving null, which the Maybe reports as empty.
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
      // Closed in finally so a failing column lookup or read does not leave the cursor open.
      cursor.close();
    }
    return result;
  }

  @Override
  protected void finalize() {
    // Released only here, not in call, because call may run again with the same statement.
    statement.release();
  }
}

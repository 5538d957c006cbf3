/*
 * Queries the database shared by AudiobookDaoImpl with a statement bound in getAudiobook and
 * builds an Audiobook from the first row.
 */
package ru.renvelix.plaidy.logic.database;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Returns at most one audiobook for the id bound in getAudiobook.
 */
final class FindAudiobookCallable implements Callable<Audiobook> {
  final AudiobookDaoImpl dao;

  final RoomSQLiteQuery statement;

  FindAudiobookCallable(AudiobookDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Audiobook call() throws Exception {
    Audiobook result = null;
    final Cursor cursor = dao.__db.query(statement);
    try {
      // Column indexes are looked up by name once per call; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks one, before any row is read.
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAudioFileSetId = cursor.getColumnIndexOrThrow("audio_file_set_id");
      final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfAddedMinutesStamp = cursor.getColumnIndexOrThrow("added_minutes_stamp");
      // An empty result skips this block and call returns null.
      if (cursor.moveToFirst()) {
        final long _tmpId;
        // getLong reads a NULL id or added_minutes_stamp as 0, while getString reads NULL text as
        // null.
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
    // Hands the statement back to Room's pool when this object is garbage-collected.
    statement.release();
  }
}

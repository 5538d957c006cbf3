/*
 * Supplies the list behind observeAudiobooks. On each run it reads every audiobook, already sorted
 * by the query with the largest added_minutes_stamp first, and maps the rows in that order. The
 * list is empty, not null, when the table is empty.
 */
package ru.renvelix.plaidy.logic.database;

import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

final class ObserveAudiobooksCallable implements Callable<List<Audiobook>> {
  final AudiobookDaoImpl dao;

  final RoomSQLiteQuery statement;

  ObserveAudiobooksCallable(AudiobookDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public List<Audiobook> call() throws Exception {
    List<Audiobook> result;
    // Queried afresh on every run so each emission shows the table's current contents.
    final Cursor cursor = dao.__db.query(statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAudioFileSetId = cursor.getColumnIndexOrThrow("audio_file_set_id");
      final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfAddedMinutesStamp = cursor.getColumnIndexOrThrow("added_minutes_stamp");
      // Presizing to getCount avoids regrowth, e.g. 40 rows allocate room for exactly 40.
      result = new ArrayList<Audiobook>(cursor.getCount());
      while(cursor.moveToNext()) {
        final Audiobook _item;
        final long _tmpId;
        _tmpId = cursor.getLong(_cursorIndexOfId);
        final String _tmpAudioFileSetId;
        // A NULL file set id, title or author arrives as null; NULL numbers would read as 0.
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
      cursor.close();
    }
    return result;
  }

  @Override
  protected void finalize() {
    // The statement outlives each call and is released only at finalization.
    statement.release();
  }
}

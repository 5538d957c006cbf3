/*
 * Implements AudiobookDao on a Room database. Writes go through nine prebuilt insert, delete and
 * update adapters. Reads bind their arguments into a pooled RoomSQLiteQuery and hand it to a small
 * Callable class in this package. Each write runs in its own transaction, so a statement that
 * throws leaves no partial change from that call. Single and Maybe reads run their query once per
 * subscription, while Flowable reads go through RxRoom, which re-runs the query whenever one of
 * the listed tables changes. The Callables reach the database through the shared __db field and
 * keep their bound statement until they are finalized, since each run reuses it.
 */
package ru.renvelix.plaidy.logic.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AudiobookDaoImpl implements AudiobookDao {
  // Package-visible because every Callable in this package runs its query through dao.__db.
  final RoomDatabase __db;

  // Each adapter owns one SQL statement and binds an entity's fields to its placeholders. All of
  // them are built once in the constructor and reused by every call.
  private final EntityInsertionAdapter __insertionAdapterOfAudiobook;

  private final EntityInsertionAdapter __insertionAdapterOfAudiobookPlaybackParams;

  private final EntityInsertionAdapter __insertionAdapterOfAudiobookPart;

  private final EntityInsertionAdapter __insertionAdapterOfBookmark;

  private final EntityInsertionAdapter __insertionAdapterOfAudiobookListenInfo;

  // The two deletion adapters match on id alone, so the other fields of the object passed in are
  // ignored.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAudiobook;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBookmark;

  // The update adapters overwrite every column of the row whose key matches. If no row has that
  // key, nothing changes.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAudiobook;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAudiobookListenInfo;

  public AudiobookDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudiobook = new EntityInsertionAdapter<Audiobook>(__db) {
      @Override
      public String createQuery()  {
        // nullif(?, 0) stores an id of 0 as NULL and any other id as given (0 -> NULL, 12 -> 12),
        // so an Audiobook with id 0 does not insert the literal key 0. OR ABORT turns a constraint
        // clash, such as an id already in use, into an exception that aborts the statement.
        return "INSERT OR ABORT INTO `audiobook`(`id`,`audio_file_set_id`,`title`,`author`,`added_minutes_stamp`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Audiobook value) {
        // Placeholder indexes start at 1 and follow the column order in the query above; moving a
        // column means renumbering every bind after it.
        stmt.bindLong(1, value.id);
        // A null file set id is bound as NULL, so it is never passed as a value.
        if (value.audioFileSetId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.audioFileSetId);
        }

        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }

        if (value.getAuthor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAuthor());
        }

        // addedDate fills added_minutes_stamp, the column that observeAudiobooks sorts by with the
        // largest value first.
        stmt.bindLong(5, value.addedDate);
      }
    };
    this.__insertionAdapterOfAudiobookPlaybackParams = new EntityInsertionAdapter<AudiobookPlaybackParams>(__db) {
      @Override
      public String createQuery()  {
        // OR REPLACE: when the new row clashes with a unique or primary key, the old row is
        // deleted and the new one is stored instead of failing. A repeat insert can therefore
        // overwrite a stored speed.
        return "INSERT OR REPLACE INTO `audiobook_playback_params`(`audiobook_id`,`audiobook_speed`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudiobookPlaybackParams value) {
        stmt.bindLong(1, value.audiobookId);
        stmt.bindDouble(2, value.speed);
      }
    };
    this.__insertionAdapterOfAudiobookPart = new EntityInsertionAdapter<AudiobookPart>(__db) {
      @Override
      public String createQuery()  {
        // Same nullif(?, 0) rule for id as the audiobook insert. audio_file_id, audiobook_id and
        // number are bound as numbers, never NULL, and only title may be NULL.
        return "INSERT OR ABORT INTO `audiobook_part`(`id`,`audio_file_id`,`audiobook_id`,`number`,`title`,`duration`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudiobookPart value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.audioFileId);
        stmt.bindLong(3, value.audiobookId);
        stmt.bindLong(4, value.number);
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }

        stmt.bindLong(6, value.duration);
      }
    };
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      public  String createQuery()  {
        // An id of 0 again becomes NULL through nullif; the part id and position are stored as
        // given.
        return "INSERT OR ABORT INTO `bookmark`(`id`,`audiobook_part_id`,`position`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public  void bind(SupportSQLiteStatement stmt, Bookmark value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.audiobookPartId);
        stmt.bindLong(3, value.position);
      }
    };
    this.__insertionAdapterOfAudiobookListenInfo = new EntityInsertionAdapter<AudiobookListenInfo>(__db) {
      @Override
      public String createQuery()  {
        // No nullif here: audiobook_id is stored as given, and each of the other three columns may
        // be NULL.
        return "INSERT OR ABORT INTO `audiobook_listen_info`(`audiobook_id`,`latest_listen_part_id`,`latest_listen_position`,`latest_listen_update_time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudiobookListenInfo value) {
        stmt.bindLong(1, value.audiobookId);
        // A null position stays NULL, and rows like that are the ones getLatestListened and
        // observeRecentListenAudiobooks leave out.
        if (value.latestListenPartId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.latestListenPartId);
        }

        if (value.latestListenPosition == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.latestListenPosition);
        }

        if (value.latestListenUpdateTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.latestListenUpdateTime);
        }
      }
    };
    this.__deletionAdapterOfAudiobook = new EntityDeletionOrUpdateAdapter<Audiobook>(__db) {
      @Override
      public String createQuery()  {
        // A value whose id matches no row deletes nothing; handle reports the count of rows
        // removed.
        return "DELETE FROM `audiobook` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Audiobook value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__deletionAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
      @Override
      public String createQuery()  {
        return "DELETE FROM `bookmark` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfAudiobook = new EntityDeletionOrUpdateAdapter<Audiobook>(__db) {
      @Override
      public String createQuery()  {
        // value.id is bound twice, as the new id (1) and in WHERE (6). The row keeps its id while
        // every other column is overwritten, with null strings becoming NULL.
        return "UPDATE OR ABORT `audiobook` SET `id` = ?,`audio_file_set_id` = ?,`title` = ?,`author` = ?,`added_minutes_stamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Audiobook value) {
        stmt.bindLong(1, value.id);
        if (value.audioFileSetId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.audioFileSetId);
        }

        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }

        if (value.getAuthor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAuthor());
        }

        stmt.bindLong(5, value.addedDate);
        stmt.bindLong(6, value.id);
      }
    };
    this.__updateAdapterOfAudiobookListenInfo = new EntityDeletionOrUpdateAdapter<AudiobookListenInfo>(__db) {
      @Override
      public String createQuery()  {
        // audiobook_id both selects the row (5) and is written back unchanged (1). A null part,
        // position or time in the value clears the stored one to NULL.
        return "UPDATE OR ABORT `audiobook_listen_info` SET `audiobook_id` = ?,`latest_listen_part_id` = ?,`latest_listen_position` = ?,`latest_listen_update_time` = ? WHERE `audiobook_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudiobookListenInfo value) {
        stmt.bindLong(1, value.audiobookId);
        if (value.latestListenPartId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.latestListenPartId);
        }

        if (value.latestListenPosition == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.latestListenPosition);
        }

        if (value.latestListenUpdateTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.latestListenUpdateTime);
        }

        stmt.bindLong(5, value.audiobookId);
      }
    };
  }

  @Override
  public void insertAudiobook(Audiobook audiobook) {
    // Every write below follows the same pattern. If the adapter throws, setTransactionSuccessful
    // is skipped and endTransaction in the finally block rolls the work back; only a normal return
    // commits. Without the finally, a failed insert would leave the transaction open.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudiobook.insert(audiobook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPlaybackParams(AudiobookPlaybackParams playbackParams) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudiobookPlaybackParams.insert(playbackParams);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertParts(List<AudiobookPart> parts) {
    __db.beginTransaction();
    try {
      // insert on a list runs the statement once per element inside this one transaction, so a
      // clash on the third part also undoes the first two. An empty list inserts nothing and
      // commits.
      __insertionAdapterOfAudiobookPart.insert(parts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBookmark(Bookmark bookmark) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmark.insert(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertInitialListenInfo(AudiobookListenInfo listenInfo) {
    __db.beginTransaction();
    try {
      // If the row clashes with an existing key, OR ABORT makes this call throw and the rollback
      // keeps the old row.
      __insertionAdapterOfAudiobookListenInfo.insert(listenInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAudiobook(Audiobook audiobook) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which this method drops.
      __deletionAdapterOfAudiobook.handle(audiobook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBookmark(Bookmark bookmark) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfBookmark.handle(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateListenInfo(AudiobookListenInfo listenInfo) {
    __db.beginTransaction();
    try {
      // If no listen-info row exists for this audiobook yet, the update touches nothing and raises
      // no error, so insertInitialListenInfo has to run first.
      __updateAdapterOfAudiobookListenInfo.handle(listenInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<Audiobook>> observeAudiobooks() {
    // acquire borrows a statement with 0 arguments from Room's pool; the callable returns it when
    // finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audiobook ORDER BY audiobook.added_minutes_stamp DESC", 0);
    // Re-runs after any change to the audiobook table and emits the whole list again, largest
    // added_minutes_stamp first.
    return RxRoom.createFlowable(__db, new String[]{"audiobook"}, new ObserveAudiobooksCallable(this, _statement));
  }

  @Override
  public Single<List<Audiobook>> getAudiobooks() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audiobook", 0);
    // Single.fromCallable re-runs the query on every subscription with the same statement. The
    // list may be empty but is never null, so the Single does not fail for an empty table.
    return Single.fromCallable(new LoadAudiobooksCallable(this, _statement));
  }

  @Override
  public Maybe<Audiobook> getAudiobook(Long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audiobook WHERE audiobook.id = ?", 1);
    // A null id is bound as NULL instead of as a value; the same pattern repeats in
    // every lookup below.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    // When no row matches, the callable returns null and Maybe.fromCallable completes without a
    // value. A NULL id always ends that way, since id = NULL is never true in SQL.
    return Maybe.fromCallable(new FindAudiobookCallable(this, _statement));
  }

  @Override
  public Flowable<List<Audiobook>> observeAudiobookById(Long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audiobook WHERE audiobook.id = ?", 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    // Emits a list of zero or one audiobook, so a missing id shows as an empty list; it refreshes
    // on any change to the audiobook table.
    return RxRoom.createFlowable(__db, new String[]{"audiobook"}, new ObserveAudiobookByIdCallable(this, _statement));
  }

  @Override
  public Flowable<AudiobookListenInfo> observeAudiobookListenInfo(Long audiobookId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audiobook_listen_info WHERE audiobook_listen_info.audiobook_id = ?", 1);
    if (audiobookId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, audiobookId);
    }
    // Only audiobook_listen_info is watched, so a change to the audiobook table alone does not
    // re-run this query.
    return RxRoom.createFlowable(__db, new String[]{"audiobook_listen_info"}, new ObserveListenInfoCallable(this, _statement));
  }

  @Override
  public Maybe<Audiobook> findAudiobookByFileSetId(String fileSetId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audiobook WHERE audiobook.audio_file_set_id = ?", 1);
    if (fileSetId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, fileSetId);
    }
    // A null fileSetId matches no row, not even audiobooks stored with a NULL audio_file_set_id,
    // so the Maybe is empty.
    return Maybe.fromCallable(new FindAudiobookByFileSetIdCallable(this, _statement));
  }

  @Override
  public Maybe<Audiobook> getLatestListened() {
    // The join keeps only audiobooks that have a listen-info row with a non-NULL position. In DESC
    // order SQLite puts NULL update times last, and the callable reads only the first row, the
    // most recently updated.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audiobook"
            + " INNER JOIN audiobook_listen_info ON audiobook_listen_info.audiobook_id = audiobook.id"
            + " WHERE audiobook_listen_info.latest_listen_position IS NOT NULL"
            + " ORDER BY audiobook_listen_info.latest_listen_update_time DESC", 0);
    return Maybe.fromCallable(new FindLatestListenedAudiobookCallable(this, _statement));
  }

  // Same filter and order as getLatestListened, capped at 10 rows. Both joined tables
  // are listed so a change in either is tied to this stream.
  @Override
  public Flowable<List<Audiobook>> observeRecentListenAudiobooks() {
    // LIMIT 10: with 14 eligible audiobooks, only the 10 with the latest update times are read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audiobook"
            + " INNER JOIN audiobook_listen_info ON audiobook_listen_info.audiobook_id = audiobook.id"
            + " WHERE audiobook_listen_info.latest_listen_position IS NOT NULL"
            + " ORDER BY audiobook_listen_info.latest_listen_update_time DESC" + " LIMIT 10", 0);
    return RxRoom.createFlowable(__db, new String[]{"audiobook","audiobook_listen_info"}, new ObserveRecentlyListenedCallable(this, _statement));
  }

  @Override
  public Maybe<AudiobookPart> getAudiobookPart(Long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audiobook_part WHERE audiobook_part.id = ?", 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    return Maybe.fromCallable(new FindPartCallable(this, _statement));
  }

  @Override
  public Maybe<AudiobookListenInfo> getListenInfo(Long audiobookId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audiobook_listen_info WHERE audiobook_listen_info.audiobook_id = ?", 1);
    if (audiobookId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, audiobookId);
    }
    // Empty Maybe while no listen-info row exists for this audiobook.
    return Maybe.fromCallable(new FindListenInfoCallable(this, _statement));
  }

  @Override
  public Maybe<AudiobookPlaybackParams> findPlaybackParams(Long audiobookId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audiobook_playback_params WHERE audiobook_id = ?", 1);
    if (audiobookId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, audiobookId);
    }
    // If several rows match, the callable keeps only the first one the cursor returns.
    return Maybe.fromCallable(new FindPlaybackParamsCallable(this, _statement));
  }

  @Override
  public Flowable<AudiobookPlaybackParams> observePlaybackParams(Long audiobookId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audiobook_playback_params WHERE audiobook_id = ?", 1);
    if (audiobookId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, audiobookId);
    }
    // Watches audiobook_playback_params alone; an insert through the OR REPLACE adapter also
    // counts as a change and re-emits.
    return RxRoom.createFlowable(__db, new String[]{"audiobook_playback_params"}, new ObservePlaybackParamsCallable(this, _statement));
  }

  @Override
  public Single<List<AudiobookPart>> getAudiobookParts(Long audiobookId) {
    // Sorted by part number ascending, e.g. numbers 3, 1, 2 come back as 1, 2, 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audiobook_part WHERE audiobook_part.audiobook_id = ? ORDER BY audiobook_part.number ASC", 1);
    if (audiobookId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, audiobookId);
    }
    return Single.fromCallable(new LoadAudiobookPartsCallable(this, _statement));
  }

  @Override
  public Flowable<List<AudiobookPart>> observeAudiobookParts(Long audiobookId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audiobook_part WHERE audiobook_part.audiobook_id = ? ORDER BY audiobook_part.number ASC", 1);
    if (audiobookId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, audiobookId);
    }
    // Any write to audiobook_part re-runs the query, even one for another audiobook, and the
    // filtered list is emitted again.
    return RxRoom.createFlowable(__db, new String[]{"audiobook_part"}, new ObserveAudiobookPartsCallable(this, _statement));
  }

  @Override
  public Maybe<AudiobookPart> findFirstAudiobookPart(Long audiobookId) {
    // Same sorted query as getAudiobookParts, but the callable keeps only the first row. Parts
    // numbered 4 and 2 give part 2, and an audiobook without parts gives an empty Maybe.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audiobook_part WHERE audiobook_part.audiobook_id = ? ORDER BY audiobook_part.number ASC", 1);
    if (audiobookId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, audiobookId);
    }
    return Maybe.fromCallable(new FindFirstAudiobookPartCallable(this, _statement));
  }

  @Override
  public Flowable<List<Bookmark>> observeBookmarks(Long audiobookId) {
    // Filters bookmarks by the audiobook their part belongs to, ordered by part number and then by
    // position within the part: (part 2, 500), (part 1, 900), (part 1, 100) come out as (1, 100),
    // (1, 900), (2, 500). Naming only the three bookmark columns keeps the other tables' id
    // columns out of the result, so the callable's lookup of id finds the bookmark id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT bookmark.id, bookmark.audiobook_part_id, bookmark.position FROM bookmark"
            + " INNER JOIN audiobook_part ON audiobook_part.id = bookmark.audiobook_part_id"
            + " INNER JOIN audiobook ON audiobook.id = audiobook_part.audiobook_id"
            + " WHERE audiobook.id = ?"
            + " ORDER BY audiobook_part.number, bookmark.position ASC", 1);
    if (audiobookId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, audiobookId);
    }
    // All three joined tables are watched, so a change to a part or audiobook row also re-runs the
    // query.
    return RxRoom.createFlowable(__db, new String[]{"bookmark","audiobook_part","audiobook"}, new ObserveBookmarksCallable(this, _statement));
  }

  @Override
  public Single<List<Bookmark>> getAudiobookBookmarks(Long audiobookId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT bookmark.id, bookmark.audiobook_part_id, bookmark.position FROM bookmark"
            + " INNER JOIN audiobook_part ON audiobook_part.id = bookmark.audiobook_part_id"
            + " INNER JOIN audiobook ON audiobook.id = audiobook_part.audiobook_id"
            + " WHERE audiobook.id = ?"
            + " ORDER BY audiobook_part.number, bookmark.position ASC", 1);
    if (audiobookId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, audiobookId);
    }
    return Single.fromCallable(new LoadBookmarksCallable(this, _statement));
  }

  @Override
  public Maybe<Bookmark> getBookmark(Long audiobookPartId, Long position) {
    // Needs an exact match on both part id and position. If either argument is null, no row
    // matches and the Maybe is empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookmark WHERE bookmark.audiobook_part_id = ? AND bookmark.position = ?", 2);
    if (audiobookPartId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, audiobookPartId);
    }
    if (position == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, position);
    }
    return Maybe.fromCallable(new FindBookmarkCallable(this, _statement));
  }
}

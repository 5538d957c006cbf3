package ru.renvelix.plaidy.logic.database;

import android.arch.persistence.a.j;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.b_2;
import android.arch.persistence.room.c;
import android.arch.persistence.room.n;
import android.arch.persistence.room.o;

import io.reactivex.g_2;
import io.reactivex.k;
import io.reactivex.y;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AudiobookDaoImpl implements AudiobookDao {
  final RoomDatabase __db;

  private final c __insertionAdapterOfAudiobook;

  private final c __insertionAdapterOfAudiobookPlaybackParams;

  private final c __insertionAdapterOfAudiobookPart;

  private final c __insertionAdapterOfBookmark;

  private final c __insertionAdapterOfAudiobookListenInfo;

  private final b_2 __deletionAdapterOfAudiobook;

  private final b_2 __deletionAdapterOfBookmark;

  private final b_2 __updateAdapterOfAudiobook;

  private final b_2 __updateAdapterOfAudiobookListenInfo;

  public AudiobookDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Inserts with OR ABORT, so a row that breaks a constraint fails the insert instead of
    // replacing an existing row.
    this.__insertionAdapterOfAudiobook = new c<Audiobook>(__db) {
      @Override
      public String a()  {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid; any nonzero id
        // is stored as given.
        return "INSERT OR ABORT INTO `audiobook`(`id`,`audio_file_set_id`,`title`,`author`,`added_minutes_stamp`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void a(j stmt, Audiobook value) {
        stmt.a(1, value.id);
        // A null file set id takes the one-argument branch, so it is never passed as a value.
        if (value.audioFileSetId == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.audioFileSetId);
        }

        if (value.getTitle() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getTitle());
        }

        if (value.getAuthor() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getAuthor());
        }

        // Parameter 5 is the last column; the order of bindings must match the column list in the
        // SQL above.
        stmt.a(5, value.addedMinutesStamp);
      }
    };
    // OR REPLACE means a row that conflicts on a unique key is overwritten, so saving params twice
    // for one book keeps the latest speed.
    this.__insertionAdapterOfAudiobookPlaybackParams = new c<AudiobookPlaybackParams>(__db) {
      @Override
      public String a()  {
        return "INSERT OR REPLACE INTO `audiobook_playback_params`(`audiobook_id`,`audiobook_speed`) VALUES (?,?)";
      }

      @Override
      public void a(j stmt, AudiobookPlaybackParams value) {
        stmt.a(1, value.audiobookId);
        stmt.a(2, value.speed);
      }
    };
    // Same nullif(?, 0) rule as audiobook: a part id of 0 lets SQLite pick the id.
    this.__insertionAdapterOfAudiobookPart = new c<AudiobookPart>(__db) {
      @Override
      public String a()  {
        return "INSERT OR ABORT INTO `audiobook_part`(`id`,`audio_file_id`,`audiobook_id`,`number`,`title`,`duration`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void a(j stmt, AudiobookPart value) {
        stmt.a(1, value.id);
        stmt.a(2, value.audioFileId);
        stmt.a(3, value.audiobookId);
        stmt.a(4, value.number);
        if (value.title == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.title);
        }

        stmt.a(6, value.duration);
      }
    };
    // A bookmark id of 0 lets SQLite assign one; a nonzero id that already exists aborts the
    // insert.
    this.__insertionAdapterOfBookmark = new c<Bookmark>(__db) {
      @Override
      public  String a()  {
        return "INSERT OR ABORT INTO `bookmark`(`id`,`audiobook_part_id`,`position`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public  void a(j stmt, Bookmark value) {
        stmt.a(1, value.id);
        stmt.a(2, value.audiobookPartId);
        stmt.a(3, value.position);
      }
    };
    // No nullif here: audiobook_id is always bound as given, so the caller must supply the book's
    // real id.
    this.__insertionAdapterOfAudiobookListenInfo = new c<AudiobookListenInfo>(__db) {
      @Override
      public String a()  {
        return "INSERT OR ABORT INTO `audiobook_listen_info`(`audiobook_id`,`latest_listen_part_id`,`latest_listen_position`,`latest_listen_update_time`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(j stmt, AudiobookListenInfo value) {
        stmt.a(1, value.audiobookId);
        // Each of the three latest_listen_* fields may be null and is bound on its own branch, so
        // a book can have listen info with no position yet.
        if (value.latestListenPartId == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.latestListenPartId);
        }

        if (value.latestListenPosition == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.latestListenPosition);
        }

        if (value.latestListenUpdateTime == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.latestListenUpdateTime);
        }
      }
    };
    // Deletes match on id alone; the other fields of the passed object are ignored.
    this.__deletionAdapterOfAudiobook = new b_2<Audiobook>(__db) {
      @Override
      public String a()  {
        return "DELETE FROM `audiobook` WHERE `id` = ?";
      }

      @Override
      public void a(j stmt, Audiobook value) {
        stmt.a(1, value.id);
      }
    };
    this.__deletionAdapterOfBookmark = new b_2<Bookmark>(__db) {
      @Override
      public String a()  {
        return "DELETE FROM `bookmark` WHERE `id` = ?";
      }

      @Override
      public void a(j stmt, Bookmark value) {
        stmt.a(1, value.id);
      }
    };
    // Parameter 1 sets the id column and parameter 6 selects the row, both from value.id, so the
    // id itself never changes through this update.
    this.__updateAdapterOfAudiobook = new b_2<Audiobook>(__db) {
      @Override
      public String a()  {
        return "UPDATE OR ABORT `audiobook` SET `id` = ?,`audio_file_set_id` = ?,`title` = ?,`author` = ?,`added_minutes_stamp` = ? WHERE `id` = ?";
      }

      @Override
      public void a(j stmt, Audiobook value) {
        stmt.a(1, value.id);
        if (value.audioFileSetId == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.audioFileSetId);
        }

        if (value.getTitle() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getTitle());
        }

        if (value.getAuthor() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getAuthor());
        }

        stmt.a(5, value.addedMinutesStamp);
        // WHERE binding; must stay last because it is the sixth placeholder.
        stmt.a(6, value.id);
      }
    };
    // Parameter 5 repeats audiobook_id for the WHERE clause, mirroring the audiobook update.
    this.__updateAdapterOfAudiobookListenInfo = new b_2<AudiobookListenInfo>(__db) {
      @Override
      public String a()  {
        return "UPDATE OR ABORT `audiobook_listen_info` SET `audiobook_id` = ?,`latest_listen_part_id` = ?,`latest_listen_position` = ?,`latest_listen_update_time` = ? WHERE `audiobook_id` = ?";
      }

      @Override
      public void a(j stmt, AudiobookListenInfo value) {
        stmt.a(1, value.audiobookId);
        if (value.latestListenPartId == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.latestListenPartId);
        }

        if (value.latestListenPosition == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.latestListenPosition);
        }

        if (value.latestListenUpdateTime == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.latestListenUpdateTime);
        }

        stmt.a(5, value.audiobookId);
      }
    };
  }

  // The finally block runs even when the insert throws, so the call on __db there always follows
  // the one before try.
  @Override
  public void insertAudiobook(Audiobook audiobook) {
    __db.d();
    try {
      __insertionAdapterOfAudiobook.a(audiobook);
      __db.f();
    } finally {
      __db.e();
    }
  }

  @Override
  public void insertPlaybackParams(AudiobookPlaybackParams playbackParams) {
    __db.d();
    try {
      __insertionAdapterOfAudiobookPlaybackParams.a(playbackParams);
      __db.f();
    } finally {
      __db.e();
    }
  }

  // All parts go through one adapter call inside the same try block, so they share the surrounding
  // begin and end calls on __db.
  @Override
  public void insertAudiobookParts(List<AudiobookPart> parts) {
    __db.d();
    try {
      __insertionAdapterOfAudiobookPart.a(parts);
      __db.f();
    } finally {
      __db.e();
    }
  }

  @Override
  public void insertBookmark(Bookmark bookmark) {
    __db.d();
    try {
      __insertionAdapterOfBookmark.a(bookmark);
      __db.f();
    } finally {
      __db.e();
    }
  }

  @Override
  public void insertListenInfo(AudiobookListenInfo listenInfo) {
    __db.d();
    try {
      __insertionAdapterOfAudiobookListenInfo.a(listenInfo);
      __db.f();
    } finally {
      __db.e();
    }
  }

  @Override
  public void deleteAudiobook(Audiobook audiobook) {
    __db.d();
    try {
      __deletionAdapterOfAudiobook.a(audiobook);
      __db.f();
    } finally {
      __db.e();
    }
  }

  @Override
  public void deleteBookmark(Bookmark bookmark) {
    __db.d();
    try {
      __deletionAdapterOfBookmark.a(bookmark);
      __db.f();
    } finally {
      __db.e();
    }
  }

  @Override
  public void updateListenInfo(AudiobookListenInfo listenInfo) {
    __db.d();
    try {
      __updateAdapterOfAudiobookListenInfo.a(listenInfo);
      __db.f();
    } finally {
      __db.e();
    }
  }

  // Newest first: a larger added_minutes_stamp sorts earlier. The table name passed alongside is
  // the only table this stream is tied to.
  @Override
  public g_2<List<Audiobook>> observeAudiobooks() {
    final n _statement = n.a("SELECT * FROM audiobook ORDER BY audiobook.added_minutes_stamp DESC", 0);
    return o.a(__db, new String[]{"audiobook"}, new ObserveAudiobooksCallable(this, _statement));
  }

  @Override
  public y<List<Audiobook>> loadAudiobooks() {
    // No ORDER BY, so the row order is whatever SQLite returns.
    final n _statement = n.a("SELECT * FROM audiobook", 0);
    return y.a(new LoadAudiobooksCallable(this, _statement));
  }

  @Override
  public k<Audiobook> findAudiobook(Long id) {
    final n _statement = n.a("SELECT * FROM audiobook WHERE audiobook.id = ?", 1);
    // A null id takes the marker branch instead of binding a value; the same pattern repeats in
    // every lookup below.
    if (id == null) {
      _statement.e[1] = 1;
    } else {
      _statement.a(1, id);
    }
    return k.a(new FindAudiobookCallable(this, _statement));
  }

  @Override
  public g_2<List<Audiobook>> observeAudiobookById(Long works_id) {
    final n _statement = n.a("SELECT * FROM audiobook WHERE audiobook.id = ?", 1);
    if (works_id == null) {
      _statement.e[1] = 1;
    } else {
      _statement.a(1, works_id);
    }
    return o.a(__db, new String[]{"audiobook"}, new ObserveAudiobookByIdCallable(this, _statement));
  }

  @Override
  public g_2<AudiobookListenInfo> observeListenInfo(Long works_id) {
    final n _statement = n.a("SELECT * FROM audiobook_listen_info WHERE audiobook_listen_info.audiobook_id = ?", 1);
    if (works_id == null) {
      _statement.e[1] = 1;
    } else {
      _statement.a(1, works_id);
    }
    return o.a(__db, new String[]{"audiobook_listen_info"}, new ObserveListenInfoCallable(this, _statement));
  }

  @Override
  public k<Audiobook> findAudiobookByFileSetId(String fileSetId) {
    final n _statement = n.a("SELECT * FROM audiobook WHERE audiobook.audio_file_set_id = ?", 1);
    if (fileSetId == null) {
      _statement.e[1] = 1;
    } else {
      _statement.a(1, fileSetId);
    }
    return k.a(new FindAudiobookByFileSetIdCallable(this, _statement));
  }

  // Rows with a NULL latest_listen_position are excluded; the callable keeps only the first row,
  // i.e. the one with the greatest update time.
  @Override
  public k<Audiobook> findLatestListenedAudiobook() {
    final n _statement = n.a("SELECT * FROM audiobook"
            + " INNER JOIN audiobook_listen_info ON audiobook_listen_info.audiobook_id = audiobook.id"
            + " WHERE audiobook_listen_info.latest_listen_position IS NOT NULL"
            + " ORDER BY audiobook_listen_info.latest_listen_update_time DESC", 0);
    return k.a(new FindLatestListenedAudiobookCallable(this, _statement));
  }

  // Same filter and order as findLatestListenedAudiobook, capped at 10 rows. Both joined tables
  // are listed so a change in either is tied to this stream.
  @Override
  public g_2<List<Audiobook>> observeRecentlyListened() {
    final n _statement = n.a("SELECT * FROM audiobook"
            + " INNER JOIN audiobook_listen_info ON audiobook_listen_info.audiobook_id = audiobook.id"
            + " WHERE audiobook_listen_info.latest_listen_position IS NOT NULL"
            + " ORDER BY audiobook_listen_info.latest_listen_update_time DESC" + " LIMIT 10", 0);
    return o.a(__db, new String[]{"audiobook","audiobook_listen_info"}, new ObserveRecentlyListenedCallable(this, _statement));
  }

  @Override
  public k<AudiobookPart> findPart(Long works_id) {
    final n _statement = n.a("SELECT * FROM audiobook_part WHERE audiobook_part.id = ?", 1);
    if (works_id == null) {
      _statement.e[1] = 1;
    } else {
      _statement.a(1, works_id);
    }
    return k.a(new FindPartCallable(this, _statement));
  }

  @Override
  public k<AudiobookListenInfo> findListenInfo(Long works_id) {
    final n _statement = n.a("SELECT * FROM audiobook_listen_info WHERE audiobook_listen_info.audiobook_id = ?", 1);
    if (works_id == null) {
      _statement.e[1] = 1;
    } else {
      _statement.a(1, works_id);
    }
    return k.a(new FindListenInfoCallable(this, _statement));
  }

  @Override
  public k<AudiobookPlaybackParams> findPlaybackParams(Long audiobook_id) {
    final n _statement = n.a("SELECT * FROM audiobook_playback_params WHERE audiobook_id = ?", 1);
    if (audiobook_id == null) {
      _statement.e[1] = 1;
    } else {
      _statement.a(1, audiobook_id);
    }
    return k.a(new FindPlaybackParamsCallable(this, _statement));
  }

  @Override
  public g_2<AudiobookPlaybackParams> observePlaybackParams(Long audiobook_id) {
    final n _statement = n.a("SELECT * FROM audiobook_playback_params WHERE audiobook_id = ?", 1);
    if (audiobook_id == null) {
      _statement.e[1] = 1;
    } else {
      _statement.a(1, audiobook_id);
    }
    return o.a(__db, new String[]{"audiobook_playback_params"}, new ObservePlaybackParamsCallable(this, _statement));
  }

  // Parts come back in ascending number order, e.g. numbers 3, 1, 2 are returned as 1, 2, 3.
  @Override
  public y<List<AudiobookPart>> loadAudiobookParts(Long audiobookId) {
    final n _statement = n.a("SELECT * FROM audiobook_part WHERE audiobook_part.audiobook_id = ? ORDER BY audiobook_part.number ASC", 1);
    if (audiobookId == null) {
      _statement.e[1] = 1;
    } else {
      _statement.a(1, audiobookId);
    }
    return y.a(new LoadAudiobookPartsCallable(this, _statement));
  }

  @Override
  public g_2<List<AudiobookPart>> observeAudiobookParts(Long audiobookId) {
    final n _statement = n.a("SELECT * FROM audiobook_part WHERE audiobook_part.audiobook_id = ? ORDER BY audiobook_part.number ASC", 1);
    if (audiobookId == null) {
      _statement.e[1] = 1;
    } else {
      _statement.a(1, audiobookId);
    }
    return o.a(__db, new String[]{"audiobook_part"}, new ObserveAudiobookPartsCallable(this, _statement));
  }

  // Selects every part of the book; the callable reads only the first row, so the result is the
  // part with the smallest number.
  @Override
  public k<AudiobookPart> findFirstAudiobookPart(Long audiobook_id) {
    final n _statement = n.a("SELECT * FROM audiobook_part WHERE audiobook_part.audiobook_id = ? ORDER BY audiobook_part.number ASC", 1);
    if (audiobook_id == null) {
      _statement.e[1] = 1;
    } else {
      _statement.a(1, audiobook_id);
    }
    return k.a(new FindFirstAudiobookPartCallable(this, _statement));
  }

  // Bookmarks are filtered through their part's audiobook_id. A bookmark whose part is missing
  // drops out of the inner join. All three tables are listed because the join reads each of them.
  @Override
  public g_2<List<Bookmark>> observeBookmarks(Long audiobookId) {
    final n _statement = n.a("SELECT bookmark.id, bookmark.audiobook_part_id, bookmark.position FROM bookmark"
            + " INNER JOIN audiobook_part ON audiobook_part.id = bookmark.audiobook_part_id"
            + " INNER JOIN audiobook ON audiobook.id = audiobook_part.audiobook_id"
            + " WHERE audiobook.id = ?"
            + " ORDER BY audiobook_part.number, bookmark.position ASC", 1);
    if (audiobookId == null) {
      _statement.e[1] = 1;
    } else {
      _statement.a(1, audiobookId);
    }
    return o.a(__db, new String[]{"bookmark","audiobook_part","audiobook"}, new ObserveBookmarksCallable(this, _statement));
  }

  @Override
  public y<List<Bookmark>> loadBookmarks(Long audiobookId) {
    final n _statement = n.a("SELECT bookmark.id, bookmark.audiobook_part_id, bookmark.position FROM bookmark"
            + " INNER JOIN audiobook_part ON audiobook_part.id = bookmark.audiobook_part_id"
            + " INNER JOIN audiobook ON audiobook.id = audiobook_part.audiobook_id"
            + " WHERE audiobook.id = ?"
            + " ORDER BY audiobook_part.number, bookmark.position ASC", 1);
    if (audiobookId == null) {
      _statement.e[1] = 1;
    } else {
      _statement.a(1, audiobookId);
    }
    return y.a(new LoadBookmarksCallable(this, _statement));
  }

  // Matches on part and position together; with several equal matches only the first row is
  // returned.
  @Override
  public k<Bookmark> findBookmark(Long audiobookPartId, Long position) {
    final n _statement = n.a("SELECT * FROM bookmark WHERE bookmark.audiobook_part_id = ? AND bookmark.position = ?", 2);
    if (audiobookPartId == null) {
      _statement.e[1] = 1;
    } else {
      _statement.a(1, audiobookPartId);
    }
    if (position == null) {
      _statement.e[2] = 1;
    } else {
      _statement.a(2, position);
    }
    return k.a(new FindBookmarkCallable(this, _statement));
  }
}

/*
 * Opens the library database at schema version 3 and creates its five tables. Foreign keys are
 * switched on for each connection it opens. The invalidation tracker watches all five tables,
 * which is how the DAO's observers learn of writes. The DAO is created lazily, once per database
 * object. Clearing the tables runs in one transaction.
 */
package ru.renvelix.plaidy.logic.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

/**
 * The concrete PlaidyDatabase that Room.databaseBuilder looks up by name, written in the form
 * Room's annotation processor gives it: schema version 3, with the tables that AudiobookDaoImpl
 * and the migrations use. Parts and bookmarks go with their audiobook and part.
 */
@SuppressWarnings("unchecked")
public final class PlaidyDatabase_Impl extends PlaidyDatabase {
  /**
   * Volatile, so the double-checked creation in audiobookDao() hands every thread the same fully
   * built DAO.
   */
  private volatile AudiobookDao _audiobookDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares version 3 with the stored one and runs the registered migrations when the
    // stored version is older.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every CREATE uses IF NOT EXISTS, so running it against a database that already has the
        // tables leaves them as they are.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audiobook` (`id` INTEGER NOT NULL, `audio_file_set_id` TEXT NOT NULL, `title` TEXT NOT NULL, `author` TEXT NOT NULL, `added_minutes_stamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Parts belong to an audiobook; deleting the book deletes its parts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audiobook_part` (`id` INTEGER NOT NULL, `audio_file_id` INTEGER NOT NULL, `audiobook_id` INTEGER NOT NULL, `number` INTEGER NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`audiobook_id`) REFERENCES `audiobook`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Bookmarks hang off a part, not the book, so deleting a book removes them through the
        // part cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER NOT NULL, `audiobook_part_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`audiobook_part_id`) REFERENCES `audiobook_part`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The part, position and time may be null, a book with no listening saved yet;
        // AudiobookTimelineInfo reads a null position as 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audiobook_listen_info` (`audiobook_id` INTEGER NOT NULL, `latest_listen_part_id` INTEGER, `latest_listen_position` INTEGER, `latest_listen_update_time` INTEGER, PRIMARY KEY(`audiobook_id`), FOREIGN KEY(`audiobook_id`) REFERENCES `audiobook`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // At most one speed row per book, keyed by its id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audiobook_playback_params` (`audiobook_id` INTEGER NOT NULL, `audiobook_speed` REAL NOT NULL, PRIMARY KEY(`audiobook_id`), FOREIGN KEY(`audiobook_id`) REFERENCES `audiobook`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
      }

      // Drops all five tables, for the case where the schema is rebuilt from scratch instead of
      // migrated.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `audiobook`");
        _db.execSQL("DROP TABLE IF EXISTS `audiobook_part`");
        _db.execSQL("DROP TABLE IF EXISTS `bookmark`");
        _db.execSQL("DROP TABLE IF EXISTS `audiobook_listen_info`");
        _db.execSQL("DROP TABLE IF EXISTS `audiobook_playback_params`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to every callback registered on the database builder, if any were.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the callbacks run, so they can already use the database.
        mDatabase = _db;
        // The cascades above work only with this on; migrations run before it, with it off.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection before any callback can write.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
      }
    }, "c6e38661a5b05b6d6f4271d1c4fe0060", "c6e38661a5b05b6d6f4271d1c4fe0060");
    // The open helper is built with the configured name and the callback above, so every open goes
    // through it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The five tables named here must match the ones created above, or writes to a missing table
    // would not reach observers.
    return new InvalidationTracker(this, "audiobook","audiobook_part","bookmark","audiobook_listen_info","audiobook_playback_params");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign key checks to commit, so the deletes below may run in any order inside the
      // transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `audiobook`");
      _db.execSQL("DELETE FROM `audiobook_part`");
      _db.execSQL("DELETE FROM `bookmark`");
      _db.execSQL("DELETE FROM `audiobook_listen_info`");
      _db.execSQL("DELETE FROM `audiobook_playback_params`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the deletes succeeded; without
      // setTransactionSuccessful nothing is committed.
      super.endTransaction();
    }
  }

  @Override
  public AudiobookDao audiobookDao() {
    // Fast path without locking once the DAO exists; the lock is taken only for the first
    // creation.
    if (_audiobookDao != null) {
      return _audiobookDao;
    }
    synchronized (this) {
      if (_audiobookDao == null) {
        _audiobookDao = new AudiobookDaoImpl(this);
      }
      return _audiobookDao;
    }
  }
}

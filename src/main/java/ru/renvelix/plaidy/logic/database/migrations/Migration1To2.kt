/*
 * Moves each audiobook's latest-listen fields out of the audiobook table into a new
 * audiobook_listen_info table, one row per audiobook keyed by its id. It then rebuilds audiobook
 * without those columns by copying the kept columns into a temporary table, dropping the old table
 * and renaming the copy into its place.
 */
package ru.renvelix.plaidy.logic.database.migrations

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

internal class Migration1To2 : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE audiobook_listen_info (audiobook_id INTEGER NOT NULL, latest_listen_part_id INTEGER, latest_listen_position INTEGER, latest_listen_update_time INTEGER, PRIMARY KEY(audiobook_id), FOREIGN KEY(audiobook_id) REFERENCES audiobook(id) ON DELETE CASCADE)")
        // Must run before the old audiobook table is dropped, since the listen values are read
        // from it.
        database.execSQL("INSERT INTO audiobook_listen_info (audiobook_id, latest_listen_part_id, latest_listen_position, latest_listen_update_time) SELECT id, latest_listen_part_id, latest_listen_position, latest_listen_update_time FROM audiobook")
        database.execSQL("CREATE TABLE audiobook_temp (id INTEGER NOT NULL, audio_file_set_id TEXT NOT NULL, title TEXT NOT NULL, author TEXT NOT NULL, added_minutes_stamp INTEGER NOT NULL, PRIMARY KEY(id))")
        database.execSQL("INSERT INTO audiobook_temp (id, audio_file_set_id, title, author, added_minutes_stamp) SELECT id, audio_file_set_id, title, author, added_minutes_stamp FROM audiobook")
        database.execSQL("DROP TABLE audiobook")
        database.execSQL("ALTER TABLE audiobook_temp RENAME TO audiobook")
    }
}

/*
 * Upgrades the schema from version 2 to 3 by adding an audiobook_playback_params table that holds
 * one playback speed per audiobook, with rows deleted along with their audiobook.
 */
package ru.renvelix.plaidy.logic.database.migrations

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

internal class Migration2To3 : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE audiobook_playback_params (`audiobook_id` INTEGER NOT NULL, `audiobook_speed` REAL NOT NULL, PRIMARY KEY(`audiobook_id`), FOREIGN KEY(`audiobook_id`) REFERENCES `audiobook`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    }
}

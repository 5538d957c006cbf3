/*
 * Exposes one shared instance of the version 1 to 2 migration.
 */
package ru.renvelix.plaidy.logic.database.migrations

import android.arch.persistence.room.migration.Migration

object Migration1To2Holder {
    val migration: Migration = Migration1To2()
}

package ru.renvelix.plaidy.logic.database.migrations

import android.arch.persistence.room.migration.Migration

/**
 * Exposed as a Migration so it can be registered with Room.
 */
val migration1To2: Migration = Migration1To2()

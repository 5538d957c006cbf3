package ru.renvelix.plaidy.logic.database.migrations

import android.arch.persistence.room.migration.Migration

/**
 * Exposed as a Migration so it can be registered with Room.
 */
val migration2To3: Migration = Migration2To3()

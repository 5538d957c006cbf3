/*
 * Abstract Room database whose single declared member returns an AudiobookDao.
 */
package ru.renvelix.plaidy.logic.database

import android.arch.persistence.room.RoomDatabase

abstract class PlaidyDatabase: RoomDatabase() {

    abstract fun audiobookDao(): AudiobookDao
}

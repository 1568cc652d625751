/*
 * An abstract Room database whose only member returns the UserActionDao.
 */
package com.elritix.data.useraction.database

import androidx.room.RoomDatabase
import useraction.UserActionDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun getUserActionDao(): UserActionDao
}

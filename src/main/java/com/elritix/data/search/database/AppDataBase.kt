/*
 * Room database base type that exposes the search history DAO through one abstract property.
 */
package com.elritix.data.search.database

import androidx.room.RoomDatabase
import data.history.SearchHistoryDao

abstract class AppDataBase : RoomDatabase() {

    abstract val searchDao: SearchHistoryDao
}

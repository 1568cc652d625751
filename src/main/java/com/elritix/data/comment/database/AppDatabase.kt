/*
 * Room database whose only declared DAO is an ItemProvider.
 */
package com.elritix.data.comment.database

import androidx.room.RoomDatabase
import reader.ItemProvider

abstract class AppDatabase : RoomDatabase() {

    abstract fun getCommentDao(): ItemProvider

}

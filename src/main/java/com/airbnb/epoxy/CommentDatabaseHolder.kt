package com.airbnb.epoxy

import android.content.Context
import androidx.room.Room
import com.elritix.data.comment.database.AppDatabase

/**
 * Holds the comments' database; it is opened on first use.
 */
class CommentDatabaseHolder(context: Context) {

    val a: AppDatabase by lazy {
        Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "comment.db").build()
    }
}

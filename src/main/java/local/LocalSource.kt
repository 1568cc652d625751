package local

import android.content.Context
import androidx.room.Room
import com.elritix.data.useraction.database.AppDatabase

/**
 * Holds the user-action database; it is opened on first use.
 */
class LocalSource(context: Context) {

    val database: AppDatabase by lazy {
        Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "user_action.db").build()
    }
}

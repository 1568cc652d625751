/*
 * Builds the Room database for each holder, in a file named after the app's package. It registers
 * each schema step so Room can chain steps when it opens an older file; for example, a file at 24
 * reaches 27 through the steps 24 to 25, 25 to 26 and 26 to 27.
 */
package app.db.migration

import android.content.Context
import androidx.room.Room
import com.elritix.data.database.AppDatabase

class AppDatabaseHolder(context: Context) {

    @JvmField
    val database: AppDatabase = Room.databaseBuilder(context, AppDatabase::class.java,
        "${context.packageName}.db").apply {
        addMigrations(LibraryHistoryOpMigration())//5 -> 6
        addMigrations(PopupActEntityMigration())//6 -> 7
        addMigrations(LibraryFavTimeMigration())//7 -> 8
        addMigrations(AddLibraryIsGiveMigration()) //8 -> 9
        addMigrations(UserActionShowTimeMigration()) //9 -> 10
        addMigrations(BookScoreMigration())
        addMigrations(BookTagMigration())
        addMigrations(LibraryUidMigration())
        addMigrations(LibraryBadgeMigration())
        addMigrations(AdsConfigMigration())
        addMigrations(BookCreateTimeMigration())
        addMigrations(AdsConfigUserMigration())
        addMigrations(PaymentOrderMigration())
        addMigrations(BookAgeClassMigration())
        addMigrations(BookShelfMigration())
        addMigrations(LibraryFirstChapterMigration())
        addMigrations(DownloadMigration())
        addMigrations(DownloadingChapterMigration())
        addMigrations(UserIdentityMigration())
        addMigrations(AddBookTotalPvMigration())//24 -> 25
        addMigrations(AddBookVipLabelMigration())//25 -> 26
        addMigrations(AddAdsConfigMigration())//26 -> 27
        // When no chain of registered migrations links the file's version to the current one, Room
        // drops and recreates the tables, losing stored data, instead of throwing.
        fallbackToDestructiveMigration()
    }.build()
}

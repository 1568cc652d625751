/*
 * This RxJava Function works through the database held by owner.first. It finds local shelf books
 * whose bookId is absent from the synced list couldShelf, reads the current count and the largest
 * order values for bookId, and hands all of this to ShelfSyncTask, which runs in one Room
 * transaction. It returns true only when at least one local book had to be moved.
 */
package app.db.migration

import app.book.entity.BookShelfEntity
import app.session.SessionRepository
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class ShelfFilter(
    private val owner: SessionRepository,
    private val bookId: Int,
    private val couldShelf: List<BookShelfEntity>
) : Function<List<BookShelfEntity>, Boolean> {
    override fun apply(migrationList: List<BookShelfEntity>): Boolean {
        // local books that are not yet part of the synced shelf
        val needMigrate = (owner.first as AppDatabaseHolder).database.bookShelfDao().getLocalBooks()
            .filterNot { value -> couldShelf.any { it.bookId == value.bookId } }
        // A null count becomes 0, so an empty shelf passes the 100-book limit in ShelfSyncTask.
        val maxIndex = (owner.first as AppDatabaseHolder).database.bookShelfDao().countBooks(bookId) ?: 0
        // The maxima are boxed in FloatRef holders so that the task's increments update one shared
        // value across all of its loops.
        val maxOrderFile = Ref.FloatRef()
        maxOrderFile.element = (owner.first as AppDatabaseHolder).database.bookShelfDao().getMaxOrderFile(bookId)
        val maxOrder = Ref.FloatRef()
        maxOrder.element = (owner.first as AppDatabaseHolder).database.bookShelfDao().getMaxOrder(bookId)
        (owner.first as AppDatabaseHolder).database.runInTransaction(
            ShelfSyncTask(
                maxIndex, owner, bookId, needMigrate, couldShelf, maxOrder, maxOrderFile
            )
        )
        // runInTransaction runs the task synchronously, so this result is returned only after
        // every write has committed or rolled back.
        return needMigrate.isNotEmpty()
    }
}
